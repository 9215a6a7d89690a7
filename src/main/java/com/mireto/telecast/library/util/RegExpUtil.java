/*
 * Checks phone numbers and SMS codes against whole-string patterns; null fails both.
 */
package com.mireto.telecast.library.util;

import java.util.regex.Pattern;

/**
 * Input checks of the account screens.
 */
public class RegExpUtil {

	/** A mainland mobile number: 11 digits, 1 then 3 to 9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** An SMS check code: 4 to 6 digits. */
	private static final Pattern CHECK_CODE = Pattern.compile("^\\d{4,6}$");

	public static boolean isMobile(String mobile) {
		// matches needs the whole string: "13812345678" passes, and "12812345678" fails on its
		// second digit.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isCheckCode(String code) {
		return code != null && CHECK_CODE.matcher(code).matches();
	}
}
