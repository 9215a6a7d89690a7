/*
 * Pairs two lists, effect entries of EffortBean and goods entries of GiftBean, as plain fields
 * with getters and setters and no further logic.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.presenter.play.gift.EffortBean;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;

import java.util.List;

public class GiftBeanDto {

    /**
     * Both lists stay null until their setters run, so callers must check them before iterating.
     */
    private List<EffortBean> effect;
    private List<GiftBean> goods;

    public List<EffortBean> getEffect() {
        return effect;
    }

    public void setEffect(List<EffortBean> effect) {
        this.effect = effect;
    }

    public List<GiftBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GiftBean> goods) {
        this.goods = goods;
    }
}
