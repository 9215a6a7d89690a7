/*
 * Keys for the Bundle entries that account implementations hand to IAccountListener.
 * TencentAccountController fills OPENID, ICON_PATH and USER_NAME, and MzwAccount fills USER_DATA,
 * USER, RESULT and ACCOUNTINFO.
 */
package com.mireto.library.telecast.libs.function.account.constants;

public class BundleConstantas {
    /**
     * 腾讯openid
     */
    public static final String OPENID = "openId";
    /**
     * 腾讯icon路径
     */
    public static final String ICON_PATH = "iconPath";
    /**
     * 腾讯用户名
     */
    public static final String USER_NAME = "userName";
    /**
     * 账户信息
     */
    public static final String ACCOUNTINFO = "info";
    /**
     * 登录结果
     */
    public static final String RESULT = "result";
    /**
     * 用户数据
     */
    public static final String USER_DATA = "userdata";

    /**
     * Key for the User object, stored beside USER_DATA after a successful login.
     */
    public static final String USER = "user";

    /**
     * 返回的登录状态
     */
    public static final String LOGIN_STATE = "state";
}
