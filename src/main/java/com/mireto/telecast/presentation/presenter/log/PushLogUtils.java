/*
 * Writes each line to logcat every time, and to the push log only while the flag is on. The flag
 * is read on every call, so switching it affects the next line logged.
 */
package com.mireto.telecast.presentation.presenter.log;

import android.util.Log;

/**
 * The streaming log: every line goes to logcat, and while the push log is switched on
 * (PushLogPresenter) also to PushLogManager's log file, which uploadLog sends.
 */
public class PushLogUtils {

	/**
	 * volatile, so a switch made on one thread is seen by loggers on other threads.
	 */
	private static volatile boolean isPullServer = false;

	public static void setIsPullServer(boolean pullServer) {
		isPullServer = pullServer;
	}

	public static void i(String tag, String msg) {
		// String.valueOf turns a null message into the text null before logcat gets it, while the
		// push log receives the raw value.
		Log.i(tag, String.valueOf(msg));
		if (isPullServer) {
			PushLogManager.getManager().push_I(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
		if (isPullServer) {
			PushLogManager.getManager().push_V(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
		if (isPullServer) {
			PushLogManager.getManager().push_E(tag, msg);
		}
	}

	public static void uploadLog() {
		PushLogManager.getManager().uploadFile();
	}
}
