/*
 * Resolves an identifier once per process by asking each source in order and caching the first
 * non-null answer. After that, calls return the cache without locking. If no source gives one,
 * IdentifierException is thrown and the next call tries again.
 */
package com.pribetra.plugin.net;

import android.content.Context;

import com.pribetra.plugin.exception.IdentifierException;

public class IdentifierProvider {
	private static volatile String cachedIdentifier;

	public static String getIdentifier(Context context, boolean requireGoogle)
			throws IdentifierException {
		// Double-checked locking on a volatile field, so only callers arriving before the cache is
		// filled contend for the lock.
		if (cachedIdentifier == null) {
			synchronized (IdentifierProvider.class) {
				if (cachedIdentifier == null) {
					String id = null;
					// 依次尝试各个来源，返回第一个非空结果
					for (IdentifierSource source : IdentifierSource
							.getSources()) {
						try {
							id = source.getIdentifier(context);
							cachedIdentifier = id;
						} catch (IdentifierException e) {
						}
						if (id != null) {
							return id;
						}
					}
					throw new IdentifierException();
				}
			}
		}
		return cachedIdentifier;
	}

	private static void checkPermission(Context context, String permission) {
		int i = context.getPackageManager().checkPermission(permission,
				context.getPackageName());
		if (i != 0)
			throw new SecurityException("Permission " + permission
					+ " is required");
	}

}
