/*
 * Works out a base folder path from the application context, so callers need no Context of their
 * own.
 */
package com.mireto.telecast.module.database;

import android.content.Context;

import com.mireto.telecast.presentation.application.QikeApplication;

import java.io.File;

/**
 * Where the app's own files (downloads and the play database) are kept.
 */
public class DatabasePath {

	/**
	 * The app's folder on external storage (no permission needed), or its private files folder when
	 * there is no external storage; always ends with a separator.
	 */
	public static String getDownloadSavePath() {
		Context context = QikeApplication.getApplication();
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		// The trailing separator lets callers append a file name directly.
		return root.getAbsolutePath() + File.separator;
	}
}
