/*
 * Holds the current user in one static field. Both accessors synchronize on the class, so a set is
 * seen by every later get.
 */
package com.mireto.library.telecast.libs.function.account;

import com.mireto.library.telecast.libs.function.account.domain.User;

/**
 * The user the library's account last logged in (null after logout).
 */
public class AccountManager {

	private static User mUser;

	public static synchronized void setUser(User user) {
		mUser = user;
	}

	public static synchronized User getUser() {
		return mUser;
	}
}
