/*
 * Holds a single time string, null until set and never parsed here.
 */
package com.mireto.telecast.presentation.model.dto2.personcenter;

/**
 * The time of the newest message, for users not logged in.
 */
public class IsNewMessageNoLogin {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
