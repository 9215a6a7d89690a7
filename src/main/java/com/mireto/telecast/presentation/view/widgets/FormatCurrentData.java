/*
 * Static helpers that turn the current time and server timestamps into the app's date strings,
 * compare two such strings, and phrase relative times and countdowns. Every method creates its own
 * SimpleDateFormat from the DAY and MOMENT patterns, so no formatter is shared between calls.
 * Methods read the clock when called and use the device's default time zone.
 */
package com.mireto.telecast.presentation.view.widgets;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores and compares them: the day ("yyyy-MM-dd") for once-a-day checks, the
 * moment ("yyyy-MM-dd HH:mm:ss") for message times, and countdowns as "mm:ss".
 */
public class FormatCurrentData {

	private static final String DAY = "yyyy-MM-dd";
	private static final String MOMENT = "yyyy-MM-dd HH:mm:ss";

	/** Today, as "yyyy-MM-dd". */
	public static String formatData() {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared across
		// threads.
		return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getDataNative() {
		return new SimpleDateFormat(MOMENT, Locale.CHINA).format(new Date());
	}

	/** A server timestamp in seconds as "yyyy-MM-dd HH:mm:ss"; null for an empty or malformed stamp. */
	public static String stampToDate(String stamp) {
		if (stamp == null || stamp.trim().isEmpty()) {
			return null;
		}
		try {
			long seconds = Long.parseLong(stamp.trim());
			// Seconds are scaled to milliseconds, so "1500000000" becomes 1500000000000 ms before
			// formatting.
			return new SimpleDateFormat(MOMENT, Locale.CHINA).format(new Date(seconds * 1000));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** True when the moment newer ("yyyy-MM-dd HH:mm:ss") is later than older; false when either cannot be read. */
	public static boolean isDataCompare(String newer, String older) {
		if (newer == null || older == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(MOMENT, Locale.CHINA);
		try {
			// after is strict, so two equal moments give false.
			return format.parse(newer).after(format.parse(older));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * How long ago a message time was ("yyyy-MM-dd HH:mm:ss" or seconds): 刚刚 under a minute,
	 * N分钟前, N小时前 within a day, then its day "yyyy-MM-dd". "" when it cannot be read.
	 */
	public static String getTimeRange(String time) {
		if (time == null || time.trim().isEmpty()) {
			return "";
		}
		// A string of digits only is read as a seconds stamp. Anything else must already be in
		// MOMENT form.
		String moment = time.trim().matches("\\d+") ? stampToDate(time) : time.trim();
		Date date;
		try {
			date = new SimpleDateFormat(MOMENT, Locale.CHINA).parse(moment);
		} catch (ParseException e) {
			return "";
		}
		// For example, a message 90 minutes old gives 90, and 90 / 60 = 1 gives "1小时前". A moment
		// in the future gives a negative value and falls into "刚刚".
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		// Times 1440 minutes old or more show only their day.
		return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
	}

	/** Milliseconds left as "mm:ss" (minutes can pass 59); below zero counts as zero. */
	public static String formatTime(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		// For example, 3700000 ms is 3700 s, which gives "61:40".
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
