/*
 * Holds a single red-packet id string with a getter and setter.
 */
package com.mireto.telecast.presentation.model.dto2.ween;

public class WeenBean {

    /**
     *     红包ID
     */
    private String hongbao_id;


    public String getHongbao_id() {
        return hongbao_id;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }
}
