/*
 * Groups the sections of the live home listing: banner entries, two anchor lists, a list of game
 * sections, and URL and label strings for the gift center, sign-in and room dynamics. Every member
 * is a plain field with a getter and setter, and toString prints all nine values for debugging.
 */
package com.mireto.telecast.presentation.model.dto2.Recommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:  直播首页列表
 */
public class RecommandListdto2 {

    private List<BannerInfo2> data_1;// banner 列表
    private List<AnchorUser2> data_2;// 主播列表
    /**
     * Each game section bundles game info with its rooms and an allhot value, as defined in
     * RecommendIndexDto2.
     */
    private List<RecommendIndexDto2> data_3;// 游戏列表
    /**
     * data_4 is typed as ArrayList rather than List, so its setter accepts only ArrayList
     * instances, while data_2 takes any List.
     */
    private ArrayList<AnchorUser2> data_4;// 主播列表
    private String gift_center_url;// 礼物中心url
    // 签到日期，签到链接
    private String sign_day;
    /**
     * The sign-in day is kept as a string with no date parsing, alongside its link.
     */
    private String sign_url;

    private String room_dyn_url;//房间动态跳转URL
    private String room_dyn_name;//房间动态tab页


    public String getGift_center_url() {
        return gift_center_url;
    }

    public void setGift_center_url(String gift_center_url) {
        this.gift_center_url = gift_center_url;
    }

    public String getRoom_dyn_url() {
        return room_dyn_url;
    }

    public void setRoom_dyn_url(String room_dyn_url) {
        this.room_dyn_url = room_dyn_url;
    }

    public String getRoom_dyn_name() {
        return room_dyn_name;
    }

    public void setRoom_dyn_name(String room_dyn_name) {
        this.room_dyn_name = room_dyn_name;
    }

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    public List<BannerInfo2> getData_1() {
        return data_1;
    }

    public void setData_1(List<BannerInfo2> data_1) {
        this.data_1 = data_1;
    }

    public List<AnchorUser2> getData_2() {
        return data_2;
    }

    public void setData_2(List<AnchorUser2> data_2) {
        this.data_2 = data_2;
    }

    public List<RecommendIndexDto2> getData_3() {
        return data_3;
    }

    public void setData_3(List<RecommendIndexDto2> data_3) {
        this.data_3 = data_3;
    }

    public ArrayList<AnchorUser2> getData_4() {
        return data_4;
    }

    public void setData_4(ArrayList<AnchorUser2> data_4) {
        this.data_4 = data_4;
    }

    public String getSign_day() {
        return sign_day;
    }

    public void setSign_day(String sign_day) {
        this.sign_day = sign_day;
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes while lists use their own toString, so a null
        // list prints bare and a null string prints as 'null'.
        return "RecommandListdto2{" +
                "data_1=" + data_1 +
                ", data_2=" + data_2 +
                ", data_3=" + data_3 +
                ", data_4=" + data_4 +
                ", gift_center_url='" + gift_center_url + '\'' +
                ", sign_day='" + sign_day + '\'' +
                ", sign_url='" + sign_url + '\'' +
                ", room_dyn_url='" + room_dyn_url + '\'' +
                ", room_dyn_name='" + room_dyn_name + '\'' +
                '}';
    }
}
