/*
 * Holds the address of one check-code picture as a single string.
 */
package com.mireto.telecast.presentation.model.dto2.task;

/**
 * A check code picture.
 */
public class VerifyPicDto {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
