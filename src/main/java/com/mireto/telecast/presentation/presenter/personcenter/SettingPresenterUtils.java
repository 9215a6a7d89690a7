/*
 * Stores and reads one boolean preference under a fixed key through PreferencesUtils.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.content.Context;

import com.mireto.telecast.library.util.PreferencesUtils;

public class SettingPresenterUtils {
	private static final String WIFY_STATE_KEY = "wify_state_key";
	public static void setWifyState(Context mContext, boolean wify_state) {
		PreferencesUtils.savePrefBoolean(mContext,WIFY_STATE_KEY, wify_state);
	}
	public static boolean getWifyState(Context mContext) {
		// When nothing has been saved yet, true is returned.
		return PreferencesUtils.loadPrefBoolean(mContext,WIFY_STATE_KEY, true);
	}
}
