/*
 * Keeps only the room's nick for a watch-history row; it is null until set.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * A room of the watch history.
 */
public class WatchHistoryDto {
    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
