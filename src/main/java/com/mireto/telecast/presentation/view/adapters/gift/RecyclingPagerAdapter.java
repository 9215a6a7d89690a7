/*
 * Abstract PagerAdapter that keeps pages removed by destroyItem in a scrap list and passes one
 * back to getView as convertView on the next instantiateItem. Subclasses then rebind instead of
 * inflating.
 */
package com.mireto.telecast.presentation.view.adapters.gift;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that builds its pages like a list adapter, through getView, and hands a page
 * removed from the pager back to getView as the view to reuse.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Pages taken off the pager wait here for reuse. The list grows by one for each destroyed page
     * not yet reused.
     */
    private final List<View> mScrap = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the most recently scrapped page. For example, after pages 0 and 1 are destroyed,
        // page 1's view is reused first.
        View convertView = mScrap.isEmpty() ? null : mScrap.remove(mScrap.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrap.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself.
        return view == object;
    }

    /** Pages are rebuilt on a data change rather than kept. */
    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged destroy and re-create every page, so each one passes through
        // the scrap list and getView again.
        return POSITION_NONE;
    }
}
