/*
 * An immutable pair of an app's display label and its package name, both fixed at construction, as
 * built by LocalAppUtils.getLocalAppsNoSystem.
 */
package com.mireto.telecast.presentation.presenter.localapp;

/**
 * An installed app: its label and package.
 */
public class LocalAppBean {
	private String appName;
	private String appPackage;

	public LocalAppBean(String appName, String appPackage) {
		this.appName = appName;
		this.appPackage = appPackage;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPackage() {
		return appPackage;
	}
}
