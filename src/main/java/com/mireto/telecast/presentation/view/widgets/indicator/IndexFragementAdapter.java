/*
 * Gives FragmentPagerAdapter the fragments of the array it was built with; the array is kept, not
 * copied, so its order and length decide the pages.
 */
package com.mireto.telecast.presentation.view.widgets.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments, one page each, in array order.
 */
public class IndexFragementAdapter extends FragmentPagerAdapter {

    private Fragment[] mFragments;

    public IndexFragementAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return mFragments == null ? 0 : mFragments.length;
    }
}
