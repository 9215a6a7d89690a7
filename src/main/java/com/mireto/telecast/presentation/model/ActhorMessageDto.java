/*
 * Model of the followed-anchor message list. fastjson fills it from the answer's data through the
 * setters, so each property name has to match the answer's key exactly.
 */
package com.mireto.telecast.presentation.model;

import java.util.List;

/**
 * The messages of followed anchors (api/message/get_anchor).
 */
public class ActhorMessageDto {
    /**
     * Stays null when the answer has no list key.
     */
    private List<ActhorMessage> list;

    public List<ActhorMessage> getList() {
        return list;
    }

    public void setList(List<ActhorMessage> list) {
        this.list = list;
    }

    /**
     * One anchor message; room_status 1 is live.
     */
    public static class ActhorMessage {
        /**
         * The fields are named after the answer's keys; a missing key leaves a String field null
         * and an int field 0.
         */
        private String user_id;
        private String nick;
        private String avatar;
        /**
         * gender is kept as the server's text and is not converted.
         */
        private String gender;
        /**
         * An int, so a missing identity_auth reads as 0.
         */
        private int identity_auth;
        private String content;
        /**
         * A missing room_status reads as 0, which is not the live value 1.
         */
        private int room_status;
        /**
         * cdate stays a String, exactly as the server sent it.
         */
        private String cdate;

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

        public int getIdentity_auth() {
            return identity_auth;
        }

        public void setIdentity_auth(int identity_auth) {
            this.identity_auth = identity_auth;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getRoom_status() {
            return room_status;
        }

        public void setRoom_status(int room_status) {
            this.room_status = room_status;
        }

        public String getCdate() {
            return cdate;
        }

        public void setCdate(String cdate) {
            this.cdate = cdate;
        }
    }
}
