/*
 * Feeds a view pager from a fragment list plus a parallel array of tab titles, with each position
 * indexing both. The title array must be at least as long as the fragment list, or getPageTitle
 * throws for the extra positions.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    String[] titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Unlike FragmentListPagerAdapter, this has no null guard, so a null fragment list throws
        // here and in getItem.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are intentionally kept instead of being destroyed
    }
}
