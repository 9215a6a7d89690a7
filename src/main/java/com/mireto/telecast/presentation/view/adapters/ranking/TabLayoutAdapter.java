/*
 * Fragment pager adapter that pairs each fragment in the list with the title at the same index for
 * the tab strip.
 */
package com.mireto.telecast.presentation.view.adapters.ranking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The ranking tabs: one fragment a page, titled by the title of the same index.
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    private String[] mTitles;

    public TabLayoutAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so titles needs at least as many
        // entries. A list of 3 fragments needs 3 titles.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by the same position as the fragment, so titles must follow the order of the
        // fragments.
        return mTitles[position];
    }
}
