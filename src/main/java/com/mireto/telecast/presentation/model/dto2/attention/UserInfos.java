/*
 * Holds the user behind a followed anchor or room, and is nested in HotRoomInfos and
 * WatchRecordDto.WatchRecord. Its five fields match UserInfoSimpleDto and BankUserInfo, so a field
 * change here reaches every type that embeds it.
 */
package com.mireto.telecast.presentation.model.dto2.attention;

/**
 * The user of a followed anchor or room.
 */
public class UserInfos {
    private String id;
    private String nick;
    private String avatar;
    private String gender;
    /**
     * An int that reads 0 when absent, so 0 cannot be told apart from a missing value.
     */
    private int identity_auth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getIdentity_auth() {
        return identity_auth;
    }

    public void setIdentity_auth(int identity_auth) {
        this.identity_auth = identity_auth;
    }
}
