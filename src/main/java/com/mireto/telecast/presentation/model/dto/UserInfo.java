/*
 * Holds one user's id, nick, avatar, gender and status as strings, plus a boolean that the ban
 * list sets while users are being chosen.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * A user: an anchor of the old room API, or a banned user of the room's ban list (isCheck is the list's choice).
 */
public class UserInfo {
    private String id;
    private String nick;
    private String avatar;
    private String gender;
    /**
     * status is a String, so compare it with equals, not ==.
     */
    private String status;
    /**
     * isCheck starts false, so a freshly parsed user is not chosen until setIsCheck(true) runs.
     */
    private boolean isCheck;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
