/*
 * Robolectric tests for u1001's groups tab, page 2. The list must start with a 创建群聊 row and then
 * show groups under pinyin headers. Tapping a group opens its group conversation, and tapping the
 * create row starts GroupActivity. A "creategroup" post on EventBus must make the list reload.
 */
package yang.hong3.com.ryimnew.ui.fragment;

import android.app.Application;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ef.service.client.TestSupport;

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

import io.rong.eventbus.EventBus;
import okhttp3.OkHttpClient;
import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.ui.activity.GroupActivity;
import yang.hong3.com.ryimnew.ui.activity.MainImActivity;

import static com.ef.service.client.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GroupFragmentTest {
    private ActivityController<MainImActivity> controller;
    private RecyclerView groups;

    @Before
    public void showGroupsTab() throws Exception {
        TestSupport.service();
        controller = TestSupport.chat("u1001");
        ((ViewPager) controller.get().findViewById(R.id.rongyun_pager)).setCurrentItem(2);
        // Lets the page change take effect before the fragments are searched.
        TestSupport.waitFor(() -> true);
        for (Object f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupFragment) {
                // The group list uses the friend_recycler id inside GroupFragment's own view.
                groups = ((GroupFragment) f).getView().findViewById(R.id.friend_recycler);
            }
        }
        // The wait for 开发群 marks the first load as arrived.
        TestSupport.waitFor(() -> texts(groups).contains("开发群"));
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsGroupsAfterCreateRowAndOpensTheirConversation() throws Exception {
        List<String> shown = texts(groups);
        assertEquals("创建群聊", shown.get(0));
        // The check uses > 0 rather than >= 0, because row 0 is the create row and the groups must
        // come after it.
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList("K", "开发群", "S", "市场交流群")) > 0);

        Application app = RuntimeEnvironment.getApplication();
        ((View) TestSupport.find(groups, "市场交流群").getParent()).performClick();
        // The click goes to the row, the parent of the text, and the conversation intent is read
        // from the application.
        Uri uri = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("/conversation/group", uri.getPath());
        assertEquals("g20240002", uri.getQueryParameter("targetId"));

        ((View) TestSupport.find(groups, "创建群聊").getParent()).performClick();
        // The create row must open GroupActivity rather than a conversation.
        assertEquals(GroupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createGroupEventReloads() throws Exception {
        // The group is made on the service directly, so only the event below can make the list
        // show it.
        new OkHttpClient().newCall(FsRequestUtil.createGroup("网球群", "周日", "u1001")).execute().close();
        EventBus.getDefault().post("creategroup");
        // Passes only if the post alone triggers a reload that picks up the new group.
        TestSupport.waitFor(() -> texts(groups).contains("网球群"));
    }
}
