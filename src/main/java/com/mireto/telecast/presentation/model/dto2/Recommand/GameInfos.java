/*
 * Holds a game's id, name and icon as strings, each null until set. The id is text here, while
 * GameSpaceDto2 keeps its game id as an int.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

/**
 * The game of a home page block.
 */
public class GameInfos {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
