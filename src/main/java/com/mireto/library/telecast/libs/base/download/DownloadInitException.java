/*
 * Checked exception for download setup failures; its four constructors only forward message and
 * cause to Exception.
 */
package com.mireto.library.telecast.libs.base.download;

public class DownloadInitException extends Exception {
	public DownloadInitException() {
		super();
	}

	public DownloadInitException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DownloadInitException(String detailMessage) {
		super(detailMessage);
	}

	public DownloadInitException(Throwable throwable) {
		super(throwable);
	}
}
