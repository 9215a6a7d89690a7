/*
 * Holds what one pumpkin claim gave: an int quantity and a text to show with it, both set and read
 * directly.
 */
package com.mireto.telecast.presentation.model.dto2.task;

/**
 * What a pumpkin claim gave.
 */
public class PumpkinDto {
    private int quantity;
    private String text;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
