/*
 * Memory cache of CacheEntry values keyed by string that holds its entries through weak
 * references.
 */
package com.mireto.library.telecast.libs.core.cache.memory.impl;

import com.mireto.library.telecast.libs.core.cache.CacheEntry;
import com.mireto.library.telecast.libs.core.cache.memory.AbstractMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakMemoryCache extends
		AbstractMemoryCache<String, CacheEntry> {

	@Override
	protected Reference<CacheEntry> createReference(CacheEntry value) {
		// The garbage collector may clear a weakly held entry once nothing else references it
		// strongly.
		return new WeakReference<CacheEntry>(value);
	}

}
