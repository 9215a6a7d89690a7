/*
 * Holds the outcome of a live broadcast in two parts: the broadcaster's UserInfo and an inner
 * LiveStart record of four string statistics. Both parts come in through the two-argument
 * constructor or the setters, and toString prints each part through its own toString.
 */
package com.mireto.telecast.presentation.model.dto2.live.liveResult;

import com.mireto.telecast.presentation.model.dto.live.UserInfo;

/**
 * @Description: 直播结果Dto
 */
public class LiveResultDto {
    private UserInfo user_info;
    /**
     * The accessors for this field are named after live_stat, and the constructor's second
     * argument is stored here too.
     */
    private LiveStart live_stat;

    public LiveResultDto() {
    }

    /**
     * Both arguments are stored as given, with no null check, so either part may stay null.
     */
    public LiveResultDto(UserInfo user_info, LiveStart live_start) {
        this.user_info = user_info;
        this.live_stat = live_start;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public LiveStart getLive_stat() {
        return live_stat;
    }

    public void setLive_stat(LiveStart live_stat) {
        this.live_stat = live_stat;
    }


    @Override
    public String toString() {
        // A null part is printed as the word null by string concatenation.
        return "LiveResultDto{" +
                "user_info=" + user_info +
                ", live_start=" + live_stat +
                '}';
    }


    /**
     * LiveStart is a non-static inner class, so each instance is bound to an enclosing
     * LiveResultDto. Code outside this class must create one through an existing instance, for
     * example dto.new LiveStart().
     */
    public class LiveStart {
        /**
         * All four statistics are kept as strings, so any numeric parsing or formatting is left to
         * whoever fills or reads them.
         */
        private String fycoin;
        private String audience;
        private String duration;
        private String follow;

        public LiveStart() {
        }

        public LiveStart(String fycoin, String audience, String duration, String follow) {
            this.fycoin = fycoin;
            this.audience = audience;
            this.duration = duration;
            this.follow = follow;
        }

        public String getFycoin() {
            return fycoin;
        }

        public void setFycoin(String fycoin) {
            this.fycoin = fycoin;
        }

        public String getAudience() {
            return audience;
        }

        public void setAudience(String audience) {
            this.audience = audience;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, and a null value appears as 'null'.
            return "LiveStart{" +
                    "fycoin='" + fycoin + '\'' +
                    ", audience='" + audience + '\'' +
                    ", duration='" + duration + '\'' +
                    ", follow='" + follow + '\'' +
                    '}';
        }

    }
}
