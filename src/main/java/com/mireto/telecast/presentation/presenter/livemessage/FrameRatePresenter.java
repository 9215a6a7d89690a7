/*
 * Keeps the frame-rate display switch in preferences. The stored boolean is read inverted, so a
 * missing key reads as open and saving true makes isOpendFramRate return false.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import android.content.Context;

import com.mireto.telecast.library.util.PreferencesUtils;

public class FrameRatePresenter {
	private static final String KEY_IS_OPEN_FRAME_RATE = "key_is_open_frame_rate";

	public static boolean isOpendFramRate(Context mContext) {
		boolean result = false;
		result = !PreferencesUtils.loadPrefBoolean(mContext,
				KEY_IS_OPEN_FRAME_RATE, false);
		return result;
	}

	public static void changeIsOpenFrameRate(Context mContext,
			boolean isOpendFramRate) {
		PreferencesUtils.savePrefBoolean(mContext, KEY_IS_OPEN_FRAME_RATE,
				isOpendFramRate);
	}
}
