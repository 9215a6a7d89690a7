package com.mireto.library.telecast.libs.function.account;

/**
 * 账号动作类型
 *
 */
public enum AccountActionType {

	/** 登录 */
	LOGIN,
	/** 注册 */
	REGISTER;
}
