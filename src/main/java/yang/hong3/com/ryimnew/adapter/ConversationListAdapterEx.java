/*
 * Extends the Rong IM conversation list adapter and hands the context straight to it, so the
 * parent draws every row.
 */
package yang.hong3.com.ryimnew.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表的显示适配器
 *
 */

public class ConversationListAdapterEx extends ConversationListAdapter {
    /**
     * Adds nothing, so it behaves as ConversationListAdapter.
     */
    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
