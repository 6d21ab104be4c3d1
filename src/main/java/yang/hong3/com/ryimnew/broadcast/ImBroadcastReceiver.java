/*
 * Receives push notification events from the Rong push library and only logs them: the arrival and
 * click callbacks both write the push id and title through NLog, then return false without using
 * the context.
 */
package yang.hong3.com.ryimnew.broadcast;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import yang.hong3.com.ryimnew.util.NLog;

public class ImBroadcastReceiver extends PushMessageReceiver {
    /**
     * One log tag for both callbacks, so arrival and click entries can be filtered together.
     */
    private static final String TAG = "ImBroadcastReceiver";
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage
            pushNotificationMessage) {
        NLog.d(TAG, "onNotificationMessageArrived:  "
                + pushNotificationMessage.getPushId() + "  -->"
        + pushNotificationMessage.getPushTitle());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage
            pushNotificationMessage) {
        NLog.d(TAG, "onNotificationMessageClicked:  "
                + pushNotificationMessage.getPushId() + "  -->"
                + pushNotificationMessage.getPushTitle());
        return false;
    }
}
