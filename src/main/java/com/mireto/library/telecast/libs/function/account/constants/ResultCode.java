/*
 * Numeric result codes for login and registration failures, grouped into two nested classes.
 * PWD_ERROR (108) and ERROR_USERNAME (107) have the same values in both groups, so a code alone
 * doesn't show which operation produced it. Login uses 104–109 and registration 107–112 plus 115.
 */
package com.mireto.library.telecast.libs.function.account.constants;

public class ResultCode {
	/**
	 * 登录code
	 */
	public class LoginCode{
		/**
		 * 用户未注册时,登录应返回的错误码
		 */
		public static final int UN_REGISTER = 104;
		/**
		 * 用户名密码错误返回结果
		 */
		public static final int ERROR_USERNAME = 107;
		/**
		 * 密码错误
		 */
		public static final int PWD_ERROR = 108;
		/**
		 * 账号未绑定手机号
		 */
		public static final int UN_PHONE_REGISTER = 105;
		/**
		 * 用户名或者密码错误
		 */
		public static final int PWD_WRONG = 106;
		/**
		 * 第三方平台未注册
		 */
		public static final int UN_THIRD_REGISTER = 109;
	}
	
	/**
	 * 注册code
	 */
	public class RegisterCode{
		/**
		 * 用户名已存在
		 */
		public static final int HAS_USERNAME = 110;
		/**
		 * 密码有误
		 */
		public static final int PWD_ERROR = 108;
		/**
		 * 用户名有误
		 */
		public static final int ERROR_USERNAME = 107;
		/**
		 * 手机号已绑定
		 */
		public static final int HAS_BIND_PHONE = 111;
		/**
		 * 手机验证码错误
		 */
		public static final int ERROR_PHONE_CODE = 112;
		
		/**
		 * 手机号已绑定其他账户
		 */
		public static final int HAS_BIND_USER = 115;
	}
}
