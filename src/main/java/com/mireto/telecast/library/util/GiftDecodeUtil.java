/*
 * Builds chat lines as SpannableStrings. operateColorTextStr colours a name, then
 * operateContainesImgMeg replaces picture tags in place with each bean's loaded bitmap, scaled by
 * compressImg2. getBeansByUrls makes the beans for a set of urls, and decodeContanisGiftMsg strips
 * the tags that still stand in a plain text.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.mireto.telecast.presentation.model.dto.decodeimg.DecodeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Chat texts with a coloured name and prefix pictures. A picture stands in the text as the tag of
 * its DecodeBean ("{:md5 of url:}") until MessageCoreParse has loaded it.
 */
public class GiftDecodeUtil {

	/**
	 * Matches "{:", then any run of characters other than braces and colons, then ":}". When tags
	 * are removed, "hi{:ab12:}!" becomes "hi!".
	 */
	private static final Pattern IMAGE_TAG = Pattern.compile("\\{:[^{}:]*:\\}");

	/** The same id for the same urls in the same order; "" for none. */
	public static String getUniqueId(String[] urls) {
		if (urls == null || urls.length == 0) {
			return "";
		}
		// Order matters: {"a", "b"} gives "a|b" and {"b", "a"} gives "b|a".
		return TextUtils.join("|", urls);
	}

	/** One bean per url, to be shown at width x height (width <= 0: width from the picture's shape). */
	public static List<DecodeBean> getBeansByUrls(String[] urls, int width, int height) {
		List<DecodeBean> beans = new ArrayList<DecodeBean>();
		if (urls == null) {
			return beans;
		}
		for (String url : urls) {
			DecodeBean bean = new DecodeBean();
			bean.setImgurl(url);
			bean.setImgw(width);
			bean.setImgh(height);
			beans.add(bean);
		}
		return beans;
	}

	/** The text without the picture tags that are still in it. */
	public static String decodeContanisGiftMsg(Context context, String colorStr, int colorId, String message) {
		if (message == null) {
			return "";
		}
		return IMAGE_TAG.matcher(message).replaceAll("");
	}

	/** The message with the first colorStr in it coloured by the colour resource colorId. */
	public static SpannableString operateColorTextStr(Context context, String colorStr, String message, int colorId) {
		SpannableString value = new SpannableString(message == null ? "" : message);
		if (!TextUtils.isEmpty(colorStr) && message != null) {
			// indexOf finds only the first occurrence, so a name repeated in the message is
			// coloured once.
			int start = message.indexOf(colorStr);
			if (start >= 0) {
				value.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start,
						start + colorStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return value;
	}

	/** Puts the loaded picture of each bean over every place of its tag in message. */
	public static SpannableString operateContainesImgMeg(Context context, String message, SpannableString value,
			List<DecodeBean> beans) {
		if (message == null || beans == null) {
			return value;
		}
		for (DecodeBean bean : beans) {
			Bitmap bitmap = bean.getmBitmap();
			String tag = bean.getTag();
			if (bitmap == null || TextUtils.isEmpty(tag)) {
				continue;
			}
			// Scaled once per bean; the same bitmap backs every span of that tag.
			Bitmap scaled = compressImg2(bitmap, bean.getImgw(), bean.getImgh());
			// Positions are searched in message but the spans go on value, so value must hold the
			// same text, for example the result of operateColorTextStr on this message. The length
			// check keeps a span from running past the end of value.
			int start = message.indexOf(tag);
			while (start >= 0 && start + tag.length() <= value.length()) {
				value.setSpan(new ImageSpan(context, scaled), start, start + tag.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The next search starts after the current tag, so matches never overlap.
				start = message.indexOf(tag, start + tag.length());
			}
		}
		return value;
	}

	/**
	 * The bitmap scaled to width x height. A side <= 0 follows from the other and the picture's
	 * shape; with both <= 0 the bitmap comes back as it is.
	 */
	public static Bitmap compressImg2(Bitmap source, int width, int height) {
		if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
			return source;
		}
		if (width <= 0 && height <= 0) {
			return source;
		}
		if (width <= 0) {
			// Integer division keeps the shape: a 200x100 source asked for height 40 gets width
			// 200 * 40 / 100 = 80. Math.max keeps each side at least 1, since createScaledBitmap
			// needs positive sizes.
			width = Math.max(1, source.getWidth() * height / source.getHeight());
		} else if (height <= 0) {
			height = Math.max(1, source.getHeight() * width / source.getWidth());
		}
		return Bitmap.createScaledBitmap(source, width, height, true);
	}
}
