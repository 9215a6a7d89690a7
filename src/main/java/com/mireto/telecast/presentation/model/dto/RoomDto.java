/*
 * Holds one rtmp push url as a String, null until the setter runs.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * Push urls of the streamer's room.
 */
public class RoomDto {
    private String rtmp;

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }
}
