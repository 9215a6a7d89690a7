/*
 * Carries a single chat room connection address in wsurl, with plain get and set access and a
 * toString that quotes it.
 */
package com.mireto.telecast.presentation.model.dto2.play;

/**
 * 聊天室连接DTO
 */
public class ChatUrlDto {

    private String wsurl;

    public String getWsurl() {
        return wsurl;
    }

    public void setWsurl(String wsurl) {
        this.wsurl = wsurl;
    }

    @Override
    public String toString() {
        return "ChatUrlDto{" +
                "wsurl='" + wsurl + '\'' +
                '}';
    }
}
