/*
 * Holds a game space's detail fields on top of those inherited from GameSpaceDto2: platform
 * download and description strings, a sort key, a type and the hot rooms, each a RoomInfo2.
 * Accessors only read or write one field, with no checks or conversion.
 */
package com.mireto.telecast.presentation.model.dto2.game;

import java.util.List;

public class GameSpaceDetailDto2 extends GameSpaceDto2 {

    /**
     * Null until setHot_room is called; the getter returns the very list the setter stored, so
     * edits made through either reference are shared.
     */
    private List<RoomInfo2> hot_room;

    private String android_download;
    private String desc;
    private String ios_download;
    private String orderby;
    private String pc_desc;
    private String pc_top_pic;
    private String type;

    public String getAndroid_download() {
        return android_download;
    }

    public void setAndroid_download(String android_download) {
        this.android_download = android_download;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIos_download() {
        return ios_download;
    }

    public void setIos_download(String ios_download) {
        this.ios_download = ios_download;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getPc_desc() {
        return pc_desc;
    }

    public void setPc_desc(String pc_desc) {
        this.pc_desc = pc_desc;
    }

    public String getPc_top_pic() {
        return pc_top_pic;
    }

    public void setPc_top_pic(String pc_top_pic) {
        this.pc_top_pic = pc_top_pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<RoomInfo2> getHot_room() {
        return hot_room;
    }

    public void setHot_room(List<RoomInfo2> hot_room) {
        this.hot_room = hot_room;
    }

    /**
     * Prints only hot_room, each room through its own toString; the other fields here and the
     * inherited ones are left out of the text.
     */
    @Override
    public String toString() {
        return "GameSpaceDetailDto2{" +
                "hot_room=" + hot_room +
                '}';
    }

}
