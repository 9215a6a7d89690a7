/*
 * Reads the hidden android.os.SystemProperties.get through reflection to tell the MIUI version.
 */
package com.mireto.telecast.library.util;

import java.lang.reflect.Method;

/**
 * System facts read from the system properties.
 */
public class SystemApiUtil {

	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

	/** True on MIUI 6 or later (property "V6", "V7", ...). */
	public static boolean moreThanMIUI6() {
		String name = getSystemProperty(KEY_MIUI_VERSION_NAME);
		if (name == null || !name.startsWith("V")) {
			return false;
		}
		try {
			// "V10" gives 10, which passes; a suffix such as "V6.5" fails parseInt and counts as
			// false.
			return Integer.parseInt(name.substring(1)) >= 6;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static String getSystemProperty(String key) {
		try {
			Class<?> cls = Class.forName("android.os.SystemProperties");
			Method get = cls.getMethod("get", String.class);
			String value = (String) get.invoke(null, key);
			// An unset property comes back empty and is turned into null, like any failure.
			return value == null || value.isEmpty() ? null : value;
		} catch (Exception e) {
			return null;
		}
	}
}
