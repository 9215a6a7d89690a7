/*
 * Registers an app ID and key pair for each of WeChat, QQ Zone and Sina Weibo with the Umeng
 * social SDK's PlatformConfig.
 */
package com.mireto.telecast.presentation.presenter.social;

import com.umeng.socialize.PlatformConfig;

public class UmengInit {

    private static final String WEIXIN_APPID ="WEIXIN_APPID_PLACEHOLDER";
    private static final String WEIXIN_APPKEY ="WEIXIN_APPKEY_PLACEHOLDER";

    private static final String QQ_APPID ="QQ_APPID_PLACEHOLDER";
    private static final String QQ_APPKEY ="QQ_APPKEY_PLACEHOLDER";

    private static final String SINA_APPID ="SINA_APPID_PLACEHOLDER";
    private static final String SINA_APPKEY ="SINA_APPKEY_PLACEHOLDER";

    /**
     * Makes one static PlatformConfig call per platform, passing the ID first and the key second;
     * the class keeps no state, so calling it again only repeats the same settings.
     */
    public static void initUmengService(){
        PlatformConfig.setWeixin(WEIXIN_APPID, WEIXIN_APPKEY);
        PlatformConfig.setQQZone(QQ_APPID, QQ_APPKEY);
        PlatformConfig.setSinaWeibo(SINA_APPID, SINA_APPKEY);
    }

}
