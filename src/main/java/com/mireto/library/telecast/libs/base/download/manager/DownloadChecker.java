/*
 * Rejects a download by throwing CheckException; the extra argument is an untyped Object.
 */
package com.mireto.library.telecast.libs.base.download.manager;

import android.content.Context;

public interface DownloadChecker {
	void check(Context context, Object ext) throws CheckException;
}
