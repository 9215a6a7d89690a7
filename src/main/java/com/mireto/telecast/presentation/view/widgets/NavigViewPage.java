/*
 * A ViewPager subclass that only adds the two standard constructors and otherwise behaves like the
 * support library ViewPager.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NavigViewPage extends ViewPager {

    public NavigViewPage(Context context) {
        super(context);
    }

    public NavigViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
