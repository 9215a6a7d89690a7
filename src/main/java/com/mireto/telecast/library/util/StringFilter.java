/*
 * Removes <, >, &, quotes and backslashes, then trims: "  <b>Tom's</b> " becomes "bToms/b", and
 * null becomes "".
 */
package com.mireto.telecast.library.util;

import java.util.regex.Pattern;

/**
 * Takes out of a text the characters that would break the HTML it is put into.
 */
public class StringFilter {

	private static final Pattern UNSAFE = Pattern.compile("[<>&\"'\\\\]");

	public static String filter(String str) {
		if (str == null) {
			return "";
		}
		return UNSAFE.matcher(str).replaceAll("").trim();
	}
}
