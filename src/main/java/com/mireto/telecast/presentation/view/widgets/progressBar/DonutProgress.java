/*
 * Draws a grey full ring with a blue arc over it whose sweep is the progress share of a full turn;
 * setProgress stores the clamped value and redraws.
 */
package com.mireto.telecast.presentation.view.widgets.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0..100).
 */
public class DonutProgress extends View {

	private static final int MAX = 100;

	private int mProgress = 0;

	private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public DonutProgress(Context context) {
		this(context, null);
	}

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Three density-independent units converted to pixels and shared by both rings.
		float stroke = 3 * getResources().getDisplayMetrics().density;
		mBackPaint.setStyle(Paint.Style.STROKE);
		mBackPaint.setStrokeWidth(stroke);
		mBackPaint.setColor(Color.LTGRAY);
		mFillPaint.setStyle(Paint.Style.STROKE);
		mFillPaint.setStrokeWidth(stroke);
		mFillPaint.setColor(Color.rgb(0x2e, 0x9c, 0xf0));
	}

	public int getProgress() {
		return mProgress;
	}

	/**
	 * Values past either end are held at 0 or 100.
	 */
	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = mFillPaint.getStrokeWidth() / 2;
		// Insetting by half the stroke keeps the ring's outer edge inside the view; a view that is
		// not square gives an oval.
		mRect.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawArc(mRect, 0, 360, false, mBackPaint);
		// The start angle -90 is the top, and the sweep grows clockwise: progress 25 gives 90
		// degrees, a quarter ring.
		canvas.drawArc(mRect, -90, 360f * mProgress / MAX, false, mFillPaint);
	}
}
