/*
 * Describes one room in a channel listing: the owner id, room and game names, the audience count
 * with a formatted copy, a snapshot, the live drive id, the live status and two nested user
 * objects. The class has only the default constructor, so every field is filled through a setter
 * and read back through the matching getter.
 */
package com.mireto.telecast.presentation.model.dto2.play;

import com.mireto.telecast.presentation.model.dto2.UserCountDto;
import com.mireto.telecast.presentation.model.dto2.UserInfoSimpleDto;

/**
 * 
 * 热门频道的房间信息
 * 
 */
public class RoomInfoDto {

    /**
     * The title array is stored by reference, so changing the array after setTitle also changes
     * what getTitle returns.
     */
    private String[] title;
    private int user_id; // 房间主ID
    private String name; // 房间名字
    private String game_name; // 游戏名字
    /**
     * The raw count and audience_format are set separately, and nothing here keeps them in step,
     * so a caller that updates one must update the other.
     */
    private int audience; // 观众
    private String snapshot; // 截图
    private String live_drive; // 直播ID
    /**
     * Status is kept as a plain int, and this class does no range check on it.
     */
    private int status; // 直播状态
    private String audience_format; // 格式化的观众数
    private UserInfoSimpleDto user_info; // 用户信息简单
    private UserCountDto count_user_info;// 用户统计信息

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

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

    public int getAudience() {
        return audience;
    }

    public void setAudience(int audience) {
        this.audience = audience;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getLive_drive() {
        return live_drive;
    }

    public void setLive_drive(String live_drive) {
        this.live_drive = live_drive;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAudience_format() {
        return audience_format;
    }

    public void setAudience_format(String audience_format) {
        this.audience_format = audience_format;
    }

    public UserInfoSimpleDto getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoSimpleDto user_info) {
        this.user_info = user_info;
    }

    public UserCountDto getCount_user_info() {
        return count_user_info;
    }

    public void setCount_user_info(UserCountDto count_user_info) {
        this.count_user_info = count_user_info;
    }

    @Override
    public String toString() {
        // Every field except title is listed here, so the title array never appears in this
        // object's string form.
        return "RoomInfoDto{" +
                "user_id=" + user_id +
                ", name='" + name + '\'' +
                ", game_name='" + game_name + '\'' +
                ", audience=" + audience +
                ", snapshot='" + snapshot + '\'' +
                ", live_drive='" + live_drive + '\'' +
                ", status=" + status +
                ", audience_format='" + audience_format + '\'' +
                ", user_info=" + user_info +
                ", count_user_info=" + count_user_info +
                '}';
    }
}
