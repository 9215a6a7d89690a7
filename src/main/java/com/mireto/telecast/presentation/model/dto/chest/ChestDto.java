/*
 * Carries two separate lists of Chest records, list and list_money, handed over by reference
 * through the setters and getters with no copying or null checks.
 */
package com.mireto.telecast.presentation.model.dto.chest;

import java.util.List;

public class ChestDto {
    private List<Chest> list;
    private List<Chest> list_money;

    public List<Chest> getList_money() {
        return list_money;
    }

    public void setList_money(List<Chest> list_money) {
        this.list_money = list_money;
    }

    public List<Chest> getList() {
        return list;
    }

    public void setList(List<Chest> list) {
        this.list = list;
    }


}
