/*
 * Wraps a list of PushServerBean entries; it stays null until setList, which stores the caller's
 * list without copying.
 */
package com.mireto.telecast.presentation.model.dto2.live.index;

import com.mireto.telecast.presentation.model.dto.PushServerBean;

import java.util.List;

//推流列表
public class PushServerListDto {

    private List<PushServerBean> list;

    public List<PushServerBean> getList() {
        return list;
    }

    public void setList(List<PushServerBean> list) {
        this.list = list;
    }
}
