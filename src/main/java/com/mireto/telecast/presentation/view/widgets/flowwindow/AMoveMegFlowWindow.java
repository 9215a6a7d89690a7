/*
 * Sizes the movable window as a share of the display, replacing the wrap-content size when its
 * params are first built.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * A movable message window sized as a share of the screen: getWidthPercent and getHeighPercent
 * (fractions, 0.7 = 70 percent).
 */
public abstract class AMoveMegFlowWindow extends AMoveFlowWindow {

	public AMoveMegFlowWindow(Context context) {
		super(context);
	}

	@Override
	protected void operateSelfparams(WindowManager.LayoutParams params) {
		super.operateSelfparams(params);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// The cast truncates, e.g. 1080 px × 0.7 gives 756 px; the size is fixed once the params
		// exist, so it is not recomputed on later shows.
		params.width = (int) (dm.widthPixels * getWidthPercent());
		params.height = (int) (dm.heightPixels * getHeighPercent());
	}

	public float getWidthPercent() {
		return FlowConstants.FLOW_WIDHT_PERCETN;
	}

	public float getHeighPercent() {
		return FlowConstants.FLOW_HEIGHT_PERCETN;
	}
}
