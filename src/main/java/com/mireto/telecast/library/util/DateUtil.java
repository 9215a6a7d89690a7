/*
 * Formats a time in milliseconds as a calendar day, and a count of seconds as a clock duration.
 */
package com.mireto.telecast.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * @return the day of the given time, as yyyy-MM-dd
	 */
	public static String converTime3(long timeMillis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
	}

	/**
	 * @return the seconds as HH:mm:ss
	 */
	public static String second2Hour(int seconds) {
		// 3725 gives "01:02:05". Hours do not wrap, so 100 hours gives "100:00:00".
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
