/*
 * Wraps a list of watched rooms. Each WatchRecord holds its owner's user id, a name, a status
 * string and the owner's UserInfos. The list and the nested user are stored and returned by
 * reference.
 */
package com.mireto.telecast.presentation.model.dto2.personcenter;

import com.mireto.telecast.presentation.model.dto2.attention.UserInfos;
import java.util.List;

/**
 * The rooms of the watch record (api/room/datas).
 */
public class WatchRecordDto {
    private List<WatchRecord> list;

    public List<WatchRecord> getList() {
        return list;
    }

    public void setList(List<WatchRecord> list) {
        this.list = list;
    }

    /**
     * One room; status "2" is live.
     */
    public static class WatchRecord {
        private String user_id;
        private String name;
        /**
         * Compared as text with equals; null or any other value means the room is not live.
         */
        private String status;
        private UserInfos user_info;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public UserInfos getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfos user_info) {
            this.user_info = user_info;
        }
    }
}
