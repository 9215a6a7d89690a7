/*
 * Model of one anchor's room. fastjson fills it through the setters by key name, and the nested
 * live_url and user_info are parsed into PlayUrlBean and UserInfo.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.model.dto.PlayUrlBean;
import com.mireto.telecast.presentation.model.dto.UserInfo;

/**
 * An anchor's room as the old room API gives it (room_info of RoomInfoDto, and the kind-0 room lists).
 */
public class AnchorDto {
    /**
     * user_id and room_id are separate keys and are kept apart.
     */
    private String user_id;
    private String room_id;
    private String name;
    private String nick;
    private String title;
    private String avatar;
    private String snapshot;
    private String intro;
    private String game_name;
    /**
     * audience is kept as text, while fans, followed and status are ints.
     */
    private String audience;
    /**
     * An int field whose key is missing reads as 0.
     */
    private int fans;
    private int followed;
    /**
     * Kept as the server's int; no meaning is given to its values here.
     */
    private int status;
    /**
     * Null when the answer has no live_url object.
     */
    private PlayUrlBean live_url;
    /**
     * Null when the answer has no user_info object.
     */
    private UserInfo user_info;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
