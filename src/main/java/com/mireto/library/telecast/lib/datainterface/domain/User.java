/*
 * A serializable holder of one user name, which this class exposes only through its getter.
 */
package com.mireto.library.telecast.lib.datainterface.domain;

import java.io.Serializable;

/**
 * The signed-in user as the library's first version kept it.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;

	public String getUsername() {
		return username;
	}
}
