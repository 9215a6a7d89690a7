/*
 * Wraps a single list of UserInfos, which stays null until setList is called.
 */
package com.mireto.telecast.presentation.model.dto2.attention;

import java.util.List;

/**
 * 热门推荐列表
 */
public class HotRecommandDto {

    private List<UserInfos> list;

    public List<UserInfos> getList() {
        return list;
    }

    public void setList(List<UserInfos> list) {
        this.list = list;
    }
}
