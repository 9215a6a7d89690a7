/*
 * Splits followed anchors into two lists of AttentionAnchor: data_1 for rooms that are live and
 * data_2 for rooms that are not. An int close_push_all sits beside the lists. AttentionAnchor is a
 * static nested value type holding one room's data plus an AnchorUser. Its equals and hashCode
 * cover all eight of its fields, so two entries with the same data compare equal and hash alike,
 * which matters when they are kept in sets, maps or list lookups.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.model.dto.index.AnchorUser;

import java.util.List;

/**
 * 我关注的 实体类
 */
public class MyAttentionDto {
    /**
     * 直播中
     */
    private List<AttentionAnchor> data_1;
    /**
     * 未开播
     */
    private List<AttentionAnchor> data_2;
    /**
     * Int that defaults to 0 when never set; toString leaves it out.
     */
    private int close_push_all;
    public List<AttentionAnchor> getData_1() {
        return data_1;
    }

    public void setData_1(List<AttentionAnchor> data_1) {
        this.data_1 = data_1;
    }

    public List<AttentionAnchor> getData_2() {
        return data_2;
    }

    public void setData_2(List<AttentionAnchor> data_2) {
        this.data_2 = data_2;
    }

    @Override
    public String toString() {
        // Prints both lists through each AttentionAnchor's own toString, which lists every field;
        // close_push_all is not included.
        return "MyAttentionDto [data_1=" + data_1 + ", data_2=" + data_2 + "]";
    }


    /**
     * Static nested class, so it can be created without an outer MyAttentionDto. It holds one
     * followed room's data.
     */
    public static class AttentionAnchor{

        /**
         * game_name : 游戏名
         * room_desc : 房间描述
         * room_id : 10002
         * room_name : 房间名
         * room_online : 122
         * room_pic : 房间封面
         * room_status : 直播状态 0未直播, 1正在直播
         * user_info : {"id", "nickname", "sex", "level", "pic"}
         */

        private String game_name;
        private String room_desc;
        private String room_id;
        private String room_name;
        /**
         * Online count kept as text; parse it before comparing sizes.
         */
        private String room_online;
        private String room_pic;
        /**
         * Kept as text; the field note gives 0 for not live and 1 for live, so compare it with "0"
         * and "1" rather than with ints.
         */
        private String room_status;

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getRoom_desc() {
            return room_desc;
        }

        public void setRoom_desc(String room_desc) {
            this.room_desc = room_desc;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_online() {
            return room_online;
        }

        public void setRoom_online(String room_online) {
            this.room_online = room_online;
        }

        public String getRoom_pic() {
            return room_pic;
        }

        public void setRoom_pic(String room_pic) {
            this.room_pic = room_pic;
        }

        public String getRoom_status() {
            return room_status;
        }

        public void setRoom_status(String room_status) {
            this.room_status = room_status;
        }

        public AnchorUser getUser_info() {
            return user_info;
        }

        public void setUser_info(AnchorUser user_info) {
            this.user_info = user_info;
        }

        /**
         * Declared after its accessors, but equals, hashCode and toString cover it like every
         * other field.
         */
        private AnchorUser user_info;

        @Override
        public String toString() {
            return "AttentionAnchor{" +
                    "game_name='" + game_name + '\'' +
                    ", room_desc='" + room_desc + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", room_name='" + room_name + '\'' +
                    ", room_online='" + room_online + '\'' +
                    ", room_pic='" + room_pic + '\'' +
                    ", room_status='" + room_status + '\'' +
                    ", user_info=" + user_info +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            // Returns true for the same instance before any field is compared.
            if (this == o) return true;
            // Requires an exact class match, so an instance of a subclass never equals an
            // AttentionAnchor, which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) return false;

            AttentionAnchor that = (AttentionAnchor) o;

            // Each field check is null-safe: two nulls count as equal, and null against a non-null
            // value counts as different. The first mismatch returns false.
            if (game_name != null ? !game_name.equals(that.game_name) : that.game_name != null)
                return false;
            if (room_desc != null ? !room_desc.equals(that.room_desc) : that.room_desc != null)
                return false;
            if (room_id != null ? !room_id.equals(that.room_id) : that.room_id != null)
                return false;
            if (room_name != null ? !room_name.equals(that.room_name) : that.room_name != null)
                return false;
            if (room_online != null ? !room_online.equals(that.room_online) : that.room_online != null)
                return false;
            if (room_pic != null ? !room_pic.equals(that.room_pic) : that.room_pic != null)
                return false;
            if (room_status != null ? !room_status.equals(that.room_status) : that.room_status != null)
                return false;
            // The last field decides the result; how AnchorUser values compare depends on
            // AnchorUser's own equals.
            return !(user_info != null ? !user_info.equals(that.user_info) : that.user_info != null);

        }

        @Override
        public int hashCode() {
            // Folds the same eight fields that equals uses, multiplying by 31 at each step, with a
            // null field adding 0. Objects that are equal therefore always produce the same hash.
            // With every field null, each step computes 31 times 0 plus 0, so the result stays 0.
            int result = game_name != null ? game_name.hashCode() : 0;
            result = 31 * result + (room_desc != null ? room_desc.hashCode() : 0);
            result = 31 * result + (room_id != null ? room_id.hashCode() : 0);
            result = 31 * result + (room_name != null ? room_name.hashCode() : 0);
            result = 31 * result + (room_online != null ? room_online.hashCode() : 0);
            result = 31 * result + (room_pic != null ? room_pic.hashCode() : 0);
            result = 31 * result + (room_status != null ? room_status.hashCode() : 0);
            // Integer overflow in these multiplications wraps around silently, which is harmless
            // because only consistency with equals matters.
            result = 31 * result + (user_info != null ? user_info.hashCode() : 0);
            return result;
        }
    }

    /**
     * close_push_all is read and written only through this accessor pair.
     */
    public int getClose_push_all() {
        return close_push_all;
    }

    public void setClose_push_all(int close_push_all) {
        this.close_push_all = close_push_all;
    }
}
