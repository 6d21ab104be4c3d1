/*
 * Robolectric tests for MainImActivity, the main chat screen. Before each test the screen is built
 * for u1001 by TestSupport.chat after TestSupport.service(), and afterwards it is driven through
 * pause, stop and destroy. The tests cover the four tabs, the colour passed to startActivity, the
 * search view, and the add popup. A submitted search and each popup entry must start
 * SearchActivity with the matching historyMessage mode.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ef.service.client.TestSupport;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainImActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainImActivity> controller;
    private MainImActivity main;

    @Before
    public void start() throws Exception {
        TestSupport.service();
        // Cleared so that showsFourTabsForTheUser proves opening the screen for u1001 is what sets
        // it.
        App.userId = null;
        controller = TestSupport.chat("u1001");
        main = controller.get();
        // The condition already holds, so this gives waitFor a single pass before the test starts;
        // the same call follows a tab change elsewhere.
        TestSupport.waitFor(() -> true);
    }

    @After
    public void stop() {
        // Destroying the screen keeps it and whatever it set up from outliving the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void showsFourTabsForTheUser() {
        TabLayout tabs = main.findViewById(R.id.rongyun_tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("会话", tabs.getTabAt(0).getText());
        assertEquals("好友", tabs.getTabAt(1).getText());
        assertEquals("群组", tabs.getTabAt(2).getText());
        assertEquals("同事", tabs.getTabAt(3).getText());
        assertEquals("u1001", App.userId);
    }

    @Test
    public void paintsTheColourOfTheOpeningThatAsksForIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the last argument, the colour, is checked; the user id and three empty strings just
        // fill the other places.
        MainImActivity.startActivity(host, "u1004", "", "", "", "#e91e63");
        MainImActivity pink = Robolectric.buildActivity(MainImActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The same colour must reach both the toolbar and the tab layout backgrounds.
        assertEquals(Color.parseColor("#e91e63"), ((ColorDrawable) pink.findViewById(R.id.rongyun_toolbar).getBackground()).getColor());
        assertEquals(Color.parseColor("#e91e63"), ((ColorDrawable) pink.findViewById(R.id.rongyun_tablayout).getBackground()).getColor());
    }

    @Test
    public void theOpenSearchCoversTheToolbarAndSubmitOpensHistorySearch() throws Exception {
        Toolbar toolbar = main.findViewById(R.id.rongyun_toolbar);
        // performIdentifierAction acts as a tap on the search menu item.
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        MaterialSearchView search = main.findViewById(R.id.material_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The height stays 0 until layout runs, so the size check waits for it.
        TestSupport.waitFor(() -> search.getHeight() > 0);
        assertTrue(search.getHeight() >= toolbar.getHeight());
        // An alpha of 255 means fully opaque, so the toolbar cannot show through the open search.
        assertEquals(255, ((ColorDrawable) search.getBackground()).getAlpha());
        // Relies on the search view's first child being its text field.
        EditText text = (EditText) search.getChildAt(0);
        text.setText("你好");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The intent is read from the application's shadow, not the activity's, so it is expected
        // to be started through the application context.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("你好", intent.getStringExtra("keyword"));
        assertEquals(SearchActivity.HISTORY_MESSEGE, intent.getIntExtra("historyMessage", 0));
    }

    @Test
    public void addPopupOpensFriendAndGroupSearch() {
        // Each pair is a popup entry id and the search mode its intent must carry.
        int[][] entries = {{R.id.add_friend, SearchActivity.SEARCH_FRIEND}, {R.id.add_group, SearchActivity.SEARCH_GROUP}};
        for (int[] entry : entries) {
            ((Toolbar) main.findViewById(R.id.rongyun_toolbar)).getMenu().performIdentifierAction(R.id.menu_add, 0);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertNotNull(popup);
            popup.getContentView().findViewById(entry[0]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(entry[1], intent.getIntExtra("historyMessage", 0));
            // The popup must close after a choice, so each pass opens and reads a fresh one.
            assertEquals(false, popup.isShowing());
        }
    }
}
