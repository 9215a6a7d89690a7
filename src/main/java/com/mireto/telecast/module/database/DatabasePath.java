package com.mireto.telecast.module.database;

import android.os.Environment;

import com.mireto.telecast.presentation.application.QikeApplication;

import java.io.File;

/**
 * Where the app's own files (downloads and the play database) are kept.
 */
public class DatabasePath {

	/**
	 * The external storage root when it is mounted, otherwise the app's private files folder; always
	 * ends with a separator.
	 */
	public static String getDownloadSavePath() {
		File root;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = Environment.getExternalStorageDirectory();
		} else {
			root = QikeApplication.getApplication().getFilesDir();
		}
		return root.getAbsolutePath() + File.separator;
	}
}
