/*
 * ViewPager whose swiping can be turned off with setScrollable. When off, both intercept and touch
 * handling return false, so the gestures pass to other views. An IllegalArgumentException thrown
 * by the superclass is printed and the event is reported as unhandled.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean mIsScrollable = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean isScrollable) {
		this.mIsScrollable = isScrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			if (mIsScrollable) {
				result = super.onInterceptTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			if (mIsScrollable) {
				result = super.onTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

}
