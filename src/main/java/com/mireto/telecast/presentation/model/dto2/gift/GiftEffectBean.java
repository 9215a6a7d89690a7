/*
 * Describes one gift effect: an int id, a list of GiftEffectNumBean entries and an array of
 * animation picture strings.
 */
package com.mireto.telecast.presentation.model.dto2.gift;

import java.util.Arrays;
import java.util.List;

//礼物效果
public class GiftEffectBean {

    private int id;

    private List<GiftEffectNumBean> number;
    private String []animapic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<GiftEffectNumBean> getNumber() {
        return number;
    }

    public void setNumber(List<GiftEffectNumBean> number) {
        this.number = number;
    }

    public String[] getAnimapic() {
        return animapic;
    }

    public void setAnimapic(String[] animapic) {
        this.animapic = animapic;
    }

    /**
     * The text ends in a newline, so a List of two beans prints as [GiftEffectBean{...}\n,
     * GiftEffectBean{...}\n], putting each entry on its own line.
     */
    @Override
    public String toString() {
        return "GiftEffectBean{" +
                "id=" + id +
                ", number=" + number +
                ", animapic=" + Arrays.toString(animapic) +
                "}\n";
    }
}
