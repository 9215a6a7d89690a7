/*
 * Holds one earnings entry as four plain strings, each with a getter and setter. Nothing is parsed
 * or checked, so each field keeps exactly the text it was given and stays null until set.
 */
package com.mireto.telecast.presentation.model.dto.earning;

/**
 * An earnings record.
 */
public class ShouYiDto {
    private String cate_desc;
    private String date;
    /**
     * Kept as text, not a number, so any sum or comparison must parse it first.
     */
    private String money;
    private String type_desc;

    public String getCate_desc() {
        return cate_desc;
    }

    public void setCate_desc(String cate_desc) {
        this.cate_desc = cate_desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }
}
