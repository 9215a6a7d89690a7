/*
 * Describes one room entry: audience counts, a heat value, title parts, game and room names, a
 * snapshot, a status, the owning user's ID and two attached user objects. Every numeric-looking
 * value is kept as a String, so any parsing or formatting is left to the caller. Accessors only
 * read or assign a field, with no checks.
 */
package com.mireto.telecast.presentation.model.dto2.game;

import com.mireto.telecast.presentation.model.dto2.attention.CountUserInfos;
import com.mireto.telecast.presentation.model.dto2.attention.UserInfos;

import java.util.Arrays;

public class RoomInfo2 {

    /**
     * audience and audience_format are separate Strings; nothing here keeps them in step, so
     * setting one leaves the other unchanged.
     */
    private String audience;

    /**
     * Kept as a String, and left out of the toString output.
     */
    private String allhot;

    /**
     * An array, so a title can carry several parts; getTitle returns this same array, so writing
     * into it changes the stored title.
     */
    private String[] title;

    private String audience_format;

    private String game_name;

    private String live_drive;

    private String name;

    private String snapshot;

    private String status;

    private String user_id;

    private CountUserInfos count_user_info;

    private UserInfos user_info;


    public String getAllhot() {
        return allhot;
    }

    public void setAllhot(String allhot) {
        this.allhot = allhot;
    }

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getAudience_format() {
        return audience_format;
    }

    public void setAudience_format(String audience_format) {
        this.audience_format = audience_format;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getLive_drive() {
        return live_drive;
    }

    public void setLive_drive(String live_drive) {
        this.live_drive = live_drive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public CountUserInfos getCount_user_info() {
        return count_user_info;
    }

    public void setCount_user_info(CountUserInfos count_user_info) {
        this.count_user_info = count_user_info;
    }

    public UserInfos getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfos user_info) {
        this.user_info = user_info;
    }

    /**
     * Arrays.toString prints title element by element, e.g. [a, b], where plain concatenation
     * would print only the array's type and hash; a null title prints null.
     */
    @Override
    public String toString() {
        return "RoomInfo2{" +
                "audience='" + audience + '\'' +
                ", audience_format='" + audience_format + '\'' +
                ", game_name='" + game_name + '\'' +
                ", live_drive='" + live_drive + '\'' +
                ", name='" + name + '\'' +
                ", snapshot='" + snapshot + '\'' +
                ", status='" + status + '\'' +
                ", user_id='" + user_id + '\'' +
                ", title=" + Arrays.toString(title) +
                ", count_user_info=" + count_user_info +
                ", user_info=" + user_info +
                '}';
    }
}
