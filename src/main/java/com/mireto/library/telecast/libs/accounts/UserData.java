/*
 * A serializable login record whose five fields this class lets callers read but not set.
 */
package com.mireto.library.telecast.libs.accounts;

import java.io.Serializable;

/**
 * A saved login (name, password or open id with its source) as the library's first version kept it.
 */
public class UserData implements Serializable {

	/**
	 * The fixed serialVersionUID keeps stored copies readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;
	private String pwd;
	private String openid;
	private String fromId;
	private String iconpath;

	public String getUserName() {
		return userName;
	}

	public String getPwd() {
		return pwd;
	}

	public String getOpenid() {
		return openid;
	}

	public String getFromId() {
		return fromId;
	}

	public String getIconpath() {
		return iconpath;
	}
}
