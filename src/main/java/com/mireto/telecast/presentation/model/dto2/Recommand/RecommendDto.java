/*
 * Holds one recommended entry with the same seven fields as BannerInfo2: type, link url, picture,
 * title, room id, user id and game id. None of them is checked.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

/**
 * A recommended entry; type "empty" is a blank picture.
 */
public class RecommendDto {
    /**
     * Compared as text. The class never checks the value itself, so a blank entry still carries
     * whatever other fields were set.
     */
    private String type;
    private String url;
    private String picture;
    private String title;
    private String room_id;
    private String user_id;
    /**
     * An int, so it reads 0 when absent, the same as a real id of 0.
     */
    private int game_id;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }
}
