/*
 * Holds one saved account entry as a plain serializable bean, which initWithUser fills from a User
 * and the setters complete. Nothing checks the values, so a null name or open id is stored as
 * given.
 */
package com.mireto.library.telecast.libs.function.account.domain;

import java.io.Serializable;

/**
 * The stored login of one user (the account list): name or open id with platform id, password,
 * icon, when it was last used and whether it came from the old version's store.
 */
public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String pwd;
	private String openid;
	private int fromId;
	private String iconpath;
	private boolean oldversion;
	/**
	 * Login time as User.getLogintime() gives it. initWithUser overwrites it, and setTime can
	 * replace it.
	 */
	private long time;

	/**
	 * Takes the name, open id, platform id and login time of a user who just logged in.
	 */
	public void initWithUser(User user) {
		// pwd, iconpath and oldversion are not touched here, so calling this on an existing entry
		// keeps its stored password, icon and flag.
		userName = user.getUsername();
		openid = user.getOpenid();
		fromId = user.getFromid();
		time = user.getLogintime();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public boolean isOldversion() {
		return oldversion;
	}

	public void setOldversion(boolean oldversion) {
		this.oldversion = oldversion;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
