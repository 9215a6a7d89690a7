/*
 * A Serializable holder of a level's icon strings; the getter hands back the stored array itself,
 * not a copy.
 */
package com.mireto.telecast.presentation.model.dto.live;

import java.io.Serializable;

/**
 * A level: its icons.
 */
public class UserLevel implements Serializable {
    private String[] icon;

    public String[] getIcon() {
        return icon;
    }

    public void setIcon(String[] icon) {
        this.icon = icon;
    }
}
