/*
 * Pairs a ranking entry's room with its owner's user id and a status string; both are null until
 * set and are compared as text.
 */
package com.mireto.telecast.presentation.model.dto.ranking;

/**
 * The room of a ranking entry; status tells whether it is live.
 */
public class RankRoomInfo {
    private String user_id;
    private String status;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
