/*
 * Describes one push line by its name and title, with active as an int flag.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * A push line of api/live/live_drive; active 1 is the chosen one.
 */
public class PushServerBean {
    private String name;
    private String title;
    /**
     * Compare this with 1 to find the chosen line; an unset value reads 0, so that line is not
     * chosen.
     */
    private int active;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }
}
