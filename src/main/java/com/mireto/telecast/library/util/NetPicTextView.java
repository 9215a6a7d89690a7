/*
 * Lets Html.fromHtml show remote img pictures. NetImageGetter hands back a UrlDrawable placeholder
 * with no size and loads the source through the shared ImageLoader. On success it fills the
 * placeholder and sets the TextView's text again, so the layout picks up the new size.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.xml.sax.XMLReader;

import android.view.View;

/**
 * Network pictures in the img tags of an HTML text shown by a TextView.
 */
public class NetPicTextView {

	/**
	 * Gives fromHtml an empty picture for each img source at once and loads the source; once it
	 * is there, the picture is drawn at the text's line height and the TextView lays out again.
	 */
	public static class NetImageGetter implements Html.ImageGetter {
		private Context mContext;
		private TextView mTextView;

		public NetImageGetter(Context context, TextView textView) {
			this.mContext = context;
			this.mTextView = textView;
		}

		@Override
		public Drawable getDrawable(String source) {
			final UrlDrawable drawable = new UrlDrawable();
			// Zero bounds keep the placeholder from taking room in the line before the picture is
			// there.
			drawable.setBounds(0, 0, 0, 0);
			ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// A missing or zero-height picture is skipped, which also avoids dividing by
					// zero below.
					if (loadedImage == null || loadedImage.getHeight() <= 0) {
						return;
					}
					int height = mTextView.getLineHeight();
					if (height <= 0) {
						height = loadedImage.getHeight();
					}
					// Width keeps the picture's shape: 300x150 at line height 40 gives 300 * 40 /
					// 150 = 80.
					int width = loadedImage.getWidth() * height / loadedImage.getHeight();
					BitmapDrawable picture = new BitmapDrawable(mContext.getResources(), loadedImage);
					picture.setBounds(0, 0, width, height);
					drawable.mDrawable = picture;
					drawable.setBounds(0, 0, width, height);
					// Setting the same text again makes the TextView measure the spans anew with
					// the placeholder's new bounds.
					mTextView.setText(mTextView.getText());
				}
			});
			return drawable;
		}
	}

	/** The img tags are all fromHtml's own; other tags are left to it, which drops them. */
	public static class NetTagHandler implements Html.TagHandler {
		private Context mContext;

		public NetTagHandler(Context context) {
			this.mContext = context;
		}

		@Override
		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		}
	}

	static class UrlDrawable extends BitmapDrawable {
		Drawable mDrawable;

		@Override
		public void draw(Canvas canvas) {
			// Draws nothing until the load fills mDrawable.
			if (mDrawable != null) {
				mDrawable.draw(canvas);
			}
		}
	}
}
