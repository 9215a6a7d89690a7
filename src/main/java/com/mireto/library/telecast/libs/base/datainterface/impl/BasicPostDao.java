/*
 * Reuses all of BasicGetDao's loading and delivery and changes only the request method. Because
 * execute computes a cache key only for GET, returning MULTIPART keeps answers out of the cache.
 */
package com.mireto.library.telecast.libs.base.datainterface.impl;

import com.mireto.library.telecast.libs.core.http.impl.ByteRequest;

/**
 * Like BasicGetDao, but sends the parameters as a POST form (multipart when a value is a File).
 * Answers are never cached.
 */
public class BasicPostDao<T> extends BasicGetDao<T> {

	public BasicPostDao(String url, Class<T> cls) {
		super(url, cls);
	}

	@Override
	protected int getMethod() {
		return ByteRequest.MULTIPART;
	}
}
