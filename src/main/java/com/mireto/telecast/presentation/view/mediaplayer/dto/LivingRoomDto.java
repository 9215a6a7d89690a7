/*
 * Plain data holder with four string fields, each with a getter and setter and no other logic.
 * Nothing is checked or defaulted, so unset fields are null.
 */
package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * A live room of the old player's list.
 */
public class LivingRoomDto {
    private String name;
    private String game_name;
    /**
     * Kept as text; nothing here parses it or checks its range.
     */
    private String audience;
    private String cover;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
