/*
 * Carries a login request's URL and parameter map as one serializable value, both fixed at
 * construction. The map is the caller's own instance, so later changes to it show here.
 */
package com.mireto.library.telecast.libs.function.account.listener.info;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What an account login sends: the login URL and its parameters.
 */
public class AccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String url;
	private final HashMap<String, String> params;

	public AccountInfo(String url, HashMap<String, String> params) {
		this.url = url;
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public HashMap<String, String> getParams() {
		return params;
	}
}
