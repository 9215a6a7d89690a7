/*
 * Holds an anchor of the home feed: a numeric id, nickname, gender, type, avatar and packageName.
 * Nothing here derives packageName from the other fields, so it holds only what a caller or parser
 * sets.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

/**
 * An anchor of the home feed (data_2, data_4 of api/assemble/app_index_v1).
 */
public class AnchorUser2 {
    /**
     * An int, so it reads 0 when absent, while the other user types keep the id as a string.
     */
    private int id;
    private String nick;
    private String gender;
    private String type;
    private String packageName;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
