/*
 * Wraps a single list of HouseMBean entries in the field datas, stored and returned by reference.
 */
package com.mireto.telecast.presentation.model.dto.live;

import java.util.List;

public class HouseMBeanList {
    private List<HouseMBean> datas;

    public List<HouseMBean> getDatas() {
        return datas;
    }

    public void setDatas(List<HouseMBean> datas) {
        this.datas = datas;
    }
}
