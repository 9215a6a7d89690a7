/*
 * Supplies a single int limit; this interface does not say what it bounds.
 */
package com.mireto.library.telecast.libs.base.download.manager;

public interface DownloadLimiter {
	int getLimit();
}
