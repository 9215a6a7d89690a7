/*
 * Holds the count-side user data for one ranking entry: a user id, a fan count kept as both raw
 * and formatted strings, and a level object. Values are filled through the setters and read back
 * through the getters, and toString prints all four fields.
 */
package com.mireto.telecast.presentation.model.dto2.play.rank;

import com.mireto.telecast.presentation.model.dto2.personcenter.LvInfo;

/**
 * 排行版count_user_info对象
 */
public class CountUserInfoDto {

    private String uid;
    private String fans;
    /**
     * Ready-to-show form of fans; nothing here derives it from fans, so the two are set
     * separately.
     */
    private String fans_format;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFans_format() {
        return fans_format;
    }

    public void setFans_format(String fans_format) {
        this.fans_format = fans_format;
    }

    public LvInfo getLv() {
        return lv;
    }

    public void setLv(LvInfo lv) {
        this.lv = lv;
    }

    /**
     * Declared after its accessors; the order of declaration changes nothing in behaviour.
     */
    private LvInfo lv;

    @Override public String toString() {
        return "CountUserInfoDto{"
            + "uid='"
            + uid
            + '\''
            + ", fans='"
            + fans
            + '\''
            + ", fans_format='"
            + fans_format
            + '\''
            + ", lv="
            + lv
            + '}';
    }
}
