/*
 * Holds the library's paths and settings in one lazily made instance. buildConfig must run before
 * the path getters, which return null until then. It reads the Config annotation on the
 * application class and expands $sdcard in the global path first. That order matters because the
 * public path then replaces $global with the finished global path and $pkgname with the package
 * name.
 */
package com.mireto.library.telecast.libs.core.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Library settings read from the {@link Config} annotation of the application class: the global and the public
 * base paths (with $sdcard, $global and $pkgname expanded) and the cache lifetime of GET answers.
 */
public class Configuration {

	private static Configuration mConfiguration;

	private String mGlobalBasePath;
	private String mPublicBasePath;
	private int mSign;
	/**
	 * buildConfig never sets this, so it stays 0 until setCacheTTL is called.
	 */
	private long mCacheTTL;

	private Configuration() {
	}

	public static synchronized Configuration getConfiguration() {
		if (mConfiguration == null) {
			mConfiguration = new Configuration();
		}
		return mConfiguration;
	}

	/**
	 * Reads the {@link Config} of the application class and creates the public base folder.
	 */
	public void buildConfig(Context context) {
		Config config = context.getApplicationContext().getClass().getAnnotation(Config.class);
		if (config == null) {
			throw new IllegalStateException("the application class has no @Config");
		}
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Example: with external storage at /storage/emulated/0 and a pattern of
		// $sdcard/telecast/, the result is /storage/emulated/0/telecast. trim drops only one
		// trailing slash.
		mGlobalBasePath = trim(config.globalBasePath().replace("$sdcard", sdcard));
		mPublicBasePath = trim(config.publicBasePath().replace("$global", mGlobalBasePath)
				.replace("$pkgname", context.getPackageName()));
		mSign = config.sign();
		// The result of mkdirs is not checked. The public folder is made here, while the global
		// folder is made by whoever first asks for a subfolder of it.
		new File(mPublicBasePath).mkdirs();
	}

	private static String trim(String path) {
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	public String getGlobalBasePath() {
		return mGlobalBasePath;
	}

	public String getPublicBasePath() {
		return mPublicBasePath;
	}

	public int getSign() {
		return mSign;
	}

	public long getCacheTTL() {
		return mCacheTTL;
	}

	public void setCacheTTL(long cacheTTL) {
		mCacheTTL = cacheTTL;
	}
}
