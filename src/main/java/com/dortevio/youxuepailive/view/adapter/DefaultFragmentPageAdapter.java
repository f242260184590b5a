/*
 * Supplies a ViewPager with a fixed list of fragments, where page i is list element i. A null list
 * gives zero pages.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DefaultFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;

    public DefaultFragmentPageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Only reached with an in-range position, because getCount reports 0 when the list is
        // null.
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }
}
