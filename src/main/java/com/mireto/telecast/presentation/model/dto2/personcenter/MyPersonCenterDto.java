/*
 * Holds the logged-in user's profile. It carries identity and contact strings, titles, fans, an
 * auth status, two virtual balances, a nested LvInfo level, course and agreement strings, and two
 * nullable Integer flags. Every count and balance is kept as a string, so numbers must be parsed
 * before use.
 */
package com.mireto.telecast.presentation.model.dto2.personcenter;

/**
 * The logged-in user's profile (api/user/info).
 */
public class MyPersonCenterDto {
    private String user_id;
    private String nick;
    private String avatar;
    private String gender;
    private String mobile;
    /**
     * An array stored and returned by reference; it is null when no titles were set.
     */
    private String[] title;
    private String fans;
    /**
     * A string here, unlike the int identity_auth of the other user types, so comparing it needs
     * string equality.
     */
    private String identity_auth;
    /**
     * A balance held as text: arithmetic needs parsing, and null means it was never set.
     */
    private String virtual_fycoin;
    private String virtual_money;
    /**
     * Null until set; the level details live in LvInfo.
     */
    private LvInfo lv;
    private String fylcourse;
    private String fylagreement;
    /**
     * An Integer rather than an int, so it can be null when absent. Unboxing a null here throws
     * NullPointerException, so check for null before comparing it.
     */
    private Integer try_author;
    /**
     * Like try_author, it may be null and must be checked before unboxing.
     */
    private Integer force_gps_address;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getIdentity_auth() {
        return identity_auth;
    }

    public void setIdentity_auth(String identity_auth) {
        this.identity_auth = identity_auth;
    }

    public String getVirtual_fycoin() {
        return virtual_fycoin;
    }

    public void setVirtual_fycoin(String virtual_fycoin) {
        this.virtual_fycoin = virtual_fycoin;
    }

    public String getVirtual_money() {
        return virtual_money;
    }

    public void setVirtual_money(String virtual_money) {
        this.virtual_money = virtual_money;
    }

    public LvInfo getLv() {
        return lv;
    }

    public void setLv(LvInfo lv) {
        this.lv = lv;
    }

    public String getFylcourse() {
        return fylcourse;
    }

    public void setFylcourse(String fylcourse) {
        this.fylcourse = fylcourse;
    }

    public String getFylagreement() {
        return fylagreement;
    }

    public void setFylagreement(String fylagreement) {
        this.fylagreement = fylagreement;
    }

    public Integer getTry_author() {
        return try_author;
    }

    public void setTry_author(Integer try_author) {
        this.try_author = try_author;
    }

    public Integer getForce_gps_address() {
        return force_gps_address;
    }

    public void setForce_gps_address(Integer force_gps_address) {
        this.force_gps_address = force_gps_address;
    }
}
