/*
 * Holds the coins won, a hongbao_id and an image code url, each a plain field with no checks.
 */
package com.mireto.telecast.presentation.model.dto.chest;

/**
 * What opening a chest or red packet gave; an image code url means a check code must be typed first.
 */
public class ChestAward {
    /**
     * coin reads 0 when unset.
     */
    private int coin;
    private String hongbao_id;
    /**
     * Test this for null or empty before opening the reward, since a non-empty url means a code
     * must be typed first.
     */
    private String img_code_url;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getHongbao_id() {
        return hongbao_id;
    }

    public void setHongbao_id(String hongbao_id) {
        this.hongbao_id = hongbao_id;
    }

    public String getImg_code_url() {
        return img_code_url;
    }

    public void setImg_code_url(String img_code_url) {
        this.img_code_url = img_code_url;
    }
}
