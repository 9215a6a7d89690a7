/*
 * Collects small stateless helpers: a deep copy by serialization and the formatters for times,
 * counts, durations, sizes and speeds that labels show. The String.format helpers fix Locale.US so
 * the decimal point is always a dot.
 */
package com.mireto.telecast.library.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies, the current time and the number formats of the player's and the lists' labels.
 */
public class CommonUtil {

	/** A deep copy through serialization, null when the object cannot be copied. */
	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T clone(T obj) {
		if (obj == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			// Reads back from the bytes just written, so the result shares no object with obj. Any
			// class in the graph that is not Serializable fails the write, and the method returns
			// null.
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			return (T) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		// A new SimpleDateFormat is made on each call, so calls from different threads never share
		// one, as that class is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** A count with thousands separators: "1234567" gives "1,234,567"; a non-number comes back as it is. */
	public static String getPercentPoint(String number) {
		if (!CommenUtils.isNumeric(number)) {
			return number;
		}
		// DecimalFormat follows the default locale, so on some devices the separator may not be a
		// comma.
		return new DecimalFormat("#,###").format(Long.parseLong(number));
	}

	/** Below 10000 the plain count, from 10000 on the count in 万 with one decimal. */
	public static String number2Str(int number) {
		return CommenUtils.transWithOne(number);
	}

	/** Milliseconds as "x.xx sec" from one second on, "x msec" below. */
	public static String formatedDurationMilli(long duration) {
		if (duration >= 1000) {
			// 1500 gives "1.50 sec", and 999 gives "999 msec".
			return String.format(Locale.US, "%.2f sec", ((float) duration) / 1000);
		}
		return String.format(Locale.US, "%d msec", duration);
	}

	/** Bytes as MB, KB or B. */
	public static String formatedSize(long bytes) {
		if (bytes >= 1024 * 1024) {
			// Uses binary units: 1536 gives "1.5 KB", and 1048576 gives "1.00 MB".
			return String.format(Locale.US, "%.2f MB", ((float) bytes) / 1024 / 1024);
		} else if (bytes >= 1024) {
			return String.format(Locale.US, "%.1f KB", ((float) bytes) / 1024);
		}
		return String.format(Locale.US, "%d B", bytes);
	}

	/** A speed from bytes over elapsed milliseconds, as MB/s, KB/s or B/s. */
	public static String formatedSpeed(long bytes, long elapsedMilli) {
		if (elapsedMilli <= 0 || bytes <= 0) {
			return "0 B/s";
		}
		// Uses decimal units, unlike formatedSize: 5000 bytes over 2000 ms is 2500 per second,
		// shown as "2.5 KB/s".
		float perSecond = ((float) bytes) * 1000.f / elapsedMilli;
		if (perSecond >= 1000 * 1000) {
			return String.format(Locale.US, "%.2f MB/s", perSecond / 1000 / 1000);
		} else if (perSecond >= 1000) {
			return String.format(Locale.US, "%.1f KB/s", perSecond / 1000);
		}
		return String.format(Locale.US, "%d B/s", (long) perSecond);
	}
}
