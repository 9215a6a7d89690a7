/*
 * Wraps a list of HotRoomInfos under the field beans and offers only a getter and a setter.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

import java.util.List;

public class HotLiveListRoom {

    private List<HotRoomInfos> beans;

    public List<HotRoomInfos> getBeans() {
        return beans;
    }

    public void setBeans(List<HotRoomInfos> beans) {
        this.beans = beans;
    }
}
