/*
 * Pairs the two strings returned for one uploaded image. Nothing links them here, so each must be
 * set on its own.
 */
package com.mireto.telecast.presentation.model.dto2;

/**
 * An uploaded image (data of api/upload/image): url shows it, file is the id later sent as
 * avatar, identity card or bank card picture.
 */
public class Uploadfile {

    private String url;
    private String file;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
