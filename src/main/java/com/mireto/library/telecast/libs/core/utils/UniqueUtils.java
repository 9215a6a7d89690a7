/*
 * Derives a 32-hex-digit device id by hashing the Android id joined with the manufacturer and
 * model. A null Android id is joined as the text null, which still gives a stable value.
 */
package com.mireto.library.telecast.libs.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mireto.library.telecast.libs.core.security.SecurityUtils;

/**
 * An id that stays the same for this device and app: the MD5 of the Android id with the device's
 * make and model.
 */
public class UniqueUtils {

	public static String getUniqueID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return SecurityUtils.getMd5(androidId + Build.MANUFACTURER + Build.MODEL);
	}
}
