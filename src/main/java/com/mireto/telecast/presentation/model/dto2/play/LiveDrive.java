/*
 * Describes one play line: a name, a title, an int active value and a separate boolean check flag.
 */
package com.mireto.telecast.presentation.model.dto2.play;

/**
 * A play line of a room; active 1 is the one in use.
 */
public class LiveDrive {
    private String name;
    private String title;
    private int active;
    /**
     * Separate from active: setting one never changes the other, so a caller must keep the two in
     * step.
     */
    private boolean isCheck;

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

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
