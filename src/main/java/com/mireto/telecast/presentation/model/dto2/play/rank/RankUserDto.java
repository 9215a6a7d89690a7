/*
 * Describes one row of a ranking list. It pairs a user id and a room user id with a total, and
 * nests a simple user profile and a CountUserInfoDto. toString prints the nested objects through
 * their own toString. Every field is plain state with a getter and setter, and none of them checks
 * or derives a value.
 */
package com.mireto.telecast.presentation.model.dto2.play.rank;

import com.mireto.telecast.presentation.model.dto2.UserInfoSimpleDto;

/**
 * 排行版列表用户对象
 */
public class RankUserDto {

    private String user_id;
    private String room_user_id;
    /**
     * A primitive int, so a row that never had it set reads as 0 instead of null.
     */
    private int total;
    /**
     * Display text for total, stored separately from it; setTotal does not update it.
     */
    private String total_format;
    /**
     * Profile of the ranked user; null until set, and toString then prints "null".
     */
    private UserInfoSimpleDto user_info;
    /**
     * Nested count block whose own toString supplies the text for this field.
     */
    private CountUserInfoDto count_user_info;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_user_id() {
        return room_user_id;
    }

    public void setRoom_user_id(String room_user_id) {
        this.room_user_id = room_user_id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotal_format() {
        return total_format;
    }

    public void setTotal_format(String total_format) {
        this.total_format = total_format;
    }

    public UserInfoSimpleDto getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoSimpleDto user_info) {
        this.user_info = user_info;
    }

    public CountUserInfoDto getCount_user_info() {
        return count_user_info;
    }

    public void setCount_user_info(CountUserInfoDto count_user_info) {
        this.count_user_info = count_user_info;
    }

    @Override public String toString() {
        return "RankUserDto{"
            + "user_id='"
            + user_id
            + '\''
            + ", room_user_id='"
            + room_user_id
            + '\''
            + ", total="
            + total
            + ", total_format='"
            + total_format
            + '\''
            + ", user_info="
            + user_info
            + ", count_user_info="
            + count_user_info
            + '}';
    }
}
