package com.mireto.library.telecast.libs.core.cache.memory;

import java.util.Collection;

/**
 * 内存缓存模型
 */
public interface IMemoryCache<K, V> {
	/**
	 * 放入内存缓存
	 *
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean put(K key, V value);

	/**
	 * 获取缓存的数据
	 *
	 * @param key
	 * @return
	 */
	public V get(K key);

	/**
	 * 删除缓存
	 * @param key
	 */
	public void remove(K key);

	/**
	 * 获取缓存集合的key值
	 *
	 * @return
	 */
	public Collection<K> keys();

	/**
	 * 清空缓存
	 */
	public void clear();
}
