/*
 * Holds the two strings of a signed Ipaynow order, linkStr and mhtSignature.
 */
package com.mireto.telecast.presentation.model.dto.charge;

/**
 * The signed order of an Ipaynow payment.
 */
public class ChargeNowPayOrder {
    /**
     * The two are kept side by side with no check that they belong together, so set both from the
     * same order.
     */
    private String linkStr;
    private String mhtSignature;

    public String getLinkStr() {
        return linkStr;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }

    public String getMhtSignature() {
        return mhtSignature;
    }

    public void setMhtSignature(String mhtSignature) {
        this.mhtSignature = mhtSignature;
    }
}
