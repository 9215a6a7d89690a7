/*
 * Fixed values for account sign-in: the login-state integers reported to callers, plus the Tencent
 * and Sina keys, scope and callback addresses used by third-party login.
 */
package com.mireto.library.telecast.libs.function.account.constants;

/**
 * 账户常量
 */
public class AccountConstants {
	/**
	 * 返回的登录状态
	 */
	public class LoginState{
		public static final int SUCCESS = 1;
		public static final int ERROR = 2;
	}
	
	/***
	 * 腾讯appid
	 */
	public static final String TENCENT_APPID = "YOUR_TENCENT_APP_ID";
	/**
	 * The comma-separated permission list passed as the scope to the Tencent login call.
	 */
	public static final String TENCENT_SCOPE = "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";
	
	
	public static final String CALLBACK = "auth://tauth.qq.com/";
	
	/**
	 * 新浪微博key
	 */
	public static final String SINA_KEY = "YOUR_SINA_APP_KEY";
	/**
	 * 回调页
	 */
	public static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
}
