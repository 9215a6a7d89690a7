/*
 * Finds and creates the app's folders and files, and measures and empties directories. getImageDir
 * prefers external app storage and getSpeedFile sits in the cache folder. getFileLegth and
 * formatFileSize turn a directory tree into a readable size, and deleteDirectory empties it; both
 * walk the tree recursively.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's image and speed-test files, directory sizes and the cache clean-up.
 */
public class FileUtils {

	private static final String IMAGE_DIR = "image";
	private static final String SPEED_FILE = "speedTest.fyl";

	/** The app's image directory, made when missing. */
	public static File getImageDir(Context context) {
		return getImageDir(context, IMAGE_DIR);
	}

	/** A sub-directory of the app's external files (internal files when there is no external storage), made when missing. */
	public static File getImageDir(Context context, String name) {
		// getExternalFilesDir gives null when external storage is unavailable, hence the fallback
		// to internal files.
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** The file the line speed test uploads; FileWrite fills it. */
	public static File getSpeedFile(Context context) {
		File dir = context.getCacheDir();
		if (dir == null) {
			// Only the path is built here; the file exists once something writes it, and callers
			// must allow for a null result.
			return null;
		}
		return new File(dir, SPEED_FILE);
	}

	/** Size of a file in bytes, 0 when it is missing. */
	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		return file.length();
	}

	/** Bytes of all files under path (the file itself for a plain file), 0 when missing. */
	public static Double getFileLegth(String path) {
		if (path == null) {
			return 0d;
		}
		return (double) sizeOf(new File(path));
	}

	private static long sizeOf(File file) {
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for a folder that cannot be read, which then counts as 0 bytes.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	/** Deletes everything under path; the directory itself stays. False when something could not be deleted. */
	public static boolean deleteDirectory(String path) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		if (!dir.isDirectory()) {
			return false;
		}
		boolean ok = true;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// The non-short-circuit &= keeps deleting the remaining children after one of them
				// fails.
				ok &= deleteAll(child);
			}
		}
		return ok;
	}

	private static boolean deleteAll(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					// Children go first because File.delete fails on a non-empty directory. Their
					// results are not kept, but a child left behind makes this directory's delete,
					// and so the result, false.
					deleteAll(child);
				}
			}
		}
		return file.delete();
	}

	/** A byte count as B, KB, MB or GB with two decimals: 1536 gives "1.50KB". */
	public static String formatFileSize(Double size) {
		double bytes = size == null ? 0 : size;
		DecimalFormat df = new DecimalFormat("0.00");
		// The thresholds are binary: 5,242,880 bytes is below 1024^3, so it gives 5,242,880 /
		// 1,048,576 = "5.00MB". 1024 * 1024 * 1024 is 1,073,741,824 and still fits in an int.
		if (bytes < 1024) {
			return df.format(bytes) + "B";
		} else if (bytes < 1024 * 1024) {
			return df.format(bytes / 1024) + "KB";
		} else if (bytes < 1024 * 1024 * 1024) {
			return df.format(bytes / (1024 * 1024)) + "MB";
		}
		return df.format(bytes / (1024 * 1024 * 1024)) + "GB";
	}

	/** Writes the bitmap to path as JPEG; false when it fails. */
	public static boolean saveImage(Bitmap bitmap, String path) {
		try {
			return BitmapUtil.saveFile(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
		} catch (java.io.IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
