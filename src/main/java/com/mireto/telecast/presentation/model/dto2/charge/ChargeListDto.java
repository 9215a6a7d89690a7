/*
 * Describes a charge list: an int discount, three strings for the discount tip, discount URL and
 * upgrade tip, and a list of ChargeParkage entries. Each entry gives money, coin and percent as
 * ints. ChargeParkage is an inner class, so every entry must be created from an existing
 * ChargeListDto, as in dto.new ChargeParkage().
 */
package com.mireto.telecast.presentation.model.dto2.charge;

import java.util.List;

public class ChargeListDto {

    /**
     * An int, so it reads 0 when never set.
     */
    private int discount;

    private String discount_tip;

    private String discount_url;

    private String upgrade_tip;

    private List<ChargeParkage> fycoinpackage;

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getDiscount_tip() {
        return discount_tip;
    }

    public void setDiscount_tip(String discount_tip) {
        this.discount_tip = discount_tip;
    }

    public String getDiscount_url() {
        return discount_url;
    }

    public void setDiscount_url(String discount_url) {
        this.discount_url = discount_url;
    }

    public String getUpgrade_tip() {
        return upgrade_tip;
    }

    public void setUpgrade_tip(String upgrade_tip) {
        this.upgrade_tip = upgrade_tip;
    }

    public List<ChargeParkage> getFycoinpackage() {

        return fycoinpackage;
    }

    public void setFycoinpackage(List<ChargeParkage> fycoinpackage) {
        this.fycoinpackage = fycoinpackage;
    }

    /**
     * Prints the package list under the label parkage rather than fycoinpackage, so searches in
     * printed output must use that label.
     */
    @Override
    public String toString() {
        return "ChargeListDto{" +
                "discount=" + discount +
                ", discount_tip='" + discount_tip + '\'' +
                ", discount_url='" + discount_url + '\'' +
                ", upgrade_tip='" + upgrade_tip + '\'' +
                ", parkage=" + fycoinpackage +
                '}';
    }

    /**
     * Not static: each instance carries a hidden reference to its enclosing ChargeListDto, and
     * code without an outer instance cannot construct it.
     */
    public class ChargeParkage {

        /**
         * All three values are ints, so a fresh entry prints as ChargeParkage{money=0, coin=0,
         * percent=0}.
         */
        private int money;

        private int coin;

        private int percent;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getCoin() {

            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public String toString() {
            return "ChargeParkage{" +
                    "money=" + money +
                    ", coin=" + coin +
                    ", percent=" + percent +
                    '}';
        }
    }
}
