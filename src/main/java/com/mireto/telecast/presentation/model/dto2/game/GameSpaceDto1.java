/*
 * Wraps a list of GameSpaceDto2 entries; it stays null until setList, which stores the caller's
 * list without copying.
 */
package com.mireto.telecast.presentation.model.dto2.game;

import java.util.List;

public class GameSpaceDto1 {

    private List<GameSpaceDto2> list;

    public List<GameSpaceDto2> getList() {
        return list;
    }

    public void setList(List<GameSpaceDto2> list) {
        this.list = list;
    }
}
