/*
 * Holds a set of host address strings, one per field, read and written through plain accessors.
 * pic_android starts as an empty string while every other field starts null. Code reading
 * pic_android therefore gets null only if a setter stores one.
 */
package com.mireto.telecast.presentation.model.dto;

public class HostDto {

    /**
     * Initialised to an empty string, unlike the other fields.
     */
    private String pic_android = "";

    public String getPic_android() {
        return pic_android;
    }

    public void setPic_android(String pic_android) {
        this.pic_android = pic_android;
    }

    public String getNewapi() {
        return newapi;
    }

    public void setNewapi(String newapi) {
        this.newapi = newapi;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private String newapi;
    private String www;
    private String api;
    private String app;
    private String img;
    private String m;
    private String danmu;

    public String getWww() {
        return www;
    }

    public void setWww(String www) {
        this.www = www;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getDanmu() {
        return danmu;
    }

    public void setDanmu(String danmu) {
        this.danmu = danmu;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from their declarations, with newapi and
        // pic_android last.
        return "HostDto{" +
                "www='" + www + '\'' +
                ", api='" + api + '\'' +
                ", app='" + app + '\'' +
                ", img='" + img + '\'' +
                ", m='" + m + '\'' +
                ", danmu='" + danmu + '\'' +
                ", newapi='" + newapi + '\'' +
                ", pic_android='" + pic_android + '\'' +
                '}';
    }
}
