/*
 * Carries the result of the update check: a version code, the upgrade flag, a url, a description
 * text and a start_pic string.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * The app update check: upgrade 0 is optional, anything else forced.
 */
public class UpdateDto {
    /**
     * version_code is an int and reads 0 when unset.
     */
    private int version_code;
    /**
     * When unset, upgrade reads 0, which the class comment counts as optional.
     */
    private int upgrade;
    private String url;
    private String desc;
    private String start_pic;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStart_pic() {
        return start_pic;
    }

    public void setStart_pic(String start_pic) {
        this.start_pic = start_pic;
    }
}
