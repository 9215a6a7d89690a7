/*
 * Checks a fixed list of common su locations, unlike RootTools.isRootAvailable, which searches the
 * PATH directories.
 */
package com.mireto.telecast.library.util;

import java.io.File;

/**
 * Shell facts of the device.
 */
public class CmdUtils {

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sbin/su", "/vendor/bin/su", "/su/bin/su" };

	/** True when an su binary is found. */
	public static boolean haveRoot() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
