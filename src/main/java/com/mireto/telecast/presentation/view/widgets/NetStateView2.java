/*
 * Adds no behaviour: both constructors pass through to NetStateView, which inflates its state
 * pages, so states, show and the listener are inherited unchanged.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The state view of the search page: NetStateView under the name the search page uses, with its
 * states (NetState) and refresh listener (IRefreshListener).
 */
public class NetStateView2 extends NetStateView {

    public NetStateView2(Context context) {
        this(context, null);
    }

    public NetStateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
