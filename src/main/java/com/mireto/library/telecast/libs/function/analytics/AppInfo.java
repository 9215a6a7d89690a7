/*
 * Describes one installed app for the analytics, and its identity is package name plus version
 * code only. Device id, install time, title and version name are carried but ignored by equals and
 * hashCode, so a set of these merges records that differ only in those fields.
 */
package com.mireto.library.telecast.libs.function.analytics;

import java.io.Serializable;

/**
 * One app installed on the device as the analytics report it. Two records are the same app when
 * package name and version code agree.
 */
public class AppInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deviceid;
	private long installTime;
	private String packageName;
	private String title;
	private int versionCode;
	private String versionName;

	public AppInfo(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AppInfo)) {
			return false;
		}
		AppInfo other = (AppInfo) o;
		return versionCode == other.versionCode
				&& (packageName == null ? other.packageName == null : packageName.equals(other.packageName));
	}

	@Override
	public int hashCode() {
		// Agrees with equals: a null package counts as 0, so a null package with version code 7
		// hashes to 7.
		return (packageName == null ? 0 : packageName.hashCode()) * 31 + versionCode;
	}
}
