/*
 * Nests the anchor's live time three levels deep: OnLiveTimeDto holds a LiveUser, which holds a
 * Duration, which holds the times as strings. Reading today's time means calling
 * getUser().getDuration().getToday(), and either of the first two calls may return null.
 */
package com.mireto.telecast.presentation.model.dto.earning;

/**
 * The anchor's live time.
 */
public class OnLiveTimeDto {
    private LiveUser user;

    public LiveUser getUser() {
        return user;
    }

    public void setUser(LiveUser user) {
        this.user = user;
    }

    /**
     * The anchor's side of it.
     */
    public static class LiveUser {
        /**
         * duration is null until set, so check it before reading through it.
         */
        private Duration duration;

        public Duration getDuration() {
            return duration;
        }

        public void setDuration(Duration duration) {
            this.duration = duration;
        }
    }

    /**
     * Live time today and yesterday.
     */
    public static class Duration {
        /**
         * Besides today and yesterday, Duration also holds month, last_month and total, all
         * strings with no format fixed here.
         */
        private String today;
        private String yesterday;
        private String month;
        private String last_month;
        /**
         * total is kept apart from the other periods; nothing here checks that it is at least
         * their sum.
         */
        private String total;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getYesterday() {
            return yesterday;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getLast_month() {
            return last_month;
        }

        public void setLast_month(String last_month) {
            this.last_month = last_month;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
