/*
 * Sorts a copy of a group list by each group's pinyin, using PingyinAdapter.compareByPinyin.
 * Groups therefore follow the same letters-first order as friends, and the list passed in keeps
 * its order.
 */
package yang.hong3.com.ryimnew.util.pingyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yang.hong3.com.ryimnew.entity.GroupFragmentBean;

/**
 * Sorts groups by their pinyin, in the order PingyinAdapter sorts friends.
 */
public class GroupPinyinAdapter {
    private List<GroupFragmentBean.ResultBean> mInfos;

    public GroupPinyinAdapter(List<GroupFragmentBean.ResultBean> infos) {
        mInfos = infos;
    }

    public List<GroupFragmentBean.ResultBean> getSortedList() {
        List<GroupFragmentBean.ResultBean> sorted = new ArrayList<>(mInfos);
        Collections.sort(sorted, new Comparator<GroupFragmentBean.ResultBean>() {
            @Override
            public int compare(GroupFragmentBean.ResultBean o1, GroupFragmentBean.ResultBean o2) {
                // Each pinyin must be non-null and non-empty, because the comparison reads its
                // first character.
                return PingyinAdapter.compareByPinyin(o1.getPinyin(), o2.getPinyin());
            }
        });
        return sorted;
    }
}
