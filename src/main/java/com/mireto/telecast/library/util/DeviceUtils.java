/*
 * Wraps PackageManager, input method, window and permission calls in static helpers, some of which
 * pass straight on to Device. The version getters throw NameNotFoundException for callers to
 * handle, while getMetaData catches it and returns null. The permission checks choose a method by
 * API level. The settings launchers add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity.
 */
package com.mireto.telecast.library.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * Package facts, permissions, settings screens, soft keyboard and window mode.
 */
public class DeviceUtils {

	/** AppOps code of the overlay window permission (hidden OP_SYSTEM_ALERT_WINDOW). */
	private static final int OP_SYSTEM_ALERT_WINDOW = 24;

	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		// The versionCode of the running package. CommenUtils.getVersionCode turns the exception
		// into 0.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	/** The application meta-data value under key, null when it is absent. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta == null || !meta.containsKey(key)) {
				return null;
			}
			Object value = meta.get(key);
			// Any stored type is turned into text, so an integer value 5 comes back as "5".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int[] getScreenWidthAndHeight(Activity activity) {
		return Device.getScreenWidthAndHeight(activity);
	}

	public static int getScreenWidth(Activity activity) {
		// Index 0 of Device.getScreenWidthAndHeight, which is the width in pixels.
		return getScreenWidthAndHeight(activity)[0];
	}

	public static int getStatusBarHeight(Context context) {
		return Device.getStatusBarHeight(context);
	}

	public static void hideIme(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && editText != null) {
			// Needs both the service and the field, and does nothing if either is missing.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public static void showIme(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && editText != null) {
			// Takes focus first, since the input method shows for the view that has focus.
			editText.requestFocus();
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Full screen on or off, for an Activity context; other contexts are left alone. */
	public static void full(Context context, boolean enable) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		if (enable) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** Whether the app may show overlay windows. */
	public static boolean checkAlertWindowPermission(Context context) {
		if (Build.VERSION.SDK_INT >= 23) {
			return Settings.canDrawOverlays(context);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				// checkOp with an int code is hidden on these levels, so it is found by
				// reflection.
				Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
				// Outside a binder call, Binder.getCallingUid returns this process's own uid.
				Object mode = method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
						context.getPackageName());
				return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Below API 19, and when the reflective call fails, the permission is taken as granted.
		return true;
	}

	/** Whether the location app-op is allowed for the app (API 19 and up; granted below). */
	public static boolean checkGPSPermission(Context context) {
		if (Build.VERSION.SDK_INT < 19) {
			return true;
		}
		AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		if (manager == null) {
			return false;
		}
		// checkOpNoThrow returns a mode instead of throwing, and MODE_IGNORED, MODE_ERRORED or
		// MODE_DEFAULT all give false here.
		int mode = manager.checkOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, android.os.Process.myUid(),
				context.getPackageName());
		return mode == AppOpsManager.MODE_ALLOWED;
	}

	public static boolean checkCoarseLocationGPSPermission(Context context) {
		// Reads the manifest grant rather than the app-op, unlike checkGPSPermission, so the two
		// checks can disagree.
		return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	public static boolean checkFineLocationGPSPermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	/** Opens this app's page in the system settings. */
	public static void startAppSettignActivity(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package Uri selects this app's details page.
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that is not an Activity needs a new task, or
			// startActivity throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startGpsSettignActivity(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
