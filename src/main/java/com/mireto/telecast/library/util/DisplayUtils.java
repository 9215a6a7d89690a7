/*
 * Static front over Device for pixel and screen sizes: each call forwards to it, and width and
 * height are entries 0 and 1 of the array getScreenWidthAndHeight returns.
 */
package com.mireto.telecast.library.util;

import android.content.Context;

/**
 * Screen size and dip conversion.
 */
public class DisplayUtils {

	public static int dip2px(Context context, float dipValue) {
		return Device.dip2px(context, dipValue);
	}

	public static int getScreenWidth(Context context) {
		return Device.getScreenWidthAndHeight(context)[0];
	}

	public static int getScreenHeight(Context context) {
		return Device.getScreenWidthAndHeight(context)[1];
	}

	public static int getStatusBarHeight(Context context) {
		return Device.getStatusBarHeight(context);
	}
}
