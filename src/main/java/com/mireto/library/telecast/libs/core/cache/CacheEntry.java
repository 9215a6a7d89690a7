/*
 * Cached response with its headers, server date and ETag, a payload held as bytes or a Bitmap, and
 * an expiry check.
 */
package com.mireto.library.telecast.libs.core.cache;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Map;

public class CacheEntry {
	/**
	 * 本地取得的头信息
	 */
	public Map<String, String> responseHeaders = Collections.emptyMap();
	/**
	 * 服务器给返回的时间
	 */
	public long serverDate;
	/**
	 * Absolute expiry time in epoch milliseconds, not a duration, so the default of 0 makes
	 * isExpired always true.
	 */
	public long ttl;
	public String etag;
	public Bitmap bitmap;
	public byte[] data;

	/**
	 * 判断缓存数据有没有过期
	 * 
	 * @return
	 */
	public boolean isExpired() {
		// 大于有效期，认为过期--用时间判断，如果修改了系统时间可能会有问题
		boolean expired = ttl < System.currentTimeMillis();

		return expired;
	}

}
