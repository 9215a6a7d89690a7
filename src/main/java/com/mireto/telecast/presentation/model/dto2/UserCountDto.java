/*
 * Holds a fan count as an int, which reads 0 until set.
 */
package com.mireto.telecast.presentation.model.dto2;

/**
 * A user's counts.
 */
public class UserCountDto {
    private int fans;

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }
}
