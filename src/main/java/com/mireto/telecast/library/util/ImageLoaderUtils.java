/*
 * Wraps the shared ImageLoader with option sets that withDefault builds for each call. They decide
 * the default picture, whether it shows during loading, and whether memory and disk caching are
 * on. Sized loads go through loadSized, and loadRealFulImage hands a full-quality bitmap to a
 * listener instead of a view.
 */
package com.mireto.telecast.library.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading over Universal-Image-Loader (initialised by QikeApplication). The default picture
 * shows while loading and on an empty or failed url; the "2" and no-cache variants keep the
 * current picture until the new one is there.
 */
public class ImageLoaderUtils {

	/** Full-size pictures, cached in memory and on disk. */
	public static DisplayImageOptions img_detail_show = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.NONE)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.build();

	/**
	 * RGB_565 takes 2 bytes a pixel against 4 for the ARGB_8888 of img_detail_show, at the cost of
	 * transparency.
	 */
	private static DisplayImageOptions withDefault(int defRes, boolean showWhileLoading, boolean cache) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(defRes)
				.showImageOnFail(defRes)
				.cacheInMemory(cache)
				.cacheOnDisk(cache)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		if (showWhileLoading) {
			// resetViewBeforeLoading clears the view first, so it does not show its previous
			// picture before the default one appears.
			builder.showImageOnLoading(defRes).resetViewBeforeLoading(true);
		}
		return builder.build();
	}

	public static void realLoadImage(ImageView view, int defRes, String url) {
		// A new options object is built for each call; realLoadImage and displayImage take the
		// same path.
		ImageLoader.getInstance().displayImage(url, view, withDefault(defRes, true, true));
	}

	public static void displayImage(ImageView view, int defRes, String url) {
		ImageLoader.getInstance().displayImage(url, view, withDefault(defRes, true, true));
	}

	/** Loads at most width x height pixels, the default picture showing while loading. */
	public static void realLoadImg(ImageView view, int defRes, int width, int height, String url) {
		loadSized(view, withDefault(defRes, true, true), width, height, url);
	}

	/** Loads at most width x height pixels, keeping the current picture while loading. */
	public static void realLoadImg2(ImageView view, int defRes, int width, int height, String url) {
		loadSized(view, withDefault(defRes, false, true), width, height, url);
	}

	/** Reads the picture anew each time (a local file that is rewritten under the same name). */
	public static void displayImageWithNoCache(ImageView view, int defRes, String url) {
		ImageLoader.getInstance().displayImage(url, view, withDefault(defRes, false, false));
	}

	/** Loads the full picture without a view; the listener gets the bitmap. */
	public static void loadRealFulImage(String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(url, img_detail_show, listener);
	}

	private static void loadSized(ImageView view, DisplayImageOptions options, int width, int height, String url) {
		// Both sides must be positive; otherwise the target size is left to the library.
		ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
		// ImageViewAware wraps the view for the overload that takes a target size; no listener or
		// progress listener is attached.
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options, size, null, null);
	}
}
