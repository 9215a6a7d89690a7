/*
 * Checked exception thrown from DownloadChecker.check; its constructors forward message and cause
 * to Exception and add nothing.
 */
package com.mireto.library.telecast.libs.base.download.manager;

public class CheckException extends Exception {
	public CheckException() {
		super();
	}

	public CheckException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CheckException(String detailMessage) {
		super(detailMessage);
	}

	public CheckException(Throwable throwable) {
		super(throwable);
	}
}
