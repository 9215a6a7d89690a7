/*
 * Holds a single flv play url, which is null until set.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * The play urls of a room.
 */
public class PlayUrlBean {
    private String flv;

    public String getFlv() {
        return flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }
}
