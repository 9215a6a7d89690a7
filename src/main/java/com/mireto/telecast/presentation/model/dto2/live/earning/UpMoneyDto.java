/*
 * Holds a withdrawal's amount and creation date as strings.
 */
package com.mireto.telecast.presentation.model.dto2.live.earning;

/**
 * A withdrawal; cash_fee in cents.
 */
public class UpMoneyDto {
    /**
     * Text in cents, so a display value means parsing and dividing by 100: "1250" becomes 12.50.
     */
    private String cash_fee;
    private String create_date;

    public String getCash_fee() {
        return cash_fee;
    }

    public void setCash_fee(String cash_fee) {
        this.cash_fee = cash_fee;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
