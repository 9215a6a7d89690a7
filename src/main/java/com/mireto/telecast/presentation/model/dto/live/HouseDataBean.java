/*
 * Groups manager entries into two lists, admin and super_admin, each holding HouseMBean records;
 * the lists are stored and returned by reference and may be null until set.
 */
package com.mireto.telecast.presentation.model.dto.live;

import java.util.List;

public class HouseDataBean {
    private List<HouseMBean> admin;
    private List<HouseMBean> super_admin;

    public List<HouseMBean> getAdmin() {
        return admin;
    }

    public void setAdmin(List<HouseMBean> admin) {
        this.admin = admin;
    }

    public List<HouseMBean> getSuper_admin() {
        return super_admin;
    }

    public void setSuper_admin(List<HouseMBean> super_admin) {
        this.super_admin = super_admin;
    }

}
