/*
 * Mutable holder for one chat-socket message: the sender's id, nickname and avatar, a content
 * string and a prop_id, with type telling which of them matter. There are only getters and
 * setters, with no checks. Unset fields keep Java's defaults: null strings and type 0.
 */
package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * A message of the old player's chat socket: type 1 text, 3 a gift (prop_id).
 */
public class SocketDto {
    /**
     * Starts at 0 when never set, which is neither of the documented types.
     */
    private int type;
    private String user_id;
    private String user_nick;
    private String user_avatar;
    private String content;
    private String prop_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProp_id() {
        return prop_id;
    }

    public void setProp_id(String prop_id) {
        this.prop_id = prop_id;
    }
}
