/*
 * Draws a progress dial: a stroked arc that sweeps clockwise from the lower left over at most
 * three quarters of a circle, in proportion to a clamped fraction, with the speed and unit written
 * in the middle. updateView stores the values, asks for a redraw and tells the listener the
 * clamped fraction at once. onDraw later reads the same fields, so the dial always shows the
 * latest update.
 */
package com.mireto.telecast.presentation.view.widgets.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * The speed test's dial: an arc for the share uploaded (percent, 0..1) with the average speed in
 * its middle. Each update is reported back to the listener as the percent shown.
 */
public class SpeedProgressBar extends View {

	public interface OnUpdateProgressListener {
		public void onUpdatePercent(float percent);
	}

	private float mPercent;
	private float mSpeed;
	private String mUnit = "";
	private OnUpdateProgressListener mListener;

	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SpeedProgressBar(Context context) {
		this(context, null);
	}

	public SpeedProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mArcPaint.setStyle(Paint.Style.STROKE);
		// The stroke is 8 dp: at density 2 it is 16 px wide.
		mArcPaint.setStrokeWidth(8 * density);
		mArcPaint.setColor(Color.rgb(0x2e, 0x9c, 0xf0));
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextSize(20 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnUpdateProgressListener(OnUpdateProgressListener listener) {
		mListener = listener;
	}

	/**
	 * percent is a fraction (0..1, held there); alreadyRead is not drawn.
	 */
	public void updateView(float percent, float alreadyRead, float readAverageSpeed, String unit) {
		// Clamped before it is stored or reported: 1.3 becomes 1 and -0.2 becomes 0.
		mPercent = Math.max(0f, Math.min(1f, percent));
		mSpeed = readAverageSpeed;
		mUnit = unit == null ? "" : unit;
		invalidate();
		if (mListener != null) {
			// Called synchronously, after invalidate has only queued the redraw, so the listener
			// hears of the value before it is drawn.
			mListener.onUpdatePercent(mPercent);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the rectangle's edge, so the rectangle is inset by half the
		// stroke to keep the whole arc inside the view: a 16 px stroke is inset 8 px on each side.
		float half = mArcPaint.getStrokeWidth() / 2;
		mRect.set(half, half, getWidth() - half, getHeight() - half);
		// Angles run clockwise from the right, so 135 is the lower left. A fraction of 0.5 sweeps
		// 135 degrees and ends straight up at 270; a full dial ends at the lower right, at 45.
		canvas.drawArc(mRect, 135, 270 * mPercent, false, mArcPaint);
		// Locale.US keeps a dot as the decimal sign: 12.34 with unit "KB/s" shows "12.3KB/s". The
		// y value is the text baseline, so the text sits just above the centre.
		canvas.drawText(String.format(Locale.US, "%.1f%s", mSpeed, mUnit), getWidth() / 2f, getHeight() / 2f,
				mTextPaint);
	}
}
