/*
 * Makes the floating window draggable and wrap-content. Once the view exists it gets a touch
 * listener that notes the finger and window positions on press. On move it shifts the window by
 * the finger's offset, and on release it either reports a tap or schedules the fade. mMoved covers
 * one gesture; mMovedAway lasts until initLocation resets it.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A floating window the user drags about: a touch that moves less than the touch slop is a tap and
 * goes to onClick. A touch makes the window opaque; operateViewAlpha gives the seconds it stays so
 * before it fades to half.
 */
public abstract class AMoveFlowWindow extends ACommonFlowWindow {

	private static final float FADE_ALPHA = 0.5f;

	/**
	 * Raw screen coordinates of the press, measured against later moves.
	 */
	private float mDownX, mDownY;

	/**
	 * Window location at the press; new positions are this plus the finger's offset.
	 */
	private int mStartX, mStartY;

	private boolean mMoved = false;

	private boolean mMovedAway = false;

	/**
	 * Runs the fade; a new press cancels a pending fade so the window stays opaque while touched.
	 */
	private Handler mHandler = new Handler();

	private Runnable mFadeRunnable = new Runnable() {
		@Override
		public void run() {
			operateViewAlpha(FADE_ALPHA);
		}
	};

	public AMoveFlowWindow(Context context) {
		super(context);
	}

	@Override
	protected boolean isMatchParent() {
		return false;
	}

	@Override
	protected void ensureView() {
		boolean created = mView == null;
		super.ensureView();
		// Only a newly built view gets the listener, so repeated ensureView calls add no second
		// one.
		if (created) {
			mView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return onTouchMove(v, event);
				}
			});
		}
	}

	private boolean onTouchMove(View v, MotionEvent event) {
		int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mHandler.removeCallbacks(mFadeRunnable);
			operateViewAlpha(1f);
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			int[] location = getLocation();
			mStartX = location[0];
			mStartY = location[1];
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - mDownX;
			float dy = event.getRawY() - mDownY;
			// Once past the slop on either axis, the drag holds for the rest of the gesture even
			// if the finger comes back. Example: window at (100, 200), finger 30 px right and 10
			// px down moves it to (130, 210).
			if (mMoved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
				mMoved = true;
				mMovedAway = true;
				moveTo(mStartX + (int) dx, mStartY + (int) dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				onClick(event, v);
			}
			// operateViewAlpha(1f) is called here for its seconds value; with the default 3, the
			// fade to half opacity runs 3000 ms after release.
			mHandler.postDelayed(mFadeRunnable, operateViewAlpha(1f) * 1000L);
			break;
		default:
			break;
		}
		// Consumes every event so the whole gesture stays with this listener.
		return true;
	}

	/**
	 * Sets the window's opacity (0..1) and returns the seconds it stays opaque after a touch.
	 */
	protected int operateViewAlpha(float alpha) {
		if (mView != null) {
			mView.setAlpha(alpha);
		}
		// Hold time in seconds; subclasses override to change it.
		return 3;
	}

	@Override
	public void initLocation(int x, int y) {
		super.initLocation(x, y);
		mMoved = false;
		mMovedAway = false;
	}

	/**
	 * true once the user has dragged the window away from the location it was given.
	 */
	@Override
	public boolean isMoveing() {
		return mMovedAway;
	}
}
