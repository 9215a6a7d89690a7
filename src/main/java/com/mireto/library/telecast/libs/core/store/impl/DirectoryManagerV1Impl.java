/*
 * Resolves named folders under the Configuration's global base path through one lazily made
 * instance. Each call creates the folder when it is missing, so buildConfig must have run first.
 */
package com.mireto.library.telecast.libs.core.store.impl;

import com.mireto.library.telecast.libs.core.config.Configuration;

import java.io.File;

/**
 * The library's folders: one named folder under the global base path of the Configuration, made
 * when first asked for.
 */
public class DirectoryManagerV1Impl {

	private static DirectoryManagerV1Impl mInstance;

	public static synchronized DirectoryManagerV1Impl getInstance() {
		if (mInstance == null) {
			mInstance = new DirectoryManagerV1Impl();
		}
		return mInstance;
	}

	public File getGlobalDirectory(String name) {
		File dir = new File(Configuration.getConfiguration().getGlobalBasePath(), name);
		if (!dir.exists()) {
			// mkdirs also creates the global base folder itself if it does not exist yet.
			dir.mkdirs();
		}
		return dir;
	}
}
