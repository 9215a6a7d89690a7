/*
 * Serializable holder for a user's name, open id, fromid and login time, with plain accessors and
 * no checks.
 */
package com.mireto.library.telecast.libs.function.account.domain;

import java.io.Serializable;

/**
 * A user of the library's account: the user name, or the open id with the platform id (fromid)
 * for a third-party account, and when the user logged in.
 */
public class User implements Serializable {

	/**
	 * A fixed serialVersionUID lets copies written by earlier builds still deserialize, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String username;
	private String openid;
	private int fromid;
	private long logintime;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public int getFromid() {
		return fromid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public long getLogintime() {
		return logintime;
	}

	public void setLogintime(long logintime) {
		this.logintime = logintime;
	}
}
