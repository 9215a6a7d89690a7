/*
 * Holds a list of TaskDto under one object; the setter keeps the given list itself, not a copy.
 */
package com.mireto.telecast.presentation.model.dto2.play.task;

import java.util.List;

/**
 * The task list.
 */
public class TaskListDto {
    private List<TaskDto> list;

    public List<TaskDto> getList() {
        return list;
    }

    public void setList(List<TaskDto> list) {
        this.list = list;
    }
}
