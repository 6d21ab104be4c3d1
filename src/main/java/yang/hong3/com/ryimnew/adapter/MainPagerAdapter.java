/*
 * Feeds a ViewPager from a list of fragments that the caller supplies, with one fixed title per
 * page.
 */
package yang.hong3.com.ryimnew.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The chat screen's four pages, in the order of the list: conversations, friends, groups, staff.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"会话", "好友", "群组", "同事"};
    private List<Fragment> mFragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are chosen by index, not by fragment, so the list may hold at most four
        // fragments, in title order. A fifth page would throw here.
        return TITLES[position];
    }
}
