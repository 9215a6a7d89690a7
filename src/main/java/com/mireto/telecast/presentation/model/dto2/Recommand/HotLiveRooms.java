/*
 * Wraps a list of HotRoomInfos under the field list; toString prints it through the list's own
 * toString and shows null when it is unset.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

import java.util.List;

public class HotLiveRooms {
    private List<HotRoomInfos> list;

    public List<HotRoomInfos> getList() {
        return list;
    }

    public void setList(List<HotRoomInfos> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "HotLiveRooms{" +
                "list=" + list +
                '}';
    }
}
