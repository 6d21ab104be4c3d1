// Stand-in for the RongCloud push library's PushMessageReceiver: turns the two push broadcasts into callbacks.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    /**
     * Builds the message from the string extras "pushId" and "pushTitle"; other actions are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(
                intent.getStringExtra("pushId"), intent.getStringExtra("pushTitle"));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            // The boolean answers are ignored and no notification is shown; in the push library,
            // false lets it show its default notification.
            onNotificationMessageArrived(context, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
