/*
 * Works as IndexFragementAdapter does: stores the given fragment array as is and serves page i as
 * element i.
 */
package com.mireto.telecast.presentation.view.widgets.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments (the room tabs, the ranking tabs), one page each, in
 * array order.
 */
public class IndexFragementAdapter2 extends FragmentPagerAdapter {

    private Fragment[] mFragments;

    public IndexFragementAdapter2(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages.
        return mFragments == null ? 0 : mFragments.length;
    }
}
