/*
 * Carries an anchor's nickname, avatar and room status as unchecked strings, each null until its
 * setter runs.
 */
package com.mireto.telecast.presentation.model.dto.index;

/**
 * The anchor of a room.
 */
public class AnchorUser {
    private String nick;
    private String avatar;
    /**
     * A string, so a status is compared as text, not as a number.
     */
    private String room_status;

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

    public String getRoom_status() {
        return room_status;
    }

    public void setRoom_status(String room_status) {
        this.room_status = room_status;
    }
}
