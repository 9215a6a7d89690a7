/*
 * Carries a room's flv play address and the drive line it plays on, both as plain strings with
 * getters and setters.
 */
package com.mireto.telecast.presentation.model.dto2.play;

/**
 * The play url of a room and its line (drive).
 */
public class LiveUrlDto {
    private String flv;
    private String drive;

    public String getFlv() {
        return flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }
}
