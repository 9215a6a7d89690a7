/*
 * Holds a set of image entries, some as single strings and some as string arrays, read and written
 * only through plain getters and setters. No toString is declared, so printing an instance shows
 * Object's default class name and hash. Getters for the array fields return the stored array
 * itself, so changes to its elements show up in the object.
 */
package com.mireto.telecast.presentation.model.dto2.dynamicimg;

public class DynamicImg {

    /**
     * Each String field holds one value and each String[] field holds several. The bx_ fields come
     * in pairs of a value and a matching _open value.
     */
    private String[] images;
    private String bx_festival;
    private String bx_festival_open;
    private String[] hj_body;
    private String rec_fj_ico;
    private String hj_top;
    private String[] hj_full;
    /**
     * The brackets after the name make this a String[], the same type as hj_body above.
     */
    private String rec_hj_body[];
    private String fj_body[];
    private String bx_gold;
    private String bx_gold_open;
    private String bx_silver;
    private String bx_silver_open;

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public String getBx_festival() {
        return bx_festival;
    }

    public void setBx_festival(String bx_festival) {
        this.bx_festival = bx_festival;
    }

    public String getBx_festival_open() {
        return bx_festival_open;
    }

    public void setBx_festival_open(String bx_festival_open) {
        this.bx_festival_open = bx_festival_open;
    }

    public String getRec_fj_ico() {
        return rec_fj_ico;
    }

    public void setRec_fj_ico(String rec_fj_ico) {
        this.rec_fj_ico = rec_fj_ico;
    }

    /**
     * Accessors do not follow the order of the fields, so find a member by its name rather than
     * its position.
     */
    public String[] getRec_hj_body() {
        return rec_hj_body;
    }

    public void setRec_hj_body(String[] rec_hj_body) {
        this.rec_hj_body = rec_hj_body;
    }

    public String getHj_top() {
        return hj_top;
    }

    public void setHj_top(String hj_top) {
        this.hj_top = hj_top;
    }

    public String[] getHj_body() {
        return hj_body;
    }

    public void setHj_body(String[] hj_body) {
        this.hj_body = hj_body;
    }

    public String[] getHj_full() {
        return hj_full;
    }

    public void setHj_full(String[] hj_full) {
        this.hj_full = hj_full;
    }

    public String[] getFj_body() {
        return fj_body;
    }

    public void setFj_body(String[] fj_body) {
        this.fj_body = fj_body;
    }

    public String getBx_gold() {
        return bx_gold;
    }

    public void setBx_gold(String bx_gold) {
        this.bx_gold = bx_gold;
    }

    public String getBx_gold_open() {
        return bx_gold_open;
    }

    public void setBx_gold_open(String bx_gold_open) {
        this.bx_gold_open = bx_gold_open;
    }

    public String getBx_silver() {
        return bx_silver;
    }

    public void setBx_silver(String bx_silver) {
        this.bx_silver = bx_silver;
    }

    public String getBx_silver_open() {
        return bx_silver_open;
    }

    public void setBx_silver_open(String bx_silver_open) {
        this.bx_silver_open = bx_silver_open;
    }
}
