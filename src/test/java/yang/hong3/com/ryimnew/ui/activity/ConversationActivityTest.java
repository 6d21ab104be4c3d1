/*
 * Starts a conversation through RongIM, opens the activity from the intent this produces, and
 * waits for the title view to show the expected name. The test covers a known user and a known
 * group, whose names also end up in RongUserInfoManager. It also covers unknown ids shown as "..."
 * and the cancel button finishing the activity.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation.ConversationType;
import yang.hong3.com.ryimnew.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    private ConversationActivity open(ConversationType type, String targetId, String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The title passed is always "title", so the expected names must come from the activity's
        // own lookup.
        RongIM.getInstance().startConversation(app, type, targetId, "title");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.target_userName);
        // The name may arrive after setup, hence the wait rather than a direct read.
        TestSupport.waitFor(() -> title.equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void titleIsTheUserOrGroupNameAndCancelCloses() throws Exception {
        TestSupport.service();
        open(ConversationType.PRIVATE, "u1004", "刘洋");
        assertEquals("刘洋", RongUserInfoManager.getInstance().getUserInfo("u1004").getName());
        open(ConversationType.GROUP, "g20240003", "羽毛球群");
        assertEquals("羽毛球群", RongUserInfoManager.getInstance().getGroupInfo("g20240003").getName());
        open(ConversationType.PRIVATE, "u9999", "...");
        ConversationActivity activity = open(ConversationType.GROUP, "g9999", "...");

        activity.findViewById(R.id.cancle).performClick();
        assertTrue(activity.isFinishing());
    }
}
