// Stand-in for the RongCloud IM kit's ConversationFragment: an empty ListView; no messages are loaded or sent.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare list; the kit's fragment also has a message input bar.
        return new ListView(inflater.getContext());
    }
}
