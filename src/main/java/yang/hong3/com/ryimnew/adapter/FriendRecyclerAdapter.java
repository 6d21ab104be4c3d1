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
        // getChar gives the first quanpin letter when it differs from that of the row bound just
        // before, else '*'.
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
     * Last initial seen, shared by getChar and isFirst, so calling either changes what the other
     * returns.
     */
    private char pin;

    /**
     * The result depends on the row bound just before, and only position 0 resets pin. Rows with
     * the same initial get one header only when they are adjacent. An empty quanpin throws.
     */
    public char getChar(int position) {
        if (position == 0) {
            pin = mInfos.get(position).getQuanpin().charAt(0);
            return pin;
        }
        if (mInfos.get(position).getQuanpin().charAt(0) == pin) {
            return '*';
        }
        pin = mInfos.get(position).getQuanpin().charAt(0);
        return pin;
    }

    /**
     * Same test as getChar, returning whether the row starts a new letter.
     */
    public boolean isFirst(int position) {
        if (position == 0) {
            pin = mInfos.get(position).getQuanpin().charAt(0);
            return true;
        }
        if (mInfos.get(position).getQuanpin().charAt(0) == pin) {
            return false;
        }
        pin = mInfos.get(position).getQuanpin().charAt(0);
        return true;
    }
}
