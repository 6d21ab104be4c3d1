// Stand-in for the RongCloud IM kit's RongIM: no IM server here; connect always fails, conversations open through the app's rong:// URI.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * There is no IM server to accept the token, so the callback always gets
     * onError(ErrorCode.NO_IM_SERVER), posted to the main looper. It never gets onSuccess or
     * onTokenIncorrect.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.NO_IM_SERVER);
            }
        });
    }

    /**
     * Opens rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. with ACTION_VIEW inside
     * the app; the manifest routes it to the chat module's ConversationActivity.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        // No argument checks here; the SDK's method throws IllegalArgumentException for a null
        // context or empty targetId.
        String packageName = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
