/*
 * Holds a list of red packet id strings; the getter returns the stored list itself.
 */
package com.mireto.telecast.presentation.model.dto2.hongbao;

import java.util.List;

/**
 * Red packet ids.
 */
public class HongbaoDto {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
