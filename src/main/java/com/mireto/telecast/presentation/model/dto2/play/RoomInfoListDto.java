/*
 * Wraps a list of RoomInfoDto rooms; the list is stored and returned by reference, and toString
 * prints each room through RoomInfoDto.toString.
 */
package com.mireto.telecast.presentation.model.dto2.play;

import java.util.List;

/**
 * @Description: 大分类DTO
 */
public class RoomInfoListDto {

    private List<RoomInfoDto> list;

    public List<RoomInfoDto> getList() {
        return list;
    }

    public void setList(List<RoomInfoDto> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RoomInfoListDto{" +
                "list=" + list +
                '}';
    }
}
