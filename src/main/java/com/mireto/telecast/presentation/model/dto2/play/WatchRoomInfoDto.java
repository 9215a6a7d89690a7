/*
 * Holds the full details of a room shown to a viewer: the owner's id and nickname, room, game and
 * cover data, audience and praise counts, live status and display flags. It also holds nested user
 * info and counts, the follow state, the danmu fields, a user title and the approach array with
 * its background. There is only the default constructor, so every value arrives through a setter
 * and is read back through the matching getter. toString prints every field and expands the two
 * arrays element by element.
 */
package com.mireto.telecast.presentation.model.dto2.play;

import com.mireto.telecast.presentation.model.dto2.UserCountDto;
import com.mireto.telecast.presentation.model.dto2.UserInfoSimpleDto;

import java.util.Arrays;

public class WatchRoomInfoDto {

    /**
     * The owner id is a String here, while RoomInfoDto keeps user_id as an int, so moving a value
     * between the two needs a conversion.
     */
    private String user_id; // 房间主
    private String name; // 房间名
    /**
     * game_id is an int, so an id that was never set reads as 0.
     */
    private int game_id; // 游戏ID
    private String nick; // 房间主昵称
    private String game_name; // 游戏名称
    private String cover; // 封面
    private String snapshot; // 截图
    private String intro; // 介绍
    /**
     * private_uids is a single String rather than a list, and this class does not split or check
     * its contents.
     */
    private String private_uids;
    private String danmu_icon;
    /**
     * audience, praise and status are primitive ints, so an object built with the default
     * constructor reports 0 for each until a setter runs.
     */
    private int audience; // 观众
    private int praise; // 点赞数
    private int status; // 直播状态
    /**
     * title is stored and returned by reference, so changing the array after setTitle also changes
     * this object's value.
     */
    private String[] title;
    /**
     * update_time is kept as text, and no parsing or format check happens here.
     */
    private String update_time; // 最后修改时间
    /**
     * recommend_kk, weight_kk, openobs and vertical are plain ints with no range checks, and each
     * defaults to 0.
     */
    private int recommend_kk;
    private int weight_kk;
    private int openobs;
    private int vertical;
    private String audience_format; // 格式化的观众数
    private String startup_info;
    /**
     * user_info and count_user_info have no access modifier, so code in this package can read and
     * assign them directly, bypassing the getters and setters.
     */
    UserInfoSimpleDto user_info; // 用户信息简单
    UserCountDto count_user_info;// 用户统计信息
    /**
     * is_follow, is_tip and is_title are int flags rather than booleans, so any int can be stored,
     * not only 0 or 1.
     */
    private int is_follow; // 是否关注
    private int is_tip;
    /**
     * danmu_front and danmu_content are independent strings with no checks on their length or
     * content.
     */
    private String danmu_front;
    private String danmu_content; // 弹幕内容

    /**
     * user_title holds text, while is_title is a separate int, and nothing here keeps the two
     * consistent.
     */
    private String user_title;
    private int is_title;
    /**
     * approach is an array like title and is likewise shared by reference with whoever set it.
     */
    private String[] approach;
    private String approach_bg;
    
    public String getStartup_info() {
        return startup_info;
    }

    public void setStartup_info(String startup_info) {
        this.startup_info = startup_info;
    }

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrivate_uids() {
        return private_uids;
    }

    public void setPrivate_uids(String private_uids) {
        this.private_uids = private_uids;
    }

    public int getAudience() {
        return audience;
    }

    public void setAudience(int audience) {
        this.audience = audience;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getRecommend_kk() {
        return recommend_kk;
    }

    public void setRecommend_kk(int recommend_kk) {
        this.recommend_kk = recommend_kk;
    }

    public int getWeight_kk() {
        return weight_kk;
    }

    public void setWeight_kk(int weight_kk) {
        this.weight_kk = weight_kk;
    }

    public int getOpenobs() {
        return openobs;
    }

    public void setOpenobs(int openobs) {
        this.openobs = openobs;
    }

    public int getVertical() {
        return vertical;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    public String getAudience_format() {
        return audience_format;
    }

    public void setAudience_format(String audience_format) {
        this.audience_format = audience_format;
    }

    /**
     * This returns the package-visible field, so a direct assignment made from within the package
     * is seen here too.
     */
    public UserInfoSimpleDto getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoSimpleDto user_info) {
        this.user_info = user_info;
    }

    public UserCountDto getCount_user_info() {
        return count_user_info;
    }

    public void setCount_user_info(UserCountDto count_user_info) {
        this.count_user_info = count_user_info;
    }



    public String getDanmu_icon() {
        return danmu_icon;
    }

    public void setDanmu_icon(String danmu_icon) {
        this.danmu_icon = danmu_icon;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_tip() {
        return is_tip;
    }

    public void setIs_tip(int is_tip) {
        this.is_tip = is_tip;
    }

    public String getDanmu_front() {
        return danmu_front;
    }

    public void setDanmu_front(String danmu_front) {
        this.danmu_front = danmu_front;
    }

    public String getDanmu_content() {
        return danmu_content;
    }

    public void setDanmu_content(String danmu_content) {
        this.danmu_content = danmu_content;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public int getIs_title() {
        return is_title;
    }

    public void setIs_title(int is_title) {
        this.is_title = is_title;
    }



    public String[] getApproach() {
        return approach;
    }

    public void setApproach(String[] approach) {
        this.approach = approach;
    }

    public String getApproach_bg() {
        return approach_bg;
    }

    public void setApproach_bg(String approach_bg) {
        this.approach_bg = approach_bg;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents of title and approach, or null when an array is
        // unset; plain concatenation would print only the array's type and hash.
        return "WatchRoomInfoDto{" +
                "user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", game_id=" + game_id +
                ", nick='" + nick + '\'' +
                ", game_name='" + game_name + '\'' +
                ", cover='" + cover + '\'' +
                ", snapshot='" + snapshot + '\'' +
                ", intro='" + intro + '\'' +
                ", private_uids='" + private_uids + '\'' +
                ", danmu_icon='" + danmu_icon + '\'' +
                ", audience=" + audience +
                ", praise=" + praise +
                ", status=" + status +
                ", title=" + Arrays.toString(title) +
                ", update_time='" + update_time + '\'' +
                ", recommend_kk=" + recommend_kk +
                ", weight_kk=" + weight_kk +
                ", openobs=" + openobs +
                ", vertical=" + vertical +
                ", audience_format='" + audience_format + '\'' +
                ", user_info=" + user_info +
                ", count_user_info=" + count_user_info +
                ", is_follow=" + is_follow +
                ", is_tip=" + is_tip +
                ", danmu_front='" + danmu_front + '\'' +
                ", danmu_content='" + danmu_content + '\'' +
                ", user_title='" + user_title + '\'' +
                ", is_title=" + is_title +
                ", approach=" + Arrays.toString(approach) +
                ", approach_bg='" + approach_bg + '\'' +
                ", startup_info='" + startup_info + '\'' +
                '}';
    }
}
