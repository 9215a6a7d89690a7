/*
 * Holds the props list split three ways: goods and mine are both GiftBean lists, and effect is a
 * list of GiftEffectBean. It is plain getter and setter state, and toString prints all three
 * lists.
 */
package com.mireto.telecast.presentation.model.dto2.tools;

import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectBean;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;

import java.util.List;

public class PropListBeanDto {

    /**
     * Goods and mine share the GiftBean type, so one item shape serves both lists.
     */
    private List<GiftBean> goods;
    private List<GiftBean> mine;
    /**
     * A separate list of effect entries, kept apart from the two GiftBean lists.
     */
    private List<GiftEffectBean> effect;


    public List<GiftBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GiftBean> goods) {
        this.goods = goods;
    }

    public List<GiftBean> getMine() {
        return mine;
    }

    public void setMine(List<GiftBean> mine) {
        this.mine = mine;
    }

    public List<GiftEffectBean> getEffect() {
        return effect;
    }

    public void setEffect(List<GiftEffectBean> effect) {
        this.effect = effect;
    }

    @Override
    public String toString() {
        return "PropListBeanDto{" +
                "goods=" + goods +
                ", mine=" + mine +
                ", effect=" + effect +
                '}';
    }
}
