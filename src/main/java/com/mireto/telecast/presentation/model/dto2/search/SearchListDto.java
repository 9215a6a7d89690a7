/*
 * Describes one room in the search results: the owner's user id and a nested UserInfoSimpleDto,
 * the room name, its snapshot and its audience figure as text.
 */
package com.mireto.telecast.presentation.model.dto2.search;

import com.mireto.telecast.presentation.model.dto2.UserInfoSimpleDto;

/**
 * A room found by the search.
 */
public class SearchListDto {
    private String user_id;
    /**
     * Holds the nested owner details as a whole object; the setter keeps the given instance.
     */
    private UserInfoSimpleDto user_info;
    private String name;
    private String snapshot;
    /**
     * Kept as a String, so the audience figure is shown as it arrives and is never counted here.
     */
    private String audience_format;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public UserInfoSimpleDto getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoSimpleDto user_info) {
        this.user_info = user_info;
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

    public String getAudience_format() {
        return audience_format;
    }

    public void setAudience_format(String audience_format) {
        this.audience_format = audience_format;
    }
}
