/*
 * Holds one application installed on the receiving side: package name, version code, server, flag
 * and icon. Only the package name can be read back through this class; the rest can only be set.
 */
package com.hpplay.link.bean;

/**
 * 电视端已安装的应用信息
 */
public class LeboAppInfo {
	private String packageName;
	private int versionCode;
	private String userServer;
	private String flag;
	private String icon;

	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setUserServer(String userServer) {
		this.userServer = userServer;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
