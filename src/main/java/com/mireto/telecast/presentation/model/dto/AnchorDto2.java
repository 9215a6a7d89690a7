/*
 * Model of one anchor in the room-user list; fastjson fills it through the setters by key name.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.model.dto.PlayUrlBean;
import com.mireto.telecast.presentation.model.dto.UserInfo;

/**
 * An anchor of api/user/get_room_user_list.
 */
public class AnchorDto2 {
    /**
     * The key is id here, not user_id as in AnchorDto.
     */
    private String id;
    private String name;
    private String nick;
    private String avatar;
    /**
     * Unlike AnchorDto's int fans, this count is a String and has to be parsed before any
     * arithmetic.
     */
    private String fans;
    private PlayUrlBean live_url;
    /**
     * Null when the answer has no user_info object.
     */
    private UserInfo user_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public PlayUrlBean getLive_url() {
        return live_url;
    }

    public void setLive_url(PlayUrlBean live_url) {
        this.live_url = live_url;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
