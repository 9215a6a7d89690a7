/*
 * Holds room startup values: a watermark setting as an int, startup info text, a curtime value, an
 * identity-auth countdown and a nested RoomDto under push_url. All fields are plain state with
 * getters and setters and no validation or conversion.
 */
package com.mireto.telecast.presentation.model.dto;

public class NewRoomDto {

    /**
     * Int setting that defaults to 0 when never set; its values are not defined here.
     */
    private int live_water_mark;

    private String startup_info;
    /**
     * Stored as a 32-bit int, so it keeps only values up to Integer.MAX_VALUE.
     */
    private int curtime;
    /**
     * Defaults to 0 when never set, so an absent countdown reads the same as zero.
     */
    private int identity_auth_countdown;
    /**
     * Typed as a RoomDto object rather than a string despite its name, and null until set.
     */
    private RoomDto push_url;

    public int getLive_water_mark() {
        return live_water_mark;
    }

    public void setLive_water_mark(int live_water_mark) {
        this.live_water_mark = live_water_mark;
    }

    public String getStartup_info() {
        return startup_info;
    }

    public void setStartup_info(String startup_info) {
        this.startup_info = startup_info;
    }

    public int getCurtime() {
        return curtime;
    }

    public void setCurtime(int curtime) {
        this.curtime = curtime;
    }

    public int getIdentity_auth_countdown() {
        return identity_auth_countdown;
    }

    public void setIdentity_auth_countdown(int identity_auth_countdown) {
        this.identity_auth_countdown = identity_auth_countdown;
    }

    public RoomDto getPush_url() {
        return push_url;
    }

    public void setPush_url(RoomDto push_url) {
        this.push_url = push_url;
    }


}
