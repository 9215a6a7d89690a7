/*
 * Declares ten download states, whose ordinals follow this declaration order.
 */
package com.mireto.library.telecast.libs.base.download.manager;

public enum DownloadStatus {
	WAIT, STARTED, STARTING, STOPING, STOPED, CANCELING, CANCELED, ERROR, COMPLETING, COMPLETE
}
