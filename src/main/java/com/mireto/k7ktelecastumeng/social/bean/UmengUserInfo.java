/*
 * Holds the four values one third-party sign-in returned; every field except the platform name has
 * a getter and a setter.
 */
package com.mireto.k7ktelecastumeng.social.bean;

/**
 * What a third-party sign-in gave: the platform name, its access token, the source name the
 * server knows it by and the user's id on that platform.
 */
public class UmengUserInfo {

    private String mPlat;
    private String token;
    private String source;
    private String openId;

    /**
     * The platform name can only be written; this class gives no way to read it back.
     */
    public void setmPlat(String mPlat) {
        this.mPlat = mPlat;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
