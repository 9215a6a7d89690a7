package com.mireto.telecast.library.util;

import android.content.Context;

public class PxUtils {
	/**
	 * 
	 * @param context
	 * 
	 * @param dipValue , dip值
	 * 
	 * @return px
	 */
	public static int dip2px(Context context, double dipValue) {
		// get the screen density 
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 3 dip at density 1.5 is 4.5, giving 5.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2dp(Context context, double pxValue) {
		// get the screen density
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 5 px at density 1.5 is 3.33, giving 3.
		return (int) (pxValue / scale + 0.5f);
	}
}
