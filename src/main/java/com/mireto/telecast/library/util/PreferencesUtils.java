/*
 * Reads and writes single values in the private telecast_preferences file, opened through the
 * application context so that no activity is held.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferencesUtils {

	private static final String PREFERENCES_NAME = "telecast_preferences";

	private static SharedPreferences getPreferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void savePrefString(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes the file in the background without
		// reporting failure.
		getPreferences(context).edit().putString(key, value).apply();
	}

	/**
	 * @return the stored value, or null when none is stored
	 */
	public static String loadPrefString(Context context, String key) {
		return loadPrefString(context, key, null);
	}

	public static String loadPrefString(Context context, String key, String defaultValue) {
		// Reading a key with a getter of a different type than it was saved with throws
		// ClassCastException, so each key must keep one type.
		return getPreferences(context).getString(key, defaultValue);
	}

	public static void savePrefBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static boolean loadPrefBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static void savePrefInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}

	public static int loadPrefInt(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}
}
