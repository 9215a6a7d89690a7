/*
 * Holds one list of GameTag entries through a plain getter and setter.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class GameTagDto {

    private List<GameTag> list;

    public List<GameTag> getList() {
        return list;
    }

    public void setList(List<GameTag> list) {
        this.list = list;
    }
}
