/*
 * Wraps one list of RechargeRecordDto entries with plain accessors. toString sits above the field,
 * which Java allows because member order does not matter. It prints list=null until a list is set.
 */
package com.mireto.telecast.presentation.model.dto2.charge;

import java.util.List;

/**
 * 充值记录集合
 *
 * @Package com.mireto.telecast.presentation.model.dto2.charge
 */
public class RechargeRecordListDto {

    @Override
    public String toString() {
        return "RechargeRecordListDto{" +
                "list=" + list +
                '}';
    }

    private List<RechargeRecordDto> list;


    public List<RechargeRecordDto> getList() {
        return list;
    }

    public void setList(List<RechargeRecordDto> list) {
        this.list = list;
    }
}
