/*
 * Holds the stream settings as one object made of plain fields with getters and setters. Nothing
 * is checked, so any int is accepted and the strings may be null. Being Serializable lets the
 * whole object be stored or passed along.
 */
package com.mireto.telecast.presentation.model.dto;

import java.io.Serializable;

/**
 * The streamer's current live settings (size, bitrate, orientation, push url, game, start notice), kept by TagCache.
 */
public class LiveScreenDto implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class's shape; changing the
     * fields changes it, and copies serialized before then no longer read back.
     */
    private int width;
    private int height;
    /**
     * Width, height and bitrate are plain ints with no unit or range enforced here; an unset one
     * reads 0.
     */
    private int bitrate;
    private int orientation;
    private String rtmp_url;
    private String gamename;
    private String startup_info;
    /**
     * This starts false, so a new object counts as no restart until setIsRestart(true) runs.
     */
    private boolean isRestart;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getStartup_info() {
        return startup_info;
    }

    public void setStartup_info(String startup_info) {
        this.startup_info = startup_info;
    }

    public boolean isRestart() {
        return isRestart;
    }

    public void setIsRestart(boolean isRestart) {
        this.isRestart = isRestart;
    }
}
