/*
 * Carries three live-stream address strings, one each for FLV, HLS and RTMP. Each has its own
 * getter and setter, and the fields start null until set.
 */
package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * @description 直播间的实体类
 */

public class LiveRoomDto {

    public String getFlv_live_url() {
        return flv_live_url;
    }

    public void setFlv_live_url(String flv_live_url) {
        this.flv_live_url = flv_live_url;
    }

    public String getHls_live_url() {
        return hls_live_url;
    }

    public void setHls_live_url(String hls_live_url) {
        this.hls_live_url = hls_live_url;
    }

    public String getRtmp_live_url() {
        return rtmp_live_url;
    }

    public void setRtmp_live_url(String rtmp_live_url) {
        this.rtmp_live_url = rtmp_live_url;
    }

    private String flv_live_url;
    private String hls_live_url;
    private String rtmp_live_url;

}
