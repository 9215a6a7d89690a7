/*
 * Holds the system message list and its entry type, SystemMeg. SystemMeg is a nested static class,
 * so entries can be made without an outer object. The setter stores the list reference as given,
 * and the list stays null until set.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

/**
 * The system messages of api/message/get_system.
 */
public class SystemMessageDto {
    private List<SystemMeg> list;

    public List<SystemMeg> getList() {
        return list;
    }

    public void setList(List<SystemMeg> list) {
        this.list = list;
    }

    /**
     * One system message; link_cate tells where a tap leads, link_val and link_desc the target.
     */
    public static class SystemMeg {
        /**
         * type is an int and reads 0 when an entry lacks it.
         */
        private int type;
        private String nick;
        private String avatar;
        private String content;
        /**
         * cdate is kept as raw text; nothing here parses it into a date.
         */
        private String cdate;
        /**
         * The three link fields are independent strings with no check that they agree, so one can
         * be set while another is null.
         */
        private String link_cate;
        private String link_val;
        private String link_desc;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCdate() {
            return cdate;
        }

        public void setCdate(String cdate) {
            this.cdate = cdate;
        }

        public String getLink_cate() {
            return link_cate;
        }

        public void setLink_cate(String link_cate) {
            this.link_cate = link_cate;
        }

        public String getLink_val() {
            return link_val;
        }

        public void setLink_val(String link_val) {
            this.link_val = link_val;
        }

        public String getLink_desc() {
            return link_desc;
        }

        public void setLink_desc(String link_desc) {
            this.link_desc = link_desc;
        }
    }
}
