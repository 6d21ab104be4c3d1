/*
 * Robolectric tests for DetailsActivity. Each test has a plain host Activity call
 * DetailsActivity.startActivity, then builds the real screen from the intent the host recorded. A
 * click on the screen must finish it and start a conversation, whose Uri path and targetId are
 * checked. Before each test, TestSupport.service() runs and u1003 becomes the acting user. The
 * test also registers with EventBus so String posts can be checked, and unregisters afterwards.
 * startActivity must come before open(), because open() reads the intent that call produced.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.ef.service.client.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.app.App;
import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * u1003 adds u1006 and joins 开发群: data no other test asserts on.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * Filled by onEventMainThread with every String posted on the default EventBus while this test
     * object is registered.
     */
    private final List<String> events = new ArrayList<>();
    private Activity host;

    @Before
    public void start() {
        TestSupport.service();
        App.userId = "u1003";
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        // Unregistering stops a finished test object from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No annotation marks this method, so its name and String parameter are what tie it to String
     * posts.
     */
    public void onEventMainThread(String event) {
        events.add(event);
    }

    private static UserInfo chen() {
        UserInfo user = new UserInfo();
        user.setUserId("u1006");
        user.setFriendRemark("陈晨");
        return user;
    }

    private DetailsActivity open() {
        // getNextStartedActivity takes the oldest intent the host has not yet handed out. Each
        // open() therefore consumes the intent from the latest startActivity, and fails on a null
        // intent if none is waiting.
        return Robolectric.buildActivity(DetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Clicks the view, waits for the screen to close and gives the conversation it opened. */
    private Uri click(DetailsActivity details, int id) throws Exception {
        // checkedPerformClick throws if the view is not visible and enabled, so a hidden button
        // fails here rather than clicking silently.
        shadowOf((View) details.findViewById(id)).checkedPerformClick();
        // The screen finishes only after the click's request is answered, so the started intent is
        // read only after the wait.
        TestSupport.waitFor(details::isFinishing);
        return shadowOf(details).getNextStartedActivity().getData();
    }

    @Test
    public void addFriendAndJoinGroupOpenTheConversation() throws Exception {
        DetailsActivity.startActivity(host, chen());
        // The same details_add_friends button sends a friend request for a UserInfo and joins the
        // group for a GroupInfo.
        Uri uri = click(open(), R.id.details_add_friends);
        assertEquals("添加好友请求成功", ShadowToast.getTextOfLatestToast());
        assertEquals("/conversation/private", uri.getPath());
        assertEquals("u1006", uri.getQueryParameter("targetId"));
        assertTrue(events.contains("friend"));

        GroupInfo group = new GroupInfo();
        group.setGroupId("g20240001");
        group.setGroupName("开发群");
        DetailsActivity.startActivity(host, group);
        uri = click(open(), R.id.details_add_friends);
        assertEquals("加群信息已提交成功，你可以参与群聊了", ShadowToast.getTextOfLatestToast());
        assertEquals("/conversation/group", uri.getPath());
        assertEquals("g20240001", uri.getQueryParameter("targetId"));
        assertTrue(events.contains("group"));
    }

    @Test
    public void chatButtonOpensTheConversation() throws Exception {
        DetailsActivity.startActivity(host, chen());
        DetailsActivity details = open();
        // The name shown is the friend remark set in chen().
        assertEquals("陈晨", TestSupport.texts(details.findViewById(R.id.details_target_name)).get(0));
        Uri uri = click(details, R.id.detail_to_chat);
        assertEquals("u1006", uri.getQueryParameter("targetId"));
        assertEquals("/conversation/private", uri.getPath());
    }
}
