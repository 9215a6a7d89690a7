/*
 * Generic holder for a titled group of items of any type T. It carries an id, a name, a layout
 * kind from ColumnType and a clickable flag. All fields are plain state, set and read through
 * accessors with no checks.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

/**
 * 群组 的Bean
 */
public class Group<T> {

    private String groupId;

    private String groupName;

    private List<T> groupItems;

    /**
     * Null until setRowType is called, so code that switches on it must handle the unset case.
     */
    private ColumnType rowType;

    /**
     * Defaults to false until setClickable is called.
     */
    private boolean isClickable;


    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public ColumnType getRowType() {
        return rowType;
    }

    public void setRowType(ColumnType rowType) {
        this.rowType = rowType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<T> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(List<T> groupItems) {
        this.groupItems = groupItems;
    }

    /**
     * Layout kinds a group can carry; no behaviour is attached to any value here.
     */
    public enum ColumnType {
        SINGLEROW, DOUBLEROW, FOURROW;
    }
}
