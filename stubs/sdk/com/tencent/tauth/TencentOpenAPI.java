// Stand-in for the Tencent tauth SDK's TencentOpenAPI (a sign-in service; no registry serves that SDK): the open id
// and the user info behind an access token TencentOpenAPI2.logIn handed out. A token it did not hand out fails.
package com.tencent.tauth;

import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.bean.UserInfo;
import com.tencent.tauth.http.Callback;

public class TencentOpenAPI {

    private static final int ERROR_TOKEN = 100014;

    public static void openid(String accessToken, Callback callback) {
        int dot = accessToken == null ? -1 : accessToken.indexOf('.');
        if (dot <= 0) {
            callback.onFail(ERROR_TOKEN, "access token invalid");
            return;
        }
        callback.onSuccess(new OpenId(accessToken.substring(0, dot)));
    }

    public static void userInfo(String accessToken, String appId, String openId, Callback callback) {
        if (accessToken == null || openId == null || !accessToken.startsWith(openId + ".")) {
            callback.onFail(ERROR_TOKEN, "access token does not belong to " + openId);
            return;
        }
        callback.onSuccess(new UserInfo("QQ" + openId.substring(0, Math.min(6, openId.length())), ""));
    }
}
