/*
 * Decodes a Bitmap from a resource that the class loader finds by name on the classpath.
 */
package com.mireto.telecast.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class NinePatchUtils {
	public static Bitmap getBitmapFromFile(String fileName) {
		 InputStream is = NinePatchUtils.class.getClassLoader().getResourceAsStream(fileName);
		return BitmapFactory.decodeStream(is);
	}
	
}
