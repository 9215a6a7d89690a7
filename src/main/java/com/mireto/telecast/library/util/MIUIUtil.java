/*
 * Switches the MIUI dark status bar through reflection, so the code builds and runs without MIUI's
 * classes.
 */
package com.mireto.telecast.library.util;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * MIUI window extras.
 */
public class MIUIUtil {

	/** Dark status bar icons on or off through MIUI's window extra flag; false where the flag is not there. */
	public static boolean setStatusBarDarkMode(boolean darkmode, Activity activity) {
		Window window = activity.getWindow();
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
			// The second argument is the mask, so only the dark-mode bit changes: the flag sets it
			// and 0 clears it. Any lookup failure lands in the catch and gives false.
			setExtraFlags.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
