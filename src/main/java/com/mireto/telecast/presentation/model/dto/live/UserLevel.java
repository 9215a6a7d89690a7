package com.mireto.telecast.presentation.model.dto.live;

/**
 * A level: its icons.
 */
public class UserLevel {
    private String[] icon;

    public String[] getIcon() {
        return icon;
    }

    public void setIcon(String[] icon) {
        this.icon = icon;
    }
}
