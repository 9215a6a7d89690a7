/*
 * Holds a fan count, a formatted fan count and a user id, all as strings with plain accessors and
 * no checks. AttentionAnchor2 uses its own inner Countuserinfo with the same fields instead.
 */
package com.mireto.telecast.presentation.model.dto2.attention;

/**
 * 用户信息
 */
public class CountUserInfos {

    private String fans;
    private String fans_format;
    private String uid;

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFans_format() {
        return fans_format;
    }

    public void setFans_format(String fans_format) {
        this.fans_format = fans_format;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
