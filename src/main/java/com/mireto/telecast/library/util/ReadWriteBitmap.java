/*
 * Caches bitmaps as JPEG files in QikeApplication.mCacheDataBaseDir and reads them back by file
 * name. cacheBitmap writes on a new thread and returns at once, so a readBitmap call made right
 * after it may not find the file yet.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mireto.telecast.presentation.application.QikeApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReadWriteBitmap {
	/**
	 * 把图片以文件的形式存入文件
	 * 
	 * @param bitmap
	 * @param path
	 * @param mContext
	 */
	public static void cacheBitmap(final Bitmap bitmap, final String path,
			final Context mContext) {
		if (bitmap != null && path != null) {
			new Thread(new Runnable() {
				public void run() {
					// Keeps only the text after the last "/", e.g. "a/b/c.png" gives "c.png"; with
					// no slash, lastIndexOf gives -1, so the whole path is used.
					String imageName = path
							.substring(path.lastIndexOf("/") + 1);
					File file = new File(QikeApplication.mCacheDataBaseDir
							+ "/" + imageName);
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						SharedPreferencesUtil sps = new SharedPreferencesUtil(
								mContext);
						// Reached only when compress and flush returned without an exception, so
						// "imageName" is updated only after the write completed.
						sps.saveString("imageName", imageName);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * 从sdcard中读取头像
	 */
	public static Bitmap readBitmap(String iconName) {
		// An empty name returns null without touching the disk; a missing file also yields null,
		// because the exception is caught and bitmap stays null.
		if (!iconName.isEmpty()) {
			File file = new File(QikeApplication.mCacheDataBaseDir + "/"
					+ iconName);

			Bitmap bitmap = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(fis);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}
		return null;
	}
}
