/*
 * Holds pumpkin and red-packet state: a prop id, local and usable pumpkin counts, the evolution
 * threshold, a show-button flag, owned pumpkins, red packets available and sent, a send amount and
 * a material object. Only getStage_rise computes anything; it falls back to 5000 when the stored
 * threshold is 0.
 */
package com.mireto.telecast.presentation.model.dto2.ween;

public class WeenDto {

    /**
     * Equal to the 5000 fallback used in getStage_rise, but that method uses the literal value, so
     * changing this constant alone does not change the fallback.
     */
    public static final int JH_COUNT=5000;
    /**
     * 道具ID
     */
    private String prop_id;
    /**
     *     手机本地有南瓜总数
     */
    private int local_count;
    /**
     *     手机本地可用南瓜数 ? 本地有南瓜总数超过进化还需点 去掉进化数以后的可用南瓜数 : 本地
     */
    private int local_usable_count;
    /**
     *     进化需要的点数 超过5000点再加5000点 不一样的点南瓜 下个进化需要点
     */
    private int stage_rise;
    /**
     *     1显示红包按钮   0   不显示红包按钮
     */
    private int enabled;
    /**
     *     现在拥有南瓜数量
     */
    private int pumpkin_count;
    /**
     *     可以发红包数量 本地可用比例南瓜总数 / 红包基数   返回0不可以领取红包
     */
    private int usable_hongbao;
    /**
     *     已经发了多少红包
     */
    private int used_hongbao;

    public Ween_Material getMaterial() {
        return material;
    }

    public void setMaterial(Ween_Material material) {
        this.material = material;
    }

    /**
     * Declared after its accessors; this has no effect on behaviour.
     */
    private Ween_Material material;

    /**
     * Only plain get and set; the code here gives no unit or meaning.
     */
    private int send_money;

    public String getProp_id() {
        return prop_id;
    }

    public void setProp_id(String prop_id) {
        this.prop_id = prop_id;
    }


    /**
     * The threshold from the field comment: after passing 5000 points, another 5000 is needed for
     * the next stage.
     */
    public int getStage_rise() {
        // Treats 0 as unset: stored 0 returns 5000, stored 7500 returns 7500, and negative values
        // are returned unchanged.
        return stage_rise==0?5000:stage_rise;
    }

    public void setStage_rise(int stage_rise) {
        this.stage_rise = stage_rise;
    }

    /**
     * Per the field comment, this is the local total minus the points held back for evolution once
     * the total passes that threshold.
     */
    public int getLocal_usable_count() {
        return local_usable_count;
    }

    public void setLocal_usable_count(int local_usable_count) {
        this.local_usable_count = local_usable_count;
    }

    public int getLocal_count() {
        return local_count;
    }

    public void setLocal_count(int local_count) {
        this.local_count = local_count;
    }

    /**
     * 1 shows the red-packet button and 0 hides it.
     */
    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getPumpkin_count() {
        return pumpkin_count;
    }

    public void setPumpkin_count(int pumpkin_count) {
        this.pumpkin_count = pumpkin_count;
    }

    /**
     * The local usable pumpkins divided by the red-packet base; 0 means no red packet can be
     * claimed.
     */
    public int getUsable_hongbao() {
        return usable_hongbao;
    }

    public void setUsable_hongbao(int usable_hongbao) {
        this.usable_hongbao = usable_hongbao;
    }

    /**
     * The number of red packets already sent.
     */
    public int getUsed_hongbao() {
        return used_hongbao;
    }

    public void setUsed_hongbao(int used_hongbao) {
        this.used_hongbao = used_hongbao;
    }

    public int getSend_money() {
        return send_money;
    }

    public void setSend_money(int send_money) {
        this.send_money = send_money;
    }
}
