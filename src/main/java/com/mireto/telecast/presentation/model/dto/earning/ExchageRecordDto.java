/*
 * Holds one exchange record, a date and a description, both kept as raw text with no parsing or
 * checks.
 */
package com.mireto.telecast.presentation.model.dto.earning;

/**
 * An exchange record.
 */
public class ExchageRecordDto {
    private String date;
    private String desc;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
