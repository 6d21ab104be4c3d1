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
import yang.hong3.com.ryimnew.entity.FriendsFragmentBean;
import yang.hong3.com.ryimnew.util.ImageLoadUtil;
import yang.hong3.com.ryimnew.util.pingyin.PingyinAdapter;

/**
 * 好友的列表显示
 *
 */

public class FriendRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FriendRecyclerAdapter";
    private Context mContext;
    private List<FriendsFragmentBean.ResultBean> mInfos = new ArrayList<>();

    public FriendRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the entries into the adapter's own list. A null list throws, and the view is not
     * refreshed here.
     */
    public void setInfos(List<FriendsFragmentBean.ResultBean> infos) {
        this.mInfos.clear();
        this.mInfos.addAll(infos);
        Log.d(TAG, "setInfos: " + mInfos.size());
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
        ImageLoadUtil.loadImage(mContext, mInfos.get(position).getIconUrl(), myHolder.icon);
        myHolder.nickName.setText(mInfos.get(position).getFriendRemark());
        // Hidden first because a recycled holder may still show an old letter.
        myHolder.navText.setVisibility(View.GONE);
        // getChar gives the row's section letter when it differs from the row above's, else '*'.
        char p = getChar(position);
        if (p != '*') {
            myHolder.navText.setVisibility(View.VISIBLE);
            if (PingyinAdapter.isword("" + p)) {
                myHolder.navText.setText("" + p);
            } else {
                // First characters that PingyinAdapter.isword rejects are grouped under #.
                myHolder.navText.setText("#");
            }
        }
        myHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetId = mInfos.get(position).getUserId();
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, targetId, "title");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }


    private class MyHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        ImageView icon;
        TextView navText;
        LinearLayout mLayout;

        public MyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.user_icon);
            nickName = (TextView) itemView.findViewById(R.id.user_nick);
            navText = (TextView) itemView.findViewById(R.id.nav_text);
            mLayout = (LinearLayout) itemView.findViewById(R.id.company_item);
            itemView.setTag(this);
        }
    }

    /**
     * The row's section: its quanpin initial, or '#' for one that is not a letter. The side bar
     * scrolls to the first row of the section it is given.
     */
    public char section(int position) {
        char c = mInfos.get(position).getQuanpin().charAt(0);
        return PingyinAdapter.isword("" + c) ? c : '#';
    }

    /**
     * The row's section when it differs from the row above's, else '*'. It depends on the list
     * only, not on the order in which rows are bound. An empty quanpin throws.
     */
    public char getChar(int position) {
        char c = section(position);
        return position > 0 && section(position - 1) == c ? '*' : c;
    }

    /**
     * Whether the row starts a new section.
     */
    public boolean isFirst(int position) {
        return getChar(position) != '*';
    }
}
