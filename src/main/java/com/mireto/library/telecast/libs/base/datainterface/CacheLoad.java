/*
 * Cache keyed by URL that stores CacheEntry objects, with a switch to turn caching off.
 */
package com.mireto.library.telecast.libs.base.datainterface;

import com.mireto.library.telecast.libs.core.cache.CacheEntry;

/**
 * 缓存接口类
 */
public interface CacheLoad {

	/**
	 * 不用缓存
	 */
	public void setNoCache();

	CacheEntry get(String url);

	void put(String url, CacheEntry entry);

}
