/*
 * Pairs the user's CountUserInfo totals with a list of MyReceive entries. Each entry holds a date,
 * a type and a count as strings.
 */
package com.mireto.telecast.presentation.model.dto.earning;

import com.mireto.telecast.presentation.model.dto.live.CountUserInfo;
import java.util.List;

/**
 * Gifts received: the user's totals and the list.
 */
public class MyReceiveDto {
    private CountUserInfo user;
    /**
     * The setter stores the list reference as given, and the list is null until set.
     */
    private List<MyReceive> currency;

    public CountUserInfo getUser() {
        return user;
    }

    public void setUser(CountUserInfo user) {
        this.user = user;
    }

    public List<MyReceive> getCurrency() {
        return currency;
    }

    public void setCurrency(List<MyReceive> currency) {
        this.currency = currency;
    }

    /**
     * One received entry; type "plus" adds.
     */
    public static class MyReceive {
        private String date;
        /**
         * type is a String, so test it with equals("plus") rather than ==; no other values are
         * named in this class.
         */
        private String type;
        /**
         * count is text, so parse it before adding counts up.
         */
        private String count;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
