/*
 * A plain mutable holder whose fields are set and read through matching getters and setters, with
 * no checks on any value.
 */
package com.mireto.telecast.presentation.presenter.play.gift;

/**
 * A gift or prop of the gift list (goods/mine); type "fycoin" is bought with coins. localCode is the text code of the built-in gifts.
 */
public class GiftBean {
    private String id;
    private String name;
    private String type;
    /**
     * cost, repeat and prop_num are ints that stay 0 when never set.
     */
    private int cost;
    /**
     * picture, resource and subtitle are stored as given and stay null until set.
     */
    private String picture;
    private String resource;
    private String subtitle;
    private int repeat;
    private int prop_num;
    /**
     * Null for gifts whose localCode setter is never called.
     */
    private String localCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getProp_num() {
        return prop_num;
    }

    public void setProp_num(int prop_num) {
        this.prop_num = prop_num;
    }

    public String getLocalCode() {
        return localCode;
    }

    public void setLocalCode(String localCode) {
        this.localCode = localCode;
    }
}
