/*
 * Holds one gift count option: the count, a tip, a name and an int effect. The empty constructor
 * leaves num and effect at 0 and the strings null; the four-argument one sets every field at once.
 */
package com.mireto.telecast.presentation.model.dto2.gift;

/**
 * A gift count to choose, with its effect (0 none).
 */
public class GiftEffectNumBean {
    private int num;
    private String tip;
    private String name;
    private int effect;

    public GiftEffectNumBean() {
    }

    /**
     * Arguments come in the order num, tip, name, effect, so passing name and tip the wrong way
     * round still compiles.
     */
    public GiftEffectNumBean(int num, String tip, String name, int effect) {
        this.num = num;
        this.tip = tip;
        this.name = name;
        this.effect = effect;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }
}
