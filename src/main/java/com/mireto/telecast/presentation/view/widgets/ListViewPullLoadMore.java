/*
 * Adds no behaviour of its own: both constructors pass straight to ResultsListView, so its header,
 * footer, listener and refresh-time handling are inherited unchanged.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A thread list whose older entries come in from the top: pulling the header down asks the
 * listener (onRefresh) for the page before the ones shown. It is a ResultsListView, so it has the
 * same listener, header and footer.
 */
public class ListViewPullLoadMore extends ResultsListView {

    public ListViewPullLoadMore(Context context) {
        super(context);
    }

    public ListViewPullLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
