/*
 * Adds nothing to ViewPager: both constructors pass straight to it, so it can stand in for a
 * ViewPager by name in layouts and code.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the message centre; it behaves as a plain ViewPager.
 */
public class XViewPager extends ViewPager {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
