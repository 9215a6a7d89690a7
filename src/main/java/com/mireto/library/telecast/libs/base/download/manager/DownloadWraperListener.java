/*
 * Gets TaskStatus error, state and progress updates, data-change notices, and vcode requests that
 * come with a mutable StringBuilder.
 */
package com.mireto.library.telecast.libs.base.download.manager;

import com.mireto.library.telecast.libs.base.download.TaskStatus;

public interface DownloadWraperListener {
	void onError(TaskStatus downInfo);

	void onStateChanged(TaskStatus downInfo);

	void onProgress(TaskStatus downInfo);

	void onVCodeCall(String vcodeUrl, StringBuilder vcode);

	void onDataChanged();
}
