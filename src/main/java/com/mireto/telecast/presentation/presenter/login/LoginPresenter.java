/*
 * A thin front for login that holds a context and passes each call straight on.
 */
package com.mireto.telecast.presentation.presenter.login;

import android.content.Context;

import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

/**
 * Login with a phone number or account name and password. The request goes through LoginBiz
 * (AccountManager.login), which keeps a returned User as the login before the callback hears of
 * it.
 */
public class LoginPresenter {
	/**
	 * Used only to look up the AccountManager instance at each login.
	 */
	private Context mContext;

	public LoginPresenter(Context context) {
		this.mContext = context;
	}

	public void login(String userName, String pwd, IAccountPresenterCallBack loginCallBack) {
		// The callback given here is the one that hears the result; nothing is checked before the
		// call.
		AccountManager.getInstance(mContext).login(userName, pwd, loginCallBack);
	}
}
