/*
 * Saves a bitmap to a file path and creates any missing parent folders first.
 */
package com.mireto.telecast.library.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class BitmapUtil {

	/**
	 * Compresses bitmap into the file at path, making its directory; false when the bitmap could not
	 * be compressed. A failed write throws, so a caller can tell it from success (the live result's
	 * screenshot keeps no file then).
	 */
	public static boolean saveFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality)
			throws IOException {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The mkdirs result is not checked. If the folder is still missing, the
			// FileOutputStream below throws.
			parent.mkdirs();
		}
		// Opened before the try, so a failure to open throws straight out. The finally closes the
		// stream after both a successful and a failed compress.
		FileOutputStream fos = new FileOutputStream(file);
		try {
			boolean ok = bitmap.compress(format, quality, fos);
			fos.flush();
			return ok;
		} finally {
			fos.close();
		}
	}
}
