/*
 * Holds one followed anchor's entry. Its top level has string counts and the target id, plus
 * nested objects for user info, room info and a fan count block. Values go in and out only through
 * plain getters and setters with no checks, so any field stays null until it is set. RoomInfos is
 * a static nested class and can be built on its own. Countuserinfo is an inner class, so its
 * instances need an enclosing AttentionAnchor2, as in anchor.new Countuserinfo().
 */
package com.mireto.telecast.presentation.model.dto2.attention;

/*
 * 关注主播列表
 */
public class AttentionAnchor2 {

    /**
     * Counts such as fans and audience are kept as strings, so no numeric parsing or range check
     * happens here.
     */
    private String fans;

    private String audience;

    private String target_uid;

    private UserInfos user_info;

    private RoomInfos room_info;

    private String close_push;

    /**
     * Typed as the inner Countuserinfo rather than the separate CountUserInfos class in this
     * package, though both hold the same three string fields.
     */
    private Countuserinfo count_user_info;

    public Countuserinfo getCount_user_info() {
        return count_user_info;
    }

    public void setCount_user_info(Countuserinfo count_user_info) {
        this.count_user_info = count_user_info;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getClose_push() {
        return close_push;
    }

    public void setClose_push(String close_push) {
        this.close_push = close_push;
    }

    public UserInfos getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfos user_info) {
        this.user_info = user_info;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public RoomInfos getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomInfos room_info) {
        this.room_info = room_info;
    }

    @Override
    public String toString() {
        return "AttentionAnchor2{" +
                "fans='" + fans + '\'' +
                ", audience='" + audience + '\'' +
                ", target_uid='" + target_uid + '\'' +
                ", close_push='" + close_push + '\'' +
                ", room_info=" + room_info +
                ", user_info=" + user_info +
                '}';
    }

    /**
     * Static, so a room can be created with new AttentionAnchor2.RoomInfos() without any anchor
     * instance.
     */
    public static class RoomInfos {
        /**
         * 关注数目.
         */
        private String audience;

        /**
         * 关注数目描述.
         */
        private String audience_format;

        /**
         * 游戏名称.
         */
        private String game_name;

        private String live_drive;

        private String name;

        private String snapshot;

        /**
         * The only int field here, so an unset status reads 0 rather than null.
         */
        private int status;

        private String user_id;

        /**
         * Title is an array and is not printed by toString. The getter hands back the same array
         * reference that was stored.
         */
        private String[] title;


        public String[] getTitle() {
            return title;
        }

        public void setTitle(String[] title) {
            this.title = title;
        }

        public String getAudience() {
            return audience;
        }

        public void setAudience(String audience) {
            this.audience = audience;
        }

        public String getAudience_format() {
            return audience_format;
        }

        public void setAudience_format(String audience_format) {
            this.audience_format = audience_format;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getLive_drive() {
            return live_drive;
        }

        public void setLive_drive(String live_drive) {
            this.live_drive = live_drive;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSnapshot() {
            return snapshot;
        }

        public void setSnapshot(String snapshot) {
            this.snapshot = snapshot;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Ends with a newline, so when an anchor prints its room_info, the room text is followed
         * by a line break, e.g. RoomInfos{...} then a new line before the closing parts.
         */
        @Override
        public String toString() {
            return "RoomInfos{" +
                    "audience='" + audience + '\'' +
                    ", audience_format='" + audience_format + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", live_drive='" + live_drive + '\'' +
                    ", name='" + name + '\'' +
                    ", snapshot='" + snapshot + '\'' +
                    ", status=" + status +
                    ", user_id='" + user_id + '\'' +
                    '}' + "\n";
        }

    }

    /**
     * Not static, so creating one needs an outer AttentionAnchor2 instance; code that tries to
     * build it without one will not compile.
     */
    public class Countuserinfo{
       private String fans;
        private String fans_format;
        private String uid;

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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
