/*
 * Gives callers the service's Handler for posting work to its thread.
 */
package com.mireto.library.telecast.libs.base.download;

import android.os.Handler;

public interface DownloadService {
	Handler getHandler();
}
