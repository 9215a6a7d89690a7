/*
 * Hands the SMSSDK library this class's fixed key and secret so that its SMS features start up
 * against the given context.
 */
package com.mireto.k7ktelecastumeng.sharesdk;

import android.content.Context;

import cn.smssdk.SMSSDK;

public class ShareSDKInit {

    private static final String APPKEY = "YOUR_APP_KEY";
    private static final String APPSECRET = "YOUR_APP_SECRET";

    public static void initShareSDK(Context context) {
        SMSSDK.initSDK(context, APPKEY, APPSECRET);
    }

}
