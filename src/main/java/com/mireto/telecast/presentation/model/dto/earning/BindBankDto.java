/*
 * Carries the bound card's status, name, account, bank and a failure tip, all as plain fields.
 */
package com.mireto.telecast.presentation.model.dto.earning;

/**
 * The bound bank card (api/bank/result).
 */
public class BindBankDto {
    /**
     * status is an int and reads 0 when unset.
     */
    private int status;
    private String name;
    private String account;
    private String bank;
    /**
     * fail_tip is a string kept apart from status, so nothing here keeps the two consistent.
     */
    private String fail_tip;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getFail_tip() {
        return fail_tip;
    }

    public void setFail_tip(String fail_tip) {
        this.fail_tip = fail_tip;
    }
}
