/*
 * Wraps a list of ExchageRecordDto exchange records; the list can be given to the constructor or
 * set later.
 */
package com.mireto.telecast.presentation.model.dto2.live.earning;

import com.mireto.telecast.presentation.model.dto.earning.ExchageRecordDto;

import java.util.List;

//兑换记录列表
public class ListExchageRecordDto {
    private List<ExchageRecordDto> list;

    public ListExchageRecordDto(List<ExchageRecordDto> list) {
        this.list = list;
    }

    /**
     * Leaves list null, so callers must check before iterating.
     */
    public ListExchageRecordDto() {
    }

    public List<ExchageRecordDto> getList() {
        return list;
    }

    public void setList(List<ExchageRecordDto> list) {
        this.list = list;
    }
}
