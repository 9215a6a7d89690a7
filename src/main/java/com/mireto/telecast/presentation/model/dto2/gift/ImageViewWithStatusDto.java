/*
 * Pairs an Android ImageView with a boolean shown flag so both can be passed and updated together.
 */
package com.mireto.telecast.presentation.model.dto2.gift;

import android.widget.ImageView;

public class ImageViewWithStatusDto {

    @Override
    public String toString() {
        return "ImageViewWithStatusDto{" +
                "iv=" + iv +
                ", isShow=" + isShow +
                '}';
    }

    /**
     * Leaves iv null and isShow false until the setters are called.
     */
    public ImageViewWithStatusDto() {
    }

    public ImageViewWithStatusDto(ImageView iv, boolean isShow) {
        this.iv = iv;
        this.isShow = isShow;
    }

    /**
     * Package-private like isShow, so same-package code can change both without the setters.
     */
    ImageView iv;
    boolean isShow = false;

    public ImageView getIv() {
        return iv;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
