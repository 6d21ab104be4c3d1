/*
 * Shows a Rong conversation and sets the hosting ConversationActivity's title to the other party's
 * name. onCreateView reads the target id and the conversation type from the activity's intent URI.
 * It then asks a UserInfoPresenter, which is given this fragment as its view, for either a group
 * or a user. getUserInfoOk receives the name and applies it on the UI thread.
 */
package yang.hong3.com.ryimnew.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import yang.hong3.com.ryimnew.controller.UserInfoPresenter;
import yang.hong3.com.ryimnew.ui.activity.ConversationActivity;
import yang.hong3.com.ryimnew.ui.view.UserInfoView;

/**
 * ConversationActivity's content. The conversation's URI (rong://.../conversation/<type>?targetId=)
 * names the user or group whose name becomes the screen's title.
 */
public class MyConversationFragment extends ConversationFragment implements UserInfoView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With no URI on the intent, no lookup starts and the title stays as it is.
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            String targetId = uri.getQueryParameter("targetId");
            UserInfoPresenter presenter = new UserInfoPresenter(this);
            // The last path segment is the conversation type name. Anything other than group,
            // including private chats, is looked up as a user.
            if (Conversation.ConversationType.GROUP.getName().equals(uri.getLastPathSegment())) {
                presenter.getGroup(targetId);
            } else {
                presenter.getUserInfo(targetId);
            }
        }
        return view;
    }

    @Override
    public void getUserInfoOk(final String name) {
        // getActivity returns null once the fragment is detached, so an answer arriving that late
        // is dropped. The cast requires the host to be a ConversationActivity.
        final ConversationActivity activity = (ConversationActivity) getActivity();
        if (activity != null) {
            // The answer may come off the main thread, so the title view is touched only through
            // runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setTextView(name);
                }
            });
        }
    }

    @Override
    public void getFails() {
    }
}
