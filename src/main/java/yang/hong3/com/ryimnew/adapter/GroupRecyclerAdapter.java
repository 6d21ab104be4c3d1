/*
 * Lists groups under a fixed first row that opens GroupActivity, followed by one row per group
 * that opens a RongIM group conversation when tapped. Adapter position p above zero maps to group
 * p-1 in the adapter's own copy of the list, which is why getItemCount adds one. A group row shows
 * a letter heading only when its pinyin initial differs from the previous group's, and section and
 * getChar work this out from the list alone.
 */
package yang.hong3.com.ryimnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.entity.GroupFragmentBean;
import yang.hong3.com.ryimnew.ui.activity.GroupActivity;
import yang.hong3.com.ryimnew.util.ImageLoadUtil;
import yang.hong3.com.ryimnew.util.pingyin.PingyinAdapter;

/**
 * 群组的列表显示
 *
 */

public class GroupRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GroupFragmentBean.ResultBean> mInfos = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the given groups into the adapter's own list; it does not notify RecyclerView.
     */
    public void setInfos(List<GroupFragmentBean.ResultBean> infos) {
        mInfos.clear();
        mInfos.addAll(infos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.item_company_recycler, parent, false);
        holder = new MyHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Row 0 is the fixed create-group entry, not a group.
        if (position == 0) {
            myHolder.icon.setImageResource(R.drawable.default_fmessage);
            // Hides any heading a recycled holder carried from a group row.
            myHolder.navText.setVisibility(View.GONE);
            myHolder.nickName.setText("创建群聊");
            myHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                GroupActivity.startActivity(mContext);
                }
            });
            // Returning here keeps the group binding below from running with index -1.
            return;
        }
        // Converts the adapter position to an index into mInfos.
        int i = position - 1;
        ImageLoadUtil.loadImage(mContext, mInfos.get(i).getIconurl(), myHolder.icon);
        myHolder.nickName.setText(mInfos.get(i).getGroupname());
        // At i = 0 there is no row above, so the first group always shows its letter.
        char p = getChar(i);
        Log.d("GroupRecyclerAdapter", "onBindViewHolder: " + i + "   " + p);
        if (p != '*') {
            myHolder.navText.setVisibility(View.VISIBLE);
            if (PingyinAdapter.isword("" + p)) {
                myHolder.navText.setText("" + p);
            } else {
                myHolder.navText.setText("#");
            }
        } else {
            // Cleared explicitly because a recycled holder may still show a previous heading.
            myHolder.navText.setVisibility(View.GONE);
        }
        // Captured list index for the click handler; position 3 opens the group at index 2.
        final int finalPosition = i;
        myHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetId = mInfos.get(finalPosition).getGroupid();
                // Opens a group chat with the group's id, passing the literal "title".
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, targetId, "title");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra row is the create-group entry at position 0.
        return mInfos.size() + 1;
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        ImageView icon;
        TextView navText;
        LinearLayout mLayout;

        MyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.user_icon);
            nickName = (TextView) itemView.findViewById(R.id.user_nick);
            navText = (TextView) itemView.findViewById(R.id.nav_text);
            mLayout = (LinearLayout) itemView.findViewById(R.id.company_item);
            itemView.setTag(this);
        }
    }

    /**
     * The row's section: its pinyin initial, or '#' for one that is not a letter. The side bar
     * scrolls to the first row of the section it is given.
     */
    public char section(int position) {
        // Taking charAt(0) throws on an empty pinyin.
        char c = mInfos.get(position).getPinyin().charAt(0);
        return PingyinAdapter.isword("" + c) ? c : '#';
    }

    /**
     * The row's section when it differs from the row above's, else '*'. It depends on the list
     * only, not on the order in which rows are bound. Needs a non-empty pinyin.
     */
    private char getChar(int position) {
        char c = section(position);
        return position > 0 && section(position - 1) == c ? '*' : c;
    }

    /**
     * Takes an mInfos index, which is the adapter position minus one.
     */
    public boolean isFirst(int position) {
        return getChar(position) != '*';
    }
}
