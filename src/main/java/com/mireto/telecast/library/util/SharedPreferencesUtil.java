/*
 * Wraps a preferences file opened through the application context. getInstance keeps one shared
 * wrapper for the default file, while the constructors make separate wrappers.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mireto.telecast.presentation.application.QikeApplication;

/**
 * Strings kept in a named preferences file; getInstance and the one-argument constructor use the default one.
 */
public class SharedPreferencesUtil {

	private static final String DEFAULT_NAME = "telecast_shared";
	private static SharedPreferencesUtil sInstance;

	private SharedPreferences mPreferences;

	public SharedPreferencesUtil(Context context) {
		this(context, DEFAULT_NAME);
	}

	public SharedPreferencesUtil(Context context, String name) {
		mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** A fragment may call this before it is attached (context null): the application stands in then. */
	public static synchronized SharedPreferencesUtil getInstance(Context context) {
		// Only the first call's context is used; later calls return the same wrapper whatever
		// context they pass.
		if (sInstance == null) {
			sInstance = new SharedPreferencesUtil(context != null ? context : QikeApplication.getApplication(),
					DEFAULT_NAME);
		}
		return sInstance;
	}

	public void saveString(String key, String value) {
		// apply writes in the background; a getString right after already sees the new value.
		mPreferences.edit().putString(key, value).apply();
	}

	/** The stored string, "" when none is stored. */
	public String getString(String key) {
		return mPreferences.getString(key, "");
	}
}
