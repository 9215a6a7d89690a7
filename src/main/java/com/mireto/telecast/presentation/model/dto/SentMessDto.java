/*
 * Collects the fields of one outgoing chat message: the sender's id, nick and avatar, the content,
 * a message type and a sign string. No field is filled or checked here, so whatever builds the
 * message must set each one before it is sent.
 */
package com.mireto.telecast.presentation.model.dto;

/**
 * A message the streamer sends on the chat socket.
 */
public class SentMessDto {
    /**
     * type is an int and is_mobile is a String; an unset type reads 0.
     */
    private int type;
    private String is_mobile;
    private String user_id;
    private String user_nick;
    private String user_avatar;
    private String sign;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(String is_mobile) {
        this.is_mobile = is_mobile;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
