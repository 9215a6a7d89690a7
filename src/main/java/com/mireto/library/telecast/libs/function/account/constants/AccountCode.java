/*
 * Shared constants for verification-code broadcasts: the action, the message key and the expected
 * code length.
 */
package com.mireto.library.telecast.libs.function.account.constants;

public class AccountCode {

    public static final String CODE_BROADCAST = "com.muzhiwan.code"; // 验证码广播
    public static final String CODE = "code"; // 短信内容key
    public static final int CODE_LENGTH = 4;
}
