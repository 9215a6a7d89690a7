/*
 * Returns a blurred copy at 40% of the input's size. Shrinking first makes the blur cheaper and
 * lets the fixed radius cover more of the picture.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap with RenderScript, on a scaled-down copy.
 */
public class BlurBitmapUtil {

	private static final float BITMAP_SCALE = 0.4f;
	private static final float BLUR_RADIUS = 25f;

	public static Bitmap blurBitmap(Bitmap image, Context context) {
		// Rounded and kept at least 1: a 1000 x 500 image gives 400 x 200, and a 2 x 2 image gives
		// 1 x 1.
		int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
		int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
		Bitmap input = Bitmap.createScaledBitmap(image, width, height, false);
		Bitmap output = Bitmap.createBitmap(input);
		RenderScript rs = RenderScript.create(context);
		try {
			ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			Allocation in = Allocation.createFromBitmap(rs, input);
			Allocation out = Allocation.createFromBitmap(rs, output);
			// 25 is the largest radius ScriptIntrinsicBlur accepts.
			blur.setRadius(BLUR_RADIUS);
			blur.setInput(in);
			blur.forEach(out);
			out.copyTo(output);
		} finally {
			rs.destroy();
		}
		return output;
	}
}
