/*
 * Carries the three strings of one Heepay order, token_id, agent_id and agent_bill_id, each null
 * until set.
 */
package com.mireto.telecast.presentation.model.dto.charge;

/**
 * The order of a Heepay payment.
 */
public class ChargeHPPlayOrder {
    /**
     * None of the three is checked here, so a missing one stays null and only shows up where it is
     * used.
     */
    private String token_id;
    private String agent_id;
    private String agent_bill_id;

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getAgent_bill_id() {
        return agent_bill_id;
    }

    public void setAgent_bill_id(String agent_bill_id) {
        this.agent_bill_id = agent_bill_id;
    }
}
