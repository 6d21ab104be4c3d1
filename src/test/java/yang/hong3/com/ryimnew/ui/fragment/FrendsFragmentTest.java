/*
 * Robolectric tests for u1001's friends tab. Setup selects page 1, finds the FrendsFragment and
 * waits until 王五 is shown as proof the first load arrived. The tests check that friends are
 * grouped under pinyin letter headers and that tapping a friend opens a private conversation. They
 * also check that onRefresh picks up friends added on the service by direct HTTP calls, and that
 * touching a sidebar letter scrolls to that section.
 */
package yang.hong3.com.ryimnew.ui.fragment;

import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ef.service.client.TestSupport;
import com.ef.service.client.httputil.OkHttpRequestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.ui.activity.MainImActivity;

import static com.ef.service.client.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends tab of u1001, whose friends (李四, 王五, 刘洋, 赵敏) this class alone changes (it adds 陈晨
 * and 007特工).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FrendsFragmentTest {
    private ActivityController<MainImActivity> controller;
    private FrendsFragment friends;
    private RecyclerView list;

    @Before
    public void showFriendsTab() throws Exception {
        TestSupport.service();
        controller = TestSupport.chat("u1001");
        ((ViewPager) controller.get().findViewById(R.id.rongyun_pager)).setCurrentItem(1);
        // Lets the page change take effect before the fragments are searched.
        TestSupport.waitFor(() -> true);
        for (Object f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FrendsFragment) {
                friends = (FrendsFragment) f;
            }
        }
        // Throws if no FrendsFragment was found, because friends stays null.
        list = friends.getView().findViewById(R.id.friend_recycler);
        TestSupport.waitFor(() -> texts(list).contains("王五"));
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsFriendsByPinyinAndOpensTheirConversation() throws Exception {
        List<String> shown = texts(list);
        // indexOfSubList requires this exact run, so each header must come directly before the
        // friends it covers; 李四 and 刘洋 both fall under L. The shown list is the failure message.
        assertTrue(shown.toString(), Collections.indexOfSubList(shown,
                Arrays.asList("L", "李四", "刘洋", "W", "王五", "Z", "赵敏")) >= 0);
        assertEquals(View.GONE, friends.getView().findViewById(R.id.empty_layout).getVisibility());

        ((View) TestSupport.find(list, "王五").getParent()).performClick();
        Uri uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("/conversation/private", uri.getPath());
        assertEquals("u1003", uri.getQueryParameter("targetId"));

        // Pull to refresh shows a friend added on the service meanwhile.
        new OkHttpClient().newCall(FsRequestUtil.addFriend("u1001", "u1006")).execute().close();
        // The friend was added straight on the service, so only the refresh can bring 陈晨 into the
        // list.
        friends.onRefresh();
        TestSupport.waitFor(() -> texts(list).contains("陈晨"));
        // 陈晨 comes under C, which sorts ahead of L, so it fills the first two rows.
        assertEquals(Arrays.asList("C", "陈晨", "L", "李四"), texts(list).subList(0, 4));
    }

    /**
     * The 300dp height overrides the class's 1000dp, so only part of the list fits and a scroll
     * can be seen in which texts are shown.
     */
    @Test
    @Config(qualifiers = "h300dp")
    public void sidebarLetterScrollsToItsFirstFriend() throws Exception {
        int before = list.getAdapter().getItemCount();
        // Registers u1007 with a name that starts with a digit; the test expects it to be listed
        // under #.
        new OkHttpClient().newCall(OkHttpRequestHelper.getToken("u1007", "007特工", "")).execute().close();
        new OkHttpClient().newCall(FsRequestUtil.addFriend("u1001", "u1007")).execute().close();
        friends.onRefresh();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > before);
        View sidebar = friends.getView().findViewById(R.id.sidebar);
        TestSupport.waitFor(() -> sidebar.getHeight() > 0);
        // Before any touch the list shows its top, so the # section at the end is off screen.
        assertFalse(texts(list).contains("007特工"));
        touch(sidebar, "#");
        TestSupport.waitFor(() -> texts(list).contains("007特工"));
        assertFalse(texts(list).contains("李四"));
        touch(sidebar, "L");
        TestSupport.waitFor(() -> texts(list).contains("李四"));
        assertFalse(texts(list).contains("赵敏"));
        touch(sidebar, "Z");
        TestSupport.waitFor(() -> texts(list).contains("赵敏"));
        assertFalse(texts(list).contains("李四"));
    }

    private static void touch(View sidebar, String letter) {
        // Splits the height evenly into 27 slots, A to Z then #, and aims at the middle of one.
        // For example, L has index 11, so y = 11.5 × height / 27, and # has index 26. Since Java
        // 8, split("") gives no leading empty entry, so the indexes start at A = 0.
        float y = (Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")).indexOf(letter) + 0.5f)
                * sidebar.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time act as a tap; x = 5 keeps it just inside the
        // left edge.
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
    }
}
