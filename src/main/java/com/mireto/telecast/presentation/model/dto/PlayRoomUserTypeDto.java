/*
 * Carries one manager's id as a String; it stays null until the setter runs.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * A room manager entry.
 */
public class PlayRoomUserTypeDto {
    private String manager_id;

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }
}
