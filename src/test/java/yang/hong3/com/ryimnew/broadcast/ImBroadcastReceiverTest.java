/*
 * Sends one MESSAGE_ARRIVED and one MESSAGE_CLICKED push broadcast, each with a pushId and a
 * pushTitle. It checks that ImBroadcastReceiver logs one line for each, in send order, with the id
 * and title in a fixed format.
 */
package yang.hong3.com.ryimnew.broadcast;

import android.content.Intent;

import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImBroadcastReceiverTest {

    @Test
    public void logsArrivedAndClickedPushes() throws Exception {
        for (String action : new String[]{"MESSAGE_ARRIVED", "MESSAGE_CLICKED"}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("io.rong.push.intent." + action)
                    .putExtra("pushId", "p-" + action).putExtra("pushTitle", "新消息"));
        }
        // Both broadcasts must be logged before either line is compared.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("ImBroadcastReceiver").size() == 2);
        assertEquals("onNotificationMessageArrived:  p-MESSAGE_ARRIVED  -->新消息",
                ShadowLog.getLogsForTag("ImBroadcastReceiver").get(0).msg);
        assertEquals("onNotificationMessageClicked:  p-MESSAGE_CLICKED  -->新消息",
                ShadowLog.getLogsForTag("ImBroadcastReceiver").get(1).msg);
    }
}
