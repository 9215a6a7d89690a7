/*
 * Gives subclasses such as MessDto one int itemType. An unset item reads 0 and is shown with
 * whatever row kind 0 maps to.
 */
package com.mireto.telecast.presentation.model.dto.base;

import java.io.Serializable;

/**
 * An item of a list whose rows come in kinds: itemType picks the row wrap that shows it.
 */
public class BaseItemDto implements Serializable {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
