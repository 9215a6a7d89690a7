/*
 * Holds a user's level as the experience so far, the amount still needed for the next level, and a
 * list of icon strings. Exp and upneed are text, so a progress bar needs both parsed first.
 */
package com.mireto.telecast.presentation.model.dto2.personcenter;

import java.util.List;

/**
 * A user's level: experience, what the next level needs, and its icons.
 */
public class LvInfo {
    private String exp;
    private String upneed;
    private List<String> icon;

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getUpneed() {
        return upneed;
    }

    public void setUpneed(String upneed) {
        this.upneed = upneed;
    }

    public List<String> getIcon() {
        return icon;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }
}
