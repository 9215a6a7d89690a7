/*
 * Describes one manager entry in a room: room id, manager id, nickname, ban type, a forbidden user
 * id and a check flag. Identity rests on room_id and manager_id only. So the check flag and ban
 * fields can change without affecting set or map lookups.
 */
package com.mireto.telecast.presentation.model.dto.live;

import android.text.TextUtils;

public class HouseMBean{
    public static final int BAN = 1;
    public static final int NO_BAN = 2;
    private String room_id;
    private String manager_id;
    private String user_nick;
    private int ban_type;
    private String forbid_user_id;
    private boolean isCheck;

    public String getForbid_user_id() {
        return forbid_user_id;
    }

    public void setForbid_user_id(String forbid_user_id) {
        this.forbid_user_id = forbid_user_id;
    }

    public int getBan_type() {
        return ban_type;
    }

    public void setBan_type(int ban_type) {
        this.ban_type = ban_type;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    /**
     * Treats an empty or null id as 0 and scales the room hash by 0x25 (37): room_id "a" (97) and
     * manager_id "b" (98) give 97 * 37 + 98 = 3687.
     */
    @Override
    public int hashCode() {
        int usercode = 0;
        int managercode = 0;
        if (!TextUtils.isEmpty(room_id)){
            usercode = room_id.hashCode();
        }
        if (!TextUtils.isEmpty(manager_id)){
            managercode = manager_id.hashCode();
        }
        return usercode * 0x25 + managercode;
    }


    /**
     * Requires both ids on this object to be non-empty and equal to the other's. If either id here
     * is null or empty the result is false, so such an entry equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o.getClass() == getClass()) {
                HouseMBean other = (HouseMBean) o;
                boolean userEqual = false;
                boolean managerEqua = false;
                if (!TextUtils.isEmpty(room_id)){
                    userEqual = room_id.equals(other.getRoom_id());
                }
                if (!TextUtils.isEmpty(manager_id)){
                    managerEqua = manager_id.equals(other.getManager_id());
                }
                result = userEqual && managerEqua;
            }
        }
        return result;
    }
}
