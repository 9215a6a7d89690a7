/*
 * Holds one image to decode: its URL, a tag derived from that URL, the decoded Bitmap, its width
 * and height, an init flag and a reload counter. Setting the URL is what keeps the tag in step,
 * and a later setTag call replaces that derived value.
 */
package com.mireto.telecast.presentation.model.dto.decodeimg;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mireto.library.telecast.libs.core.security.SecurityUtils;

public class DecodeBean {

	private String imgurl;// 值

	private String tag;// 标签

	private Bitmap mBitmap;// bitmapz值

	private int imgw;// 宽

	private int imgh;// 高

	private boolean isInit;

	public int getRepeatLoad() {
		return repeatLoad;
	}

	public void setRepeatLoad(int repeatLoad) {
		this.repeatLoad = repeatLoad;
	}

	/**
	 * Counter for load attempts, kept beside the limit REPEAT_COUNT (3); nothing here increments
	 * it or checks it against that limit.
	 */
	private int repeatLoad;

	public static final int REPEAT_COUNT = 3;// 重复次数

	public boolean isInit() {
		return isInit;
	}

	public void setIsInit(boolean isInit) {
		this.isInit = isInit;
	}

	public int getImgw() {
		return imgw;
	}

	public void setImgw(int imgw) {
		this.imgw = imgw;
	}

	public int getImgh() {
		return imgh;
	}

	public void setImgh(int imgh) {
		this.imgh = imgh;
	}

	public String getImgurl() {
		return imgurl;
	}

	/**
	 * Rebuilds the tag on every call as "{:" + MD5 of the URL + ":}". A null or empty URL hashes
	 * to an empty string, so all such beans share one tag.
	 */
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
		setTag("{:"+getMd5(this.imgurl)+":}");
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
        this.tag = tag;
    }

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	/**
	 * 计算字符串的 MD5，空串返回 ""
	 */
	private String getMd5(String msg) {
		return TextUtils.isEmpty(msg) ? "" :
				SecurityUtils.getMd5(msg, "UTF-8");
	}

	@Override
	public String toString() {
		return "DecodeBean{" +
				"imgurl='" + imgurl + '\'' +
				", tag='" + tag + '\'' +
				", mBitmap=" + mBitmap +
				", imgw=" + imgw +
				", imgh=" + imgh +
				", isInit=" + isInit +
				", repeatLoad=" + repeatLoad +
				'}';
	}
}
