/*
 * LinearLayout that intercepts every hover event from its children, so hover goes to this layout,
 * and sets itself as an empty click listener so taps on it are consumed.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 拦截悬停事件并消费点击的布局。
 */
public class InterruptView extends LinearLayout implements View.OnClickListener {

	public InterruptView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
	}

	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onClick(View v) {
		//不做任何事情
	}

}
