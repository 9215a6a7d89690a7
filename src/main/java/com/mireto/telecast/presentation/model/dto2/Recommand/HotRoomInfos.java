/*
 * Describes one hot room: its owner's user id, a name, a title array, a snapshot, an audience
 * figure and a game name, plus the owner's UserInfos. The nested user_info and the title array are
 * stored and returned by reference, so changes made through a getter's result show in this object.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

import com.mireto.telecast.presentation.model.dto2.attention.UserInfos;

/**
 * A hot room (api/recommend/all_hot_room).
 */
public class HotRoomInfos {
    private String user_id;
    private String name;
    /**
     * An array rather than one string. It may be null or empty, and nothing here joins it into one
     * line.
     */
    private String[] title;
    private String snapshot;
    /**
     * The audience is text, so counting or sorting by it needs parsing first.
     */
    private String audience;
    private String game_name;
    private UserInfos user_info;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public UserInfos getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfos user_info) {
        this.user_info = user_info;
    }
}
