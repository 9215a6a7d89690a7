/*
 * Maps one list entry into plain fields. It pairs room and user ids with display text and a nested
 * PlayUrlBean for playing. Fields start as null, except room_id, which starts at 0, and nothing is
 * validated.
 */
package com.mireto.telecast.presentation.model.dto.live;

import com.mireto.telecast.presentation.model.dto.PlayUrlBean;

/**
 * An entry of the recommend list (api/recommend/get_list).
 */
public class LiveDto {
    /**
     * An int, unlike user_id, which is a string, so a missing room id reads as 0 rather than null.
     */
    private int room_id;
    private String user_id;
    private String name;
    private String title;
    private String type;
    private String url;
    /**
     * Held by reference: the getter returns the same PlayUrlBean object, so changes made through
     * it show here.
     */
    private PlayUrlBean live_url;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PlayUrlBean getLive_url() {
        return live_url;
    }

    public void setLive_url(PlayUrlBean live_url) {
        this.live_url = live_url;
    }
}
