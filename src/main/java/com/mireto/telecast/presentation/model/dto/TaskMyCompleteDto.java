package com.mireto.telecast.presentation.model.dto;

import java.util.List;

/**
 * The tasks the user has completed.
 */
public class TaskMyCompleteDto {
    private List<String> online;

    public List<String> getOnline() {
        return online;
    }

    public void setOnline(List<String> online) {
        this.online = online;
    }
}
