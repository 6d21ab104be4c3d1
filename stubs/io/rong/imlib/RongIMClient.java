// Stand-in for the RongCloud IM library's RongIMClient: no stored messages, so searches find nothing.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Posts onSuccess with an empty list to the main looper.
     */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    final ResultCallback<List<SearchConversationResult>> callback) {
        // The keyword, types and object names are ignored; the library matches them against stored
        // messages.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<SearchConversationResult>());
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * onSuccess would carry the connected user id.
     */
    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * The library's ErrorCode has many codes, not one.
     */
    public enum ErrorCode {
        /** There is no IM server to connect to. */
        NO_IM_SERVER
    }
}
