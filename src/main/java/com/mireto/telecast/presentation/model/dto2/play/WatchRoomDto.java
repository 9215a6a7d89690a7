/*
 * Gathers what a client receives on entering a room: the room details, stream and chat addresses,
 * the list of live drives, a watermarked stream, high-definition stream settings and a dynamic
 * room address. It also records the state of a pumpkin activity pendant using three int constants.
 * Values come in through setters and go out through getters, and no method combines them.
 */
package com.mireto.telecast.presentation.model.dto2.play;

import java.util.List;

/**
 * 
 * @Description: 点击房间进入直播间的DTO
 */
public class WatchRoomDto {

    // 活动挂件的几个状态
    public static final int ACTIVITY_CANNOT = 0;
    /**
     * The pendant constants are ACTIVITY_CANNOT 0, ACTIVITY_CAN 1 and ACTIVITY_OFF_LINE -1.
     * setHalloween_pumpkin does not check that a value is one of them.
     */
    public static final int ACTIVITY_CAN = 1;

    public static final int ACTIVITY_OFF_LINE = -1;
    private List<LiveDrive> live_drive;
    private String water_mark; // 有水印的播放地址
    /**
     * The field starts at ACTIVITY_OFF_LINE, so an object whose value is never set reports -1.
     * Without this, it would report Java's int default of 0, which matches ACTIVITY_CANNOT.
     */
    private int halloween_pumpkin = ACTIVITY_OFF_LINE;// 南瓜挂件

    private WatchRoomInfoDto room_info;
    private LiveUrlDto live_url;
    private ChatUrlDto chat_url;
    private String play_hd_url; // 高清直播流地址
    private String play_hd_pic; // 高清直播开启图标地址
    private String play_hd_tip; // 高清直播提示信息
    private String room_dyn_url;

    public List<LiveDrive> getLive_drive() {
        return live_drive;
    }

    public void setLive_drive(List<LiveDrive> live_drive) {
        this.live_drive = live_drive;
    }

    public String getWater_mark() {
        return water_mark;
    }

    public void setWater_mark(String water_mark) {
        this.water_mark = water_mark;
    }

    public int getHalloween_pumpkin() {
        return halloween_pumpkin;
    }

    public void setHalloween_pumpkin(int halloween_pumpkin) {
        this.halloween_pumpkin = halloween_pumpkin;
    }

    public WatchRoomInfoDto getRoom_info() {
        return room_info;
    }

    public void setRoom_info(WatchRoomInfoDto room_info) {
        this.room_info = room_info;
    }

    public LiveUrlDto getLive_url() {
        return live_url;
    }

    public void setLive_url(LiveUrlDto live_url) {
        this.live_url = live_url;
    }

    public ChatUrlDto getChat_url() {
        return chat_url;
    }

    public void setChat_url(ChatUrlDto chat_url) {
        this.chat_url = chat_url;
    }

    public String getPlay_hd_url() {
        return play_hd_url;
    }

    public void setPlay_hd_url(String play_hd_url) {
        this.play_hd_url = play_hd_url;
    }

    public String getPlay_hd_pic() {
        return play_hd_pic;
    }

    public void setPlay_hd_pic(String play_hd_pic) {
        this.play_hd_pic = play_hd_pic;
    }

    public String getPlay_hd_tip() {
        return play_hd_tip;
    }

    public void setPlay_hd_tip(String play_hd_tip) {
        this.play_hd_tip = play_hd_tip;
    }

    public String getRoom_dyn_url() {
        return room_dyn_url;
    }

    public void setRoom_dyn_url(String room_dyn_url) {
        this.room_dyn_url = room_dyn_url;
    }

    @Override
    public String toString() {
        // Only room_info, live_url and chat_url are printed; the drive list, watermark, pendant
        // state, high-definition fields and room_dyn_url are left out.
        return "WatchRoomDto{"
                + "room_info=" + room_info
                + ", live_url=" + live_url
                + ", chat_url=" + chat_url
                + "}";
    }
}
