/*
 * View that paints one antialiased filled circle, centred and sized to its shorter side.
 */
package com.mireto.telecast.presentation.view.mediaplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The old player's round count button: a filled circle.
 */
public class CircleBar extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleBar(Context context) {
		this(context, null);
	}

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.parseColor("#FFFF6F00"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the shorter side: a 120×80 view gets radius 40 centred at (60, 40), touching the
		// top and bottom edges.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
	}
}
