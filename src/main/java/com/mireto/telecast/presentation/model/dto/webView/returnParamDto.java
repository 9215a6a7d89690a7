/*
 * Bundles the current user's id, nickname, avatar and verify value as four strings, each null
 * until set and never checked.
 */
package com.mireto.telecast.presentation.model.dto.webView;

/**
 * The user the web page bridge hands to the page.
 */
public class returnParamDto {
    private String user_id;
    private String user_nick;
    private String user_avatar;
    /**
     * A string, unlike the int identity_auth of the other user types, so its value is passed on as
     * text.
     */
    private String user_verify;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_verify() {
        return user_verify;
    }

    public void setUser_verify(String user_verify) {
        this.user_verify = user_verify;
    }
}
