/*
 * Holds one contribution-ranking row: a followed string, an int total and a nested user-info
 * object. Each value has a plain getter and setter, and every field starts unset until a setter
 * runs.
 */
package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * @description 贡献榜实体类
 */

public class ContributionDto {
    private String followed;
    private int total;
    private ContributionUserInfoDto user_info;

    public String getFollowed() {
        return followed;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ContributionUserInfoDto getUser_info() {
        return user_info;
    }

    public void setUser_info(ContributionUserInfoDto user_info) {
        this.user_info = user_info;
    }
}
