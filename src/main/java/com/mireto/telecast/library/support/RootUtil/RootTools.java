/*
 * Offers two root checks. isRootAvailable only looks for an su file in each PATH directory, while
 * isAccessGiven actually runs su and so can block until it exits.
 */
package com.mireto.telecast.library.support.RootUtil;

import java.io.File;
import java.io.InputStream;

/**
 * Root checks for screen capture on old systems: an su binary on the PATH, and whether su grants
 * root (its "id" prints uid=0).
 */
public class RootTools {

	public static boolean isRootAvailable() {
		String path = System.getenv("PATH");
		if (path == null) {
			return false;
		}
		for (String dir : path.split(":")) {
			if (new File(dir, "su").exists()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAccessGiven() {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(new String[] { "su", "-c", "id" });
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[256];
			// Only what this first read returns, at most 256 bytes, is searched for uid=0.
			int n = in.read(buffer);
			process.waitFor();
			return n > 0 && new String(buffer, 0, n).contains("uid=0");
		} catch (Exception e) {
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
}
