// Stand-in for the RongCloud IM kit's ConversationListFragment: a ListView showing the given adapter (no stored conversations, so empty).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter mAdapter;
    private Uri mUri;

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Kept only; the list has nothing to filter.
     */
    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without setAdapter the list gets a null adapter; the kit's fragment then builds its own
        // default one.
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(mAdapter);
        return listView;
    }
}
