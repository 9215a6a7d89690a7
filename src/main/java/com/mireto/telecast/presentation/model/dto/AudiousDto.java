/*
 * Holds one value, the count, as a String; callers parse it before any arithmetic.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * The audience count of a room.
 */
public class AudiousDto {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
