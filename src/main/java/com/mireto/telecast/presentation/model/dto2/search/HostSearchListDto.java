/*
 * Wraps a list of HotSearchDto entries behind one getter and setter; toString prints the list.
 */
package com.mireto.telecast.presentation.model.dto2.search;

import java.util.List;

public class HostSearchListDto {

    private List<HotSearchDto> list;

    public List<HotSearchDto> getList() {
        return list;
    }

    public void setList(List<HotSearchDto> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "HostSearchListDto{" +
            "list=" + list +
            '}';
    }
}
