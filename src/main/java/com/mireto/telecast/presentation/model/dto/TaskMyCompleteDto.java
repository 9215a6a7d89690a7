/*
 * Keeps one int array, online, whose reference is stored and returned as is rather than copied.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * The tasks the user has completed.
 */
public class TaskMyCompleteDto {
    private int[] online;

    public int[] getOnline() {
        return online;
    }

    public void setOnline(int[] online) {
        this.online = online;
    }
}
