package com.mireto.telecast.presentation.model.dto.live;

import java.util.List;

/**
 * A level: its icons.
 */
public class UserLevel {
    private List<String> icon;

    public List<String> getIcon() {
        return icon;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }
}
