/*
 * Groups UserInfo entries into one row; the setter stores the list reference as given, so later
 * changes to that list show through the row.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

/**
 * A row of the ban list: the users shown side by side in it.
 */
public class BanBeanList {
    private List<UserInfo> datas;

    public List<UserInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<UserInfo> datas) {
        this.datas = datas;
    }
}
