package com.mireto.library.telecast.libs.core.cache.disk;

import com.mireto.library.telecast.libs.core.cache.CacheEntry;

/**
 * String-keyed store of CacheEntry values, with removal, lookup and full clearing.
 */
public interface IDiskCache {
	public void initialize();

	/**
	 * 获得缓存
	 * 
	 * @param key
	 * @return
	 */
	public CacheEntry get(String key);

	/**
	 * 将数据放入缓存
	 * 
	 * @param key
	 * @param entry
	 */
	public void put(String key, CacheEntry entry);

	/**
	 * 移除缓存数据
	 * 
	 * @param key
	 */
	public void remove(String key);

	/**
	 * 是否有缓存
	 * 
	 * @param key
	 * @return
	 */
	public boolean containsKey(String key);

	/**
	 * 清空缓存
	 */
	public void clear();
}
