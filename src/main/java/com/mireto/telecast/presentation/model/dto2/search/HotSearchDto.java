/*
 * Carries one anchor from the hot-anchor search: the user id, nickname and avatar, all as strings
 * with plain getters and setters.
 */
package com.mireto.telecast.presentation.model.dto2.search;

/**
 * One hot anchor of api/search/hot_anchor.
 */
public class HotSearchDto {

    /**
     * The underscore in user_id carries into the accessor names getUser_id and setUser_id.
     */
    private String user_id;
    private String nick;
    private String avatar;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
