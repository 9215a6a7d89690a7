/*
 * Wraps the ban list's users in one field; it stays null until set, so callers check it before
 * iterating.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

/**
 * The room's banned users (api/manager/banlist).
 */
public class BanListDto {
    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }
}
