/*
 * Formats counts for display by dividing by 10000 with BigDecimal, so decimals are cut and never
 * rounded up. The other helpers test digit strings, strip tags and read the version code through
 * DeviceUtils.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Counts shown in units of ten thousand (万), number checks and the app version.
 */
public class CommenUtils {

	private static final int WAN = 10000;
	private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
	private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

	/** The count in 万 without decimals: 123456 gives "12万". */
	public static String trans(int num) {
		return trans(num, 0);
	}

	/** The count in 万 with the given decimals, cut rather than rounded: trans(123456, 1) gives "12.3万". */
	public static String trans(int num, int scale) {
		// RoundingMode.DOWN cuts toward zero: 19999 at scale 1 is 1.9999, cut to "1.9万", and
		// -15000 gives "-1.5万".
		BigDecimal value = new BigDecimal(num).divide(new BigDecimal(WAN), scale, RoundingMode.DOWN);
		return value.toPlainString() + "万";
	}

	/** Below 10000 the plain count, from 10000 on the count in 万 with one decimal: 15800 gives "1.5万". */
	public static String transWithOne(int num) {
		// Negative counts are also below WAN, so they always come back unformatted.
		if (num < WAN) {
			return String.valueOf(num);
		}
		return trans(num, 1);
	}

	public static String fansCountTrans(int fans) {
		return transWithOne(fans);
	}

	/** True for a non-empty string of the digits 0-9 only. */
	public static boolean isNumeric(String str) {
		// The pattern must match the whole string, so "" and "12a" are false and "007" is true.
		return str != null && NUMERIC.matcher(str).matches();
	}

	/** The text with its HTML tags taken out. */
	public static String Html2Text(String html) {
		if (html == null) {
			return "";
		}
		// Only tags are removed. Entities such as &amp; stay as they are.
		return HTML_TAG.matcher(html).replaceAll("");
	}

	/** The app's version code, 0 when the package cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return DeviceUtils.getVersionCode(context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
