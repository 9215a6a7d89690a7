/*
 * Fragment pager adapter that serves fragments from an array by position, returning the same
 * instances each time.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The message screen's pages, one fragment each, in the order given.
 */
public class MessageAdapter extends FragmentPagerAdapter {
    private Fragment[] mFragments;

    public MessageAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for this only when it has no fragment for the position yet, so
        // each array entry is added once.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager.
        return mFragments == null ? 0 : mFragments.length;
    }
}
