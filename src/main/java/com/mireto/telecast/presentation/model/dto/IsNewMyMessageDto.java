/*
 * Carries counters for new items: new_message, new_wage and feedback as strings, plus two nested
 * objects. Detail holds wage counts for rank, currency and money, and MegDetail holds system and
 * anchor message counts. Both nested classes are non-static inner classes, so creating one
 * directly needs an enclosing IsNewMyMessageDto instance.
 */
package com.mireto.telecast.presentation.model.dto;

public class IsNewMyMessageDto {
    /**
     * new_message : 0,
     new_wage : 0,
     wage_detail" : {"new_rank":0, "new_currency":0, "new_money":0},
     "feedback" :
     */
    private String new_message;

    private String new_wage;
    private Detail wage_detail;
    /**
     * Holds the message counts; the field note above does not mention this field, but toString
     * includes it.
     */
    private MegDetail msg_detail;
    private String feedback;

    @Override
    public String toString() {
        // Prints the nested objects through the default Object toString, because neither Detail
        // nor MegDetail overrides it. They appear as a class name and hash rather than as their
        // counts.
        return "IsNewMyMessageDto{" +
                "new_message='" + new_message + '\'' +
                ", new_wage='" + new_wage + '\'' +
                ", wage_detail=" + wage_detail +
                ", msg_detail="+msg_detail+
                ", feedback='" + feedback + '\'' +
                '}';
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public MegDetail getMsg_detail() {
        return msg_detail;
    }

    public void setMsg_detail(MegDetail msg_detail) {
        this.msg_detail = msg_detail;
    }

    public String getNew_wage() {
        return new_wage;
    }

    public void setNew_wage(String new_wage) {
        this.new_wage = new_wage;
    }

    public Detail getWage_detail() {
        return wage_detail;
    }

    public void setWage_detail(Detail wage_detail) {
        this.wage_detail = wage_detail;
    }

    public String getNew_message() {
        return new_message;
    }

    public void setNew_message(String new_message) {
        this.new_message = new_message;
    }

    /**
     * Inner class whose int counters read 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    public class MegDetail{

        private  int new_sys_msg;
        private  int new_anchor_msg;

        public int getNew_anchor_msg() {
            return new_anchor_msg;
        }

        public void setNew_anchor_msg(int new_anchor_msg) {
            this.new_anchor_msg = new_anchor_msg;
        }

        public int getNew_sys_msg() {
            return new_sys_msg;
        }

        public void setNew_sys_msg(int new_sys_msg) {
            this.new_sys_msg = new_sys_msg;
        }
    }

    /**
     * Inner class for wage counts. Each int defaults to 0 when never set, so an absent count reads
     * the same as zero.
     */
    public class Detail {
        private int new_rank;
        private int new_currency;
        private int new_money;

        public int getNew_rank() {
            return new_rank;
        }

        public void setNew_rank(int new_rank) {
            this.new_rank = new_rank;
        }

        public int getNew_currency() {
            return new_currency;
        }

        public void setNew_currency(int new_currency) {
            this.new_currency = new_currency;
        }

        public int getNew_money() {
            return new_money;
        }

        public void setNew_money(int new_money) {
            this.new_money = new_money;
        }


    }
}
