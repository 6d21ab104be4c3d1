/*
 * Shows sections of users as a collapsible list: each section is a header row followed, when
 * expanded, by one row per user, and tapping a user opens a private RongIM conversation with them.
 * addSection fills three shared maps: tag to section data in insertion order, order number to tag,
 * and tag to a collapsed flag that starts true. getItemCount, getItemViewType and onBindViewHolder
 * each rebuild the flat row layout from these maps on every call. Tapping a header calls
 * updateGroup to flip that section's flag and arrow, then notifyDataSetChanged so the row count
 * and bindings are computed again.
 */
package yang.hong3.com.ryimnew.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.entity.CompanyFragmentBean;
import yang.hong3.com.ryimnew.util.ImageLoadUtil;
import yang.hong3.com.ryimnew.util.NLog;

/**
 * 公司列表显示适配器
 *
 */

public class CompanyRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, load avatars and start conversations.
     */
    private Context mContext;
    //存储分组的名字和对应的好友
    private LinkedHashMap<String, CompanyFragmentBean.ResultBean> section = new LinkedHashMap<>();
    //存储各个分组的顺序，和分组名字对应
    private SparseArray<String> sectionViewTypeNumber = new SparseArray<>();
    //存储分组是否折叠
    private Map<String, Boolean> isGroupClose = new HashMap<>();

    public CompanyRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        Log.d("GifHeaderParser", "onCreateViewHolder: " + viewType);
        View v;
        // View type 0 gets a header; any other value, including the -1 from getItemViewType, gets
        // a user row.
        if (viewType == 0) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_company_class, parent, false);
            holder = new ClassHolder(v);

        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_company_recycler, parent, false);
            holder = new MyHolder(v);
        }
        return holder;
    }

    /**
     * Walks sections in insertion order, keeping count as the index of the next header. Example: A
     * expanded with 3 users, then B collapsed: position 0 is A's header, count becomes 1+3=4, so
     * positions 1 to 3 return 1 and position 4 returns 0 for B's header.
     */
    @Override
    public int getItemViewType(int position) {
        int count = 0;
        if (position == count) {
            return 0;
        } else {
            count++;
            for (Map.Entry<String, CompanyFragmentBean.ResultBean> key : section.entrySet()) {
                if (!isGroupClose.get(key.getKey())) {
                    count += key.getValue().getUser().size();
                }
                if (position == count) {
                    return 0;
                }
                if (position < count) {
                    return 1;
                }
                count++;
            }
        }
        // Reached only for a position past the last row.
        return -1;
    }

    /**
     * Walks sections by order number 0 to size-1, subtracting one for each header and the user
     * count of each expanded section until position lands on a row. This expects the numbers given
     * to addSection to be exactly 0 to n-1 and in insertion order, so the binding matches
     * getItemViewType. Example with A expanded (3 users) and B collapsed: position 4 drops to 3
     * for A's header, to 0 after A's users, then binds B's header.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int originalPosition = position;
            if (section.size() > 0) {
                // Row 0 is the header of the section numbered 0.
                if (position == 0 && holder instanceof ClassHolder) {
                    ((ClassHolder) holder).mTextView.setText(section.get(sectionViewTypeNumber.get(0)).getGroup().getName());
                    // The arrow follows the section's state, not the recycled header's.
                    ((ClassHolder) holder).mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isGroupClose.get(sectionViewTypeNumber.get(0)) ? R.drawable.ic_keyboard_arrow_right_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
                    ((ClassHolder) holder).mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateGroup(0, ((ClassHolder) holder).mTextView);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    for (int i = 0; i < sectionViewTypeNumber.size(); i++) {
                        NLog.d("mytag",  "position-->"+position +"   ss--》"+ originalPosition);
                        if (position == 0 && holder instanceof ClassHolder) {
                            NLog.d("mytag", "position  --> " + position + "   size-->" + section.get(sectionViewTypeNumber.get(i)).getGroup().getName());
                            ((ClassHolder) holder).mTextView.setText(section.get(sectionViewTypeNumber.get(i)).getGroup().getName());
                            ((ClassHolder) holder).mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isGroupClose.get(sectionViewTypeNumber.get(i)) ? R.drawable.ic_keyboard_arrow_right_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
                            // Captures this section's number so the click toggles the right
                            // section.
                            int finalI = i;
                            ((ClassHolder) holder).mTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateGroup(finalI, ((ClassHolder) holder).mTextView);
                                    notifyDataSetChanged();
                                }
                            });
                            break;
                        } else {
                            // Steps past section i's header row.
                            position--;
                        }
                        if (!isGroupClose.get(sectionViewTypeNumber.get(i))) {
                            // The holder type check keeps a header holder from being bound as a
                            // user row.
                            if (position < section.get(sectionViewTypeNumber.get(i)).getUser().size() && holder instanceof MyHolder) {
                                NLog.d("mytag", "position  --> " + position + "   size-->" + section.get(sectionViewTypeNumber.get(i)).getUser().size());
                                ((MyHolder) holder).nickName.setText(section.get(sectionViewTypeNumber.get(i)).getUser().get(position).getFriendRemark());
                                ImageLoadUtil.loadImage(mContext, section.get(sectionViewTypeNumber.get(i)).getUser().get(position).getIconUrl(), ((MyHolder) holder).icon);
                                // Index into section i's user list, captured for the click
                                // handler.
                                final int finalPosition = position;
                                final int finalI1 = i;
                                ((MyHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String targetId = section.get(sectionViewTypeNumber.get(finalI1)).getUser().get(finalPosition).getUserId();
                                        // Opens a private chat with the user's id, passing the
                                        // literal "title".
                                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, targetId, "title");
                                    }
                                });
                                break;
                            } else {
                                // Skips past an expanded section's users so position is relative
                                // to the next header.
                                position = position - section.get(sectionViewTypeNumber.get(i)).getUser().size();
                            }
                        }
                    }
                }
            }
        }



    /**
     * One row per header plus the users of expanded sections; two sections of 3 and 2 users with
     * only the first open give 1+3+1 = 5.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (Map.Entry<String, CompanyFragmentBean.ResultBean> entry : section.entrySet()) {
            //加一个分组头
            count++;
            if (!isGroupClose.get(entry.getKey())) {
                //加计数群组人数
                count += entry.getValue().getUser().size();
            }
        }
        return count;
    }

    /**
     * Row for one user: avatar, display remark and the clickable container.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        ImageView icon;
        LinearLayout item;

        public MyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.user_icon);
            nickName = (TextView) itemView.findViewById(R.id.user_nick);
            item = (LinearLayout) itemView.findViewById(R.id.company_item);
            itemView.setTag(this);
        }
    }

    /**
     * Header row; the arrow starts as right-pointing, matching the collapsed default until
     * onBindViewHolder sets it from the section's flag.
     */
    private class ClassHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public ClassHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.class_name);
            // Start/end relative drawables need API 17; older devices get the left/right variant.
            if (Build.VERSION.SDK_INT >= 17) {
                mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_right_black_24dp, 0);
            } else {
                mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_right_black_24dp, 0);
            }
        }
    }


    /**
     * 添加一个分组
     *
     * @param tag         分组的TAG
     * @param userBeanSet 分组中的用户集合
     * @param num         分组的顺序
     */
    public void addSection(String tag, CompanyFragmentBean.ResultBean userBeanSet, int num) {
        // Reusing a tag replaces its data while keeping its original place in insertion order, and
        // resets it to collapsed.
        this.section.put(tag, userBeanSet);
        this.sectionViewTypeNumber.put(num, tag);
        //分组默认折叠
        this.isGroupClose.put(tag, true);
    }

    /**
     * Stores the section under a random UUID tag and returns that tag.
     */
    public String addSection(CompanyFragmentBean.ResultBean userBeanSet, int num) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, userBeanSet, num);
        return tag;
    }

    /**
     * 更改分组状态
     *
     * @param position 这个分组的顺序
     */
    public void updateGroup(int position, TextView t) {
        NLog.d("myatag", "-->" +sectionViewTypeNumber.get(position));
        // True means the section is collapsed; the section number must map to a tag added through
        // addSection or unboxing the missing flag throws.
        boolean b = isGroupClose.get(sectionViewTypeNumber.get(position));
        // A right arrow marks a collapsed section and a down arrow an expanded one.
        if (!b) {
            if (Build.VERSION.SDK_INT >= 17) {
                t.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_right_black_24dp, 0);
            } else {
                t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_right_black_24dp, 0);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 17) {
                t.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
            } else {
                t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
            }
        }
        // The caller has to notify the adapter afterwards, as the header click does, so the row
        // count reflects the new state.
        isGroupClose.put(sectionViewTypeNumber.get(position), !b);
    }

    /**
     * Empties all three maps together so they stay in step; it does not notify RecyclerView, so a
     * caller refreshing the list follows with notifyDataSetChanged.
     */
    public void clear() {
        this.section.clear();
        this.sectionViewTypeNumber.clear();
        this.isGroupClose.clear();
    }

}
