// Stand-in for the RongCloud push library's PushNotificationMessage: push id and title.
package io.rong.push.notification;

/**
 * Only id and title; the library's message also carries content, sender and target.
 */
public class PushNotificationMessage {
    private final String pushId;
    private final String pushTitle;

    public PushNotificationMessage(String pushId, String pushTitle) {
        this.pushId = pushId;
        this.pushTitle = pushTitle;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushTitle() {
        return pushTitle;
    }
}
