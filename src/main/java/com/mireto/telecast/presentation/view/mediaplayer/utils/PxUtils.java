/*
 * Converts between dp and pixels using display density; adding 0.5 before truncation rounds to
 * nearest, so 10 dp at 1.5 gives 15.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.content.Context;

public class PxUtils {

	public static int dip2px(Context context, double i) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (i * scale + 0.5f);
	}

	public static int px2dp(Context context, double i) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (i / scale + 0.5f);
	}
}
