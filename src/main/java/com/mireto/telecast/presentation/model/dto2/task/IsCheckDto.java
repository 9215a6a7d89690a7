/*
 * Holds the state of a pumpkin-claim check. It gives the claim permission, the total pumpkin
 * count, the countdown, the show-button flag and the claim time, all as ints. An inner Material
 * object carries the button and prompt-window strings. Callers read can_receive and enabled to
 * decide whether the claim button shows and whether it can be used. The window strings in Material
 * then fill the prompt.
 */
package com.mireto.telecast.presentation.model.dto2.task;

/**
 * Every int field defaults to 0, which for can_receive means claiming is not allowed and for
 * enabled means the button is hidden.
 */
public class IsCheckDto {
    //! 是否允许领取 0:不允许 大于0下个领取时间有效
    private int can_receive;
    //    -总南瓜数量
    private int pumpkin_total;
    /**
     * 领取视频道具倒计时
     */
    private int receive_countdown;
    /**
     * 0直播间不显示领南瓜按钮    1直播间显示领南瓜按钮
     */
    private int enabled;
    /**
     * 领取时间
     */
    private int receive_time;
    /**
     * 按钮描述
     */
    private Material material;

    /**
     * Returns null until setMaterial is called, so read the strings only after checking for null.
     */
    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    /**
     * A non-static inner class: each Material keeps a reference to an enclosing IsCheckDto and, in
     * plain Java, is built as outer.new Material().
     */
    public class Material {
        /**
         * 可领南瓜按钮默认文字
         */
        private String btn_pic_allow;
        /**
         * 不可领南瓜按钮默认文字
         */
        private String btn_pic_not_allow;
        /**
         * 南瓜动画
         */
        private String pic_activity;
        /**
         * 提示窗口标题
         */
        private String window_title;
        /**
         * 提示窗口图片
         */
        private String window_pic;
        /**
         * 提示窗口文字
         */
        private String window_text;

        /**
         * Prints all six strings in single quotes; a null field shows as 'null'.
         */
        @Override
        public String toString() {
            return "Material{" +
                "btn_pic_allow='" + btn_pic_allow + '\'' +
                ", btn_pic_not_allow='" + btn_pic_not_allow + '\'' +
                ", pic_activity='" + pic_activity + '\'' +
                ", window_title='" + window_title + '\'' +
                ", window_pic='" + window_pic + '\'' +
                ", window_text='" + window_text + '\'' +
                '}';
        }

        /**
         * Holds a String; the field comment calls it the default button text for the claimable
         * state.
         */
        public String getBtn_pic_allow() {
            return btn_pic_allow;
        }

        public void setBtn_pic_allow(String btn_pic_allow) {
            this.btn_pic_allow = btn_pic_allow;
        }

        /**
         * Holds the text for the not-claimable state, the counterpart of getBtn_pic_allow.
         */
        public String getBtn_pic_not_allow() {
            return btn_pic_not_allow;
        }

        public void setBtn_pic_not_allow(String btn_pic_not_allow) {
            this.btn_pic_not_allow = btn_pic_not_allow;
        }

        /**
         * Holds the string for the pumpkin animation.
         */
        public String getPic_activity() {
            return pic_activity;
        }

        public void setPic_activity(String pic_activity) {
            this.pic_activity = pic_activity;
        }

        /**
         * The title, picture and text getters all feed the same prompt window.
         */
        public String getWindow_title() {
            return window_title;
        }

        public void setWindow_title(String window_title) {
            this.window_title = window_title;
        }

        public String getWindow_pic() {
            return window_pic;
        }

        public void setWindow_pic(String window_pic) {
            this.window_pic = window_pic;
        }

        public String getWindow_text() {
            return window_text;
        }

        public void setWindow_text(String window_text) {
            this.window_text = window_text;
        }
    }

    /**
     * 0 means a claim is not allowed; a value greater than 0 means the next claim time is in
     * effect.
     */
    public int getCan_receive() {
        return can_receive;
    }

    public void setCan_receive(int can_receive) {
        this.can_receive = can_receive;
    }

    /**
     * The total number of pumpkins.
     */
    public int getPumpkin_total() {
        return pumpkin_total;
    }

    public void setPumpkin_total(int pumpkin_total) {
        this.pumpkin_total = pumpkin_total;
    }

    /**
     * The countdown until the video item can be claimed; nothing here counts it down.
     */
    public int getReceive_countdown() {
        return receive_countdown;
    }

    public void setReceive_countdown(int receive_countdown) {
        this.receive_countdown = receive_countdown;
    }

    /**
     * 1 shows the claim-pumpkin button in the live room and 0 hides it; no other value is handled
     * here.
     */
    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /**
     * The claim time, stored as an int with no unit given in code.
     */
    public int getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(int receive_time) {
        this.receive_time = receive_time;
    }
}
