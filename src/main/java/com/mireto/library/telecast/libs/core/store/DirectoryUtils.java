/*
 * Checks whether shared external storage is mounted. The Context argument is never read; only the
 * platform's storage state is.
 */
package com.mireto.library.telecast.libs.core.store;

import android.content.Context;
import android.os.Environment;

/**
 * Where the library may keep its files.
 */
public class DirectoryUtils {

	/**
	 * @return whether shared external storage is mounted and writable
	 */
	public static boolean existSDCard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
