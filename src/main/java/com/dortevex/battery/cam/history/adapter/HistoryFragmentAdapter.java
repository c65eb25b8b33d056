/*
 * Serves fragments by position from a list; the count and each page come straight from it.
 */
package com.dortevex.battery.cam.history.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through the given fragments, one page per recorded event, in list order.
 */
public class HistoryFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public HistoryFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself, so later changes to it show up in getCount.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
