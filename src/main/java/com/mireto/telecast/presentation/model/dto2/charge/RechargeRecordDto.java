/*
 * Holds one charge entry as three strings: when it happened, what it was, and an amount of
 * feiyuncoin.
 */
package com.mireto.telecast.presentation.model.dto2.charge;

/**
 * A charge record.
 */
public class RechargeRecordDto {
    private String time;
    private String info;
    /**
     * The amount is text, so sums or comparisons need it parsed first.
     */
    private String feiyuncoin;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFeiyuncoin() {
        return feiyuncoin;
    }

    public void setFeiyuncoin(String feiyuncoin) {
        this.feiyuncoin = feiyuncoin;
    }
}
