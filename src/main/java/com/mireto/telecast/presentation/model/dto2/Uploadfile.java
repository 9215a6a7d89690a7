package com.mireto.telecast.presentation.model.dto2;

/**
 * An uploaded image: url to show, file the server id later sent back.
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
