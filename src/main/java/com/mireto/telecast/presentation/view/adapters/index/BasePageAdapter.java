/*
 * Extends the pager adapter with a click callback that reports a page position. It also adds
 * abstract hooks for the real item count and a title for each position.
 */
package com.mireto.telecast.presentation.view.adapters.index;

import android.support.v4.view.PagerAdapter;

public abstract class BasePageAdapter extends PagerAdapter {

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public abstract int getDatasCount();

    public abstract String getTitle(int position);

}
