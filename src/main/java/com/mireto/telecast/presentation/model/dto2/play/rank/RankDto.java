/*
 * Wraps the list of ranking rows; its only state is that list, exposed through a getter and setter
 * and printed by toString.
 */
package com.mireto.telecast.presentation.model.dto2.play.rank;

import java.util.List;

/**
 * 排行版列表list集合对象
 */
public class RankDto {

    private List<RankUserDto> list;

    public List<RankUserDto> getList() {
        return list;
    }

    public void setList(List<RankUserDto> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The printed label is "RankDto1", not the class name.
        return "RankDto1{"
            + "list="
            + list
            + '}';
    }
}
