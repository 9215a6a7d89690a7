/*
 * Maps each key to a reference that the subclass builds in createReference, and reads the value
 * through it. When the collector clears a value, get returns null for it, but its key stays in the
 * map and keys lists it until it is removed or the cache is cleared.
 */
package com.mireto.library.telecast.libs.core.cache.memory;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache whose values are held through the references a subclass makes (weak, soft...),
 * so the collector may take them; a taken value reads as absent.
 */
public abstract class AbstractMemoryCache<K, V> implements IMemoryCache<K, V> {

	private final Map<K, Reference<V>> softMap = Collections.synchronizedMap(new HashMap<K, Reference<V>>());

	@Override
	public V get(K key) {
		Reference<V> reference = softMap.get(key);
		return reference == null ? null : reference.get();
	}

	@Override
	public boolean put(K key, V value) {
		softMap.put(key, createReference(value));
		return true;
	}

	@Override
	public void remove(K key) {
		softMap.remove(key);
	}

	@Override
	public Collection<K> keys() {
		// Iterating the key set of a synchronized map needs the map's own lock. Copying under that
		// lock gives callers a snapshot that later puts and removes can't disturb.
		synchronized (softMap) {
			return new ArrayList<K>(softMap.keySet());
		}
	}

	@Override
	public void clear() {
		softMap.clear();
	}

	protected abstract Reference<V> createReference(V value);
}
