/*
 * Wraps one int status for a room; nothing here gives meaning to its values.
 */
package com.mireto.telecast.presentation.model.dto2.play;

/**
 * A room's live status.
 */
public class PlayStatue {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
