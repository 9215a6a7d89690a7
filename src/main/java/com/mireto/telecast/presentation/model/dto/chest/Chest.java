/*
 * Holds one chest record with its type, timing and counter fields and the owner's User details,
 * filled through plain getters and setters. Identity rests on id and uid alone: hashCode and
 * equals both read only these two fields. So two records with the same pair match in hash-based
 * collections even when every other field differs.
 */
package com.mireto.telecast.presentation.model.dto.chest;

import com.mireto.telecast.presentation.model.dto.User;

public class Chest {
    public static final int YIN_CHEST = 2;
    public static final int JIN_CHEST = 1;
    /**
     * HD_CHEST is defined as JIN_CHEST, so both hold 1 and a type of 1 matches either constant,
     * while YIN_CHEST is 2.
     */
    public static final int HD_CHEST = JIN_CHEST;

    private String id;
    private String uid;
    private int type;
    private int time_ready;
    private int time_open;
    private int last_5;
    private int last_180;
    private int count_down_5;
    private int count_down_180;
    private long pass_5;
    private long pass_180;
    private long pass_current_5;
    private long pass_current_180;

    public int getTime_ready() {
        return time_ready;
    }

    public void setTime_ready(int time_ready) {
        this.time_ready = time_ready;
    }

    public int getTime_open() {
        return time_open;
    }

    public void setTime_open(int time_open) {
        this.time_open = time_open;
    }

    private int festival;
    private User user_info;

    public int getFestival() {
        return festival;
    }

    public void setFestival(int festival) {
        this.festival = festival;
    }

    public long getPass_current_180() {
        return pass_current_180;
    }

    public void setPass_current_180(long pass_current_180) {
        this.pass_current_180 = pass_current_180;
    }

    public long getPass_current_5() {
        return pass_current_5;
    }

    public void setPass_current_5(long pass_current_5) {
        this.pass_current_5 = pass_current_5;
    }

    public long getPass_180() {
        return pass_180;
    }

    public void setPass_180(long pass_180) {
        this.pass_180 = pass_180;
    }

    public long getPass_5() {
        return pass_5;
    }

    public void setPass_5(long pass_5) {
        this.pass_5 = pass_5;
    }

    public int getCount_down_5() {
        return count_down_5;
    }

    public void setCount_down_5(int count_down_5) {
        this.count_down_5 = count_down_5;
    }

    public int getCount_down_180() {
        return count_down_180;
    }

    public void setCount_down_180(int count_down_180) {
        this.count_down_180 = count_down_180;
    }

    public int getLast_180() {
        return last_180;
    }

    public void setLast_180(int last_180) {
        this.last_180 = last_180;
    }

    public int getLast_5() {
        return last_5;
    }

    public void setLast_5(int last_5) {
        this.last_5 = last_5;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    /**
     * Adds 31 to the sum of the two String hashes; for id "a" (97) and uid "b" (98) the result is
     * 97 + 98 + 31 = 226. Equal records share id and uid, so their hashes match as equals
     * requires.
     */
    @Override
    public int hashCode() {
        return getIds() + 31;
    }

    /**
     * Dereferences id and uid directly, so both must be set before a Chest is hashed.
     */
    private int getIds() {
        return id.hashCode() + uid.hashCode();
    }

    /**
     * Returns true for the same instance and false for null. Otherwise it returns true only when
     * the other object has exactly this runtime class and comp finds matching id and uid, so a
     * subclass instance never equals a plain Chest.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o.getClass() == getClass()) {
                Chest other = (Chest) o;
                result = comp(other);
            }
        }
        return result;
    }

    /**
     * Compares through the getters with String.equals, so this object's id and uid must be
     * non-null; null values on the other side simply give false.
     */
    private boolean comp(Chest other) {
        return getId().equals(other.getId()) && getUid().equals(other.getUid());
    }

}
