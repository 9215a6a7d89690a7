/*
 * Contract that each sign-in provider implements. login and register take an Activity, logout
 * takes only a Context, and each reports through the listener it is given.
 */
package com.mireto.library.telecast.libs.function.account;

import android.app.Activity;
import android.content.Context;

import com.mireto.library.telecast.libs.function.account.listener.IAccountListener;
import com.mireto.library.telecast.libs.function.account.listener.info.AccountInfo;

/**
 * One way of signing in (the library's own account, QQ...): its answers go to the IAccountListener.
 */
public interface IAccount {

	void login(Activity context, AccountInfo info, IAccountListener mListener);

	void logout(Context context, IAccountListener mListener);

	void register(Activity context, AccountInfo info, IAccountListener mListener);

	/**
	 * cancel takes no listener, so whatever it stops gets no separate answer through this
	 * contract.
	 */
	void cancel();
}
