/*
 * Has a single no-argument callback method, so implementers receive no details with the
 * notification.
 */
package com.mireto.telecast.presentation.presenter.account;

/** 登陆或登出状态 监听接口;
 */
public interface ILoginChangeListener {
	void onLoginChange();
}
