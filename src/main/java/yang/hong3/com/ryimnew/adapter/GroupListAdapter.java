/*
 * Backs a list view with a caller-owned GroupInfo list, taken first in the constructor, then the
 * context. It reuses the user row layout and its ids: each row shows the group's icon and name,
 * and a tap opens DetailsActivity for that group. The list is not copied.
 */
package yang.hong3.com.ryimnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.ui.activity.DetailsActivity;
import yang.hong3.com.ryimnew.util.ImageLoadUtil;

/**
 * The groups a search found; a row opens that group's details.
 */
public class GroupListAdapter extends BaseAdapter {
    private List<GroupInfo> mInfos;
    private Context mContext;

    public GroupListAdapter(List<GroupInfo> infos, Context context) {
        mInfos = infos;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list throws here, so an empty list stands for no results.
        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow a group when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when none is recycled. Each bind rewrites icon, name and
            // listener, so recycled rows never keep another group's data.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_recycler, parent, false);
        }
        // Final so the listener below captures this row's group.
        final GroupInfo info = mInfos.get(position);
        ImageLoadUtil.loadImage(mContext, info.getIconUrl(), (ImageView) convertView.findViewById(R.id.user_icon));
        ((TextView) convertView.findViewById(R.id.user_nick)).setText(info.getGroupName());
        // Replaced on every bind, so a tap on a recycled row opens the group it currently shows.
        convertView.findViewById(R.id.company_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.startActivity(mContext, info);
            }
        });
        return convertView;
    }
}
