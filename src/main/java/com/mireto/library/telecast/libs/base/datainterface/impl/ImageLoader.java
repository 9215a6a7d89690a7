/*
 * A static helper that hands the URL and view to the library ImageLoader singleton; the fully
 * qualified name avoids the clash with this class's own name.
 */
package com.mireto.library.telecast.libs.base.datainterface.impl;

import android.widget.ImageView;

/**
 * Shows a picture from the net in an ImageView, through the app's image loader (its memory and
 * disk caches).
 */
public class ImageLoader {

	public static void getBitmap(ImageView view, String url) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
	}
}
