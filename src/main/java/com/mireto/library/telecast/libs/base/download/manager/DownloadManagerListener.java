/*
 * Signals database initialization success or failure, one callback for each.
 */
package com.mireto.library.telecast.libs.base.download.manager;

public interface DownloadManagerListener {
	void onDatabaseInited();
	void onDatabaseInitedError();
}
