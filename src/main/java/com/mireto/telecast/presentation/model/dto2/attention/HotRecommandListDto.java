/*
 * Wraps one list of HotRoomInfos from the Recommand package under the field beans, read and
 * replaced only as a whole list.
 */
package com.mireto.telecast.presentation.model.dto2.attention;

import com.mireto.telecast.presentation.model.dto2.Recommand.HotRoomInfos;

import java.util.List;

public class HotRecommandListDto {

    private List<HotRoomInfos> beans;

    public List<HotRoomInfos> getBeans() {
        return beans;
    }

    public void setBeans(List<HotRoomInfos> beans) {
        this.beans = beans;
    }
}
