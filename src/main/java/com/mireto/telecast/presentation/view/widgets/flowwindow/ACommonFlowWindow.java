/*
 * Floats one view over other apps through the WindowManager. showAtLocation adds the view the
 * first time and only updates its layout afterwards. isShowing prevents a second add and a removal
 * of a view that was never added. mX and mY keep the last location asked for, which show,
 * showAtLastLocation and getLocation all use. Subclasses supply the view, choose full screen or
 * wrap, and adjust the params last through operateSelfparams.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A floating window over other apps: the content view is built once, on the first setParams or
 * show, and added to or removed from the window manager on show and close.
 */
public abstract class ACommonFlowWindow implements IFlowWindow {

	protected Context mContext;

	protected LayoutInflater mInflater;

	protected WindowManager mWindowManager;

	protected WindowManager.LayoutParams mParams;

	protected View mView;

	private boolean isShowing = false;

	/**
	 * Last location asked for; kept across close so the next show reopens there.
	 */
	private int mX, mY;

	public ACommonFlowWindow(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	protected abstract View getContentView();

	/**
	 * true: the window fills the screen; false: it wraps its content at its location.
	 */
	protected abstract boolean isMatchParent();

	/**
	 * Last change of the window parameters before the window is added.
	 */
	protected void operateSelfparams(WindowManager.LayoutParams params) {
	}

	/**
	 * The content view is asked for before the params are built, and each happens only once;
	 * subclasses override this to hook the new view.
	 */
	protected void ensureView() {
		if (mView == null) {
			mView = getContentView();
			mParams = createParams();
		}
	}

	private WindowManager.LayoutParams createParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// API level 26 and up must use the overlay type for windows over other apps; older
		// versions use the phone type.
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		// Not focusable, so keys and input focus stay with the app beneath; laid out within the
		// screen.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		// With left-top gravity, x and y are offsets from the screen's top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		if (isMatchParent()) {
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		// Runs last so a subclass can override any of the values above, size included.
		operateSelfparams(params);
		return params;
	}

	@Override
	public void show() {
		// Reopens at the stored location, which is (0, 0) until one is set.
		showAtLocation(mX, mY);
	}

	@Override
	public void showAtLastLocation() {
		showAtLocation(mX, mY);
	}

	@Override
	public void showAtLocation(int x, int y) {
		ensureView();
		mX = x;
		mY = y;
		mParams.x = x;
		mParams.y = y;
		// Adding a view that is already added fails, so a showing window only has its layout
		// updated.
		if (isShowing) {
			mWindowManager.updateViewLayout(mView, mParams);
		} else {
			mWindowManager.addView(mView, mParams);
			isShowing = true;
		}
	}

	@Override
	public void close() {
		if (isShowing) {
			isShowing = false;
			mWindowManager.removeView(mView);
		}
	}

	@Override
	public void setParams(Object... objs) {
		ensureView();
	}

	@Override
	public void initLocation(int x, int y) {
		// Only records the location; a showing window stays put until the next show.
		mX = x;
		mY = y;
	}

	/**
	 * Moves a showing window to (x, y) and keeps that as its location.
	 */
	protected void moveTo(int x, int y) {
		mX = x;
		mY = y;
		// When not showing, only the stored location changes, and the next show opens there.
		if (isShowing) {
			mParams.x = x;
			mParams.y = y;
			mWindowManager.updateViewLayout(mView, mParams);
		}
	}

	@Override
	public int[] getLocation() {
		// A fresh array on each call, so callers cannot alter the stored location through it.
		return new int[] { mX, mY };
	}

	@Override
	public boolean isShowIng() {
		return isShowing;
	}

	@Override
	public boolean isMoveing() {
		return false;
	}

	@Override
	public void onClick(MotionEvent me, View view) {
	}
}
