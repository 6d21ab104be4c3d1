/*
 * Orders friends for the letter index. getSortedList sorts a copy of the list with compareByPinyin
 * on each quanpin. That comparison puts names whose first character is a Latin letter before all
 * others, then compares case-insensitively. GroupPinyinAdapter reuses the same comparison.
 */
package yang.hong3.com.ryimnew.util.pingyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yang.hong3.com.ryimnew.entity.FriendsFragmentBean;

/**
 * Sorts friends by their quanpin: names starting with a letter A to Z first, in pinyin order,
 * then every other name, which the list files under #.
 */
public class PingyinAdapter {
    private List<FriendsFragmentBean.ResultBean> mInfos;

    public PingyinAdapter(List<FriendsFragmentBean.ResultBean> infos) {
        mInfos = infos;
    }

    public List<FriendsFragmentBean.ResultBean> getSortedList() {
        List<FriendsFragmentBean.ResultBean> sorted = new ArrayList<>(mInfos);
        Collections.sort(sorted, new Comparator<FriendsFragmentBean.ResultBean>() {
            @Override
            public int compare(FriendsFragmentBean.ResultBean o1, FriendsFragmentBean.ResultBean o2) {
                return compareByPinyin(o1.getQuanpin(), o2.getQuanpin());
            }
        });
        return sorted;
    }

    /**
     * Whether the text is one letter A to Z, in either case.
     */
    public static boolean isword(String str) {
        // matches must cover the whole string, so only a single character can pass.
        return str.matches("[A-Za-z]");
    }

    /**
     * Letters before everything else, then by the text itself.
     */
    static int compareByPinyin(String p1, String p2) {
        // The pinyin must have at least one character, since substring throws on an empty string.
        boolean word1 = isword(p1.substring(0, 1));
        boolean word2 = isword(p2.substring(0, 1));
        if (word1 != word2) {
            return word1 ? -1 : 1;
        }
        // For example, zhang against Li: both start with letters, so compareToIgnoreCase puts Li
        // first. 1abc against zhang puts zhang first by the letter rule.
        return p1.compareToIgnoreCase(p2);
    }
}
