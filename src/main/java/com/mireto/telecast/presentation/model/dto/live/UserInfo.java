/*
 * Holds a user's id, nickname, avatar and gender as strings, and is Serializable so Java
 * serialization can write it out. No serialVersionUID is declared, so the JVM derives one from the
 * class shape, and changing the fields breaks reading copies serialized earlier.
 */
package com.mireto.telecast.presentation.model.dto.live;

import java.io.Serializable;

/**
 * A user as the live lists show them.
 */
public class UserInfo implements Serializable {
    private String id;
    private String nick;
    private String avatar;
    /**
     * Gender is free text; the class puts no limit on its values.
     */
    private String gender;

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
}
