/*
 * Declares login, registration and logout operations, each taking untyped variable arguments.
 */
package com.mireto.telecast.presentation.presenter.account;

public interface IAccount {

	/**登陆
	 */
	void login(Object... data);
	
	/**注册
	 */
	void register(Object... data);
	
	void logout(Object... data);
}
