/*
 * ViewPager whose touch handling is switched on and off through mCanScroll.
 */
package com.mireto.telecast.presentation.view.mediaplayer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The old player's page holder (chat, details, contribution); swiping between pages can be turned
 * off (the pages still change from code).
 */
public class CustomViewPager extends ViewPager {

	private boolean mCanScroll = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		mCanScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When scrolling is off, && skips the super call and false leaves the touch to the child
		// pages.
		return mCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false here too keeps a drag from moving the pages while turned off.
		return mCanScroll && super.onTouchEvent(ev);
	}
}
