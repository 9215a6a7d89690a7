/*
 * Carries a user's earnings screen data: the user's ID and two user objects, money figures and
 * several text blocks for labels. All amounts are Strings, so no arithmetic happens here and any
 * formatting is already in the text. An instance can be built in one call with all eleven values,
 * or empty and filled through setters; accessors do no checking.
 */
package com.mireto.telecast.presentation.model.dto2.live.earning;

import com.mireto.telecast.presentation.model.dto.live.CountUserInfo;
import com.mireto.telecast.presentation.model.dto.live.UserInfo;

import java.io.Serializable;

//我的收益
public class NewMineEarningDto implements Serializable{

    /**
     * With no serialVersionUID declared, the runtime derives one from the class shape, so adding,
     * removing or retyping a field makes earlier serialized copies fail to read back.
     */
    private String user_id;//用户ID


    /**
     * Java serialization writes this and count_user_info too, so both UserInfo and CountUserInfo
     * must be Serializable or writing an instance throws NotSerializableException.
     */
    private UserInfo user_info; //用户信息
    private CountUserInfo count_user_info;//用户统计信息
    private String money;
    /**
     * yesterdayFyb and yesterdayMoney are separate Strings; nothing here derives one from the
     * other.
     */
    private String yesterdayFyb;
    private String yesterdayMoney;
    private String qyDesc;
    private String topDesc;
    private String txDesc;//提现按钮文字说明
    private String topDesc1;
    private String anchorDesc;

    /**
     * Assigns the arguments to fields in declared order; nine of them are Strings, so passing two
     * of them swapped compiles and silently stores each in the other's field.
     */
    public NewMineEarningDto(String user_id, UserInfo user_info, CountUserInfo count_user_info, String money, String yesterdayFyb, String yesterdayMoney, String qyDesc, String topDesc, String txDesc, String topDesc1, String anchorDesc) {
        this.user_id = user_id;
        this.user_info = user_info;
        this.count_user_info = count_user_info;
        this.money = money;
        this.yesterdayFyb = yesterdayFyb;
        this.yesterdayMoney = yesterdayMoney;
        this.qyDesc = qyDesc;
        this.topDesc = topDesc;
        this.txDesc = txDesc;
        this.topDesc1 = topDesc1;
        this.anchorDesc = anchorDesc;
    }

    public NewMineEarningDto() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public CountUserInfo getCount_user_info() {
        return count_user_info;
    }

    public void setCount_user_info(CountUserInfo count_user_info) {
        this.count_user_info = count_user_info;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getYesterdayFyb() {
        return yesterdayFyb;
    }

    public void setYesterdayFyb(String yesterdayFyb) {
        this.yesterdayFyb = yesterdayFyb;
    }

    public String getYesterdayMoney() {
        return yesterdayMoney;
    }

    public void setYesterdayMoney(String yesterdayMoney) {
        this.yesterdayMoney = yesterdayMoney;
    }

    public String getQyDesc() {
        return qyDesc;
    }

    public void setQyDesc(String qyDesc) {
        this.qyDesc = qyDesc;
    }

    public String getTopDesc() {
        return topDesc;
    }

    public void setTopDesc(String topDesc) {
        this.topDesc = topDesc;
    }

    public String getTxDesc() {
        return txDesc;
    }

    public void setTxDesc(String txDesc) {
        this.txDesc = txDesc;
    }

    public String getTopDesc1() {
        return topDesc1;
    }

    public void setTopDesc1(String topDesc1) {
        this.topDesc1 = topDesc1;
    }

    public String getAnchorDesc() {
        return anchorDesc;
    }

    public void setAnchorDesc(String anchorDesc) {
        this.anchorDesc = anchorDesc;
    }

    /**
     * Prints every field, calling toString on user_info and count_user_info; a null field prints
     * as null.
     */
    @Override
    public String toString() {
        return "NewMineEarningDto{" +
                "user_id='" + user_id + '\'' +
                ", user_info=" + user_info +
                ", count_user_info=" + count_user_info +
                ", money='" + money + '\'' +
                ", yesterdayFyb='" + yesterdayFyb + '\'' +
                ", yesterdayMoney='" + yesterdayMoney + '\'' +
                ", qyDesc='" + qyDesc + '\'' +
                ", topDesc='" + topDesc + '\'' +
                ", txDesc='" + txDesc + '\'' +
                ", topDesc1='" + topDesc1 + '\'' +
                ", anchorDesc='" + anchorDesc + '\'' +
                '}';
    }
}
