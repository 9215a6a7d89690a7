/*
 * Wraps a list of UpMoneyDto withdrawal records, supplied through the constructor or setList.
 */
package com.mireto.telecast.presentation.model.dto2.live.earning;

import java.util.List;

//提现记录列表
public class ListUpMoneyRecordDto {
    private List<UpMoneyDto> list;

    /**
     * Leaves list null until setList is called.
     */
    public ListUpMoneyRecordDto() {
    }

    public ListUpMoneyRecordDto(List<UpMoneyDto> list) {
        this.list = list;
    }

    public List<UpMoneyDto> getList() {
        return list;
    }

    public void setList(List<UpMoneyDto> list) {
        this.list = list;
    }
}
