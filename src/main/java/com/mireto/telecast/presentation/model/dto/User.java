/*
 * Holds the logged-in user's profile in one Serializable object: ids, nick, avatar, gender,
 * mobile, experience, fans, level icons, title badges and the ids tied to the login account. All
 * accessors are plain, so nothing here checks gender against MANGENDER or WOMANGENDER; compare the
 * field with those constants using equals.
 */
package com.mireto.telecast.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the login, social login and register calls return it (the data of
 * api/login/common). gender is "man" or "woman"; identity_auth 1 means real-name verified.
 */
public class User implements Serializable {

	/**
	 * A fixed id of 1 keeps serialized copies readable after fields are added or removed, as long
	 * as this value stays the same.
	 */
	private static final long serialVersionUID = 1L;

	public static final String MANGENDER = "man";
	public static final String WOMANGENDER = "woman";
	/**
	 * identity_auth is compared with this value; any other number, including the unset 0, means
	 * the user is not verified.
	 */
	public static final int IDENTITY_AUTH_YES = 1;

	private String user_id;
	private String user_verify;
	private String nick;
	private String avatar;
	private String gender;
	private String mobile;
	/**
	 * exp and next_exp are plain ints; nothing here keeps exp below next_exp.
	 */
	private int exp;
	private int next_exp;
	private int fans;
	/** Level icon URLs, as api/user/info gives them under lv. */
	private List<String> icon;
	/** Title badge image URLs. */
	private String[] title;
	private int identity_auth;
	/**
	 * username is kept apart from nick, so changing one leaves the other as it was.
	 */
	private String username;
	private String openid;
	private String fromid;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_verify() {
		return user_verify;
	}

	public void setUser_verify(String user_verify) {
		this.user_verify = user_verify;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getNext_exp() {
		return next_exp;
	}

	public void setNext_exp(int next_exp) {
		this.next_exp = next_exp;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public List<String> getIcon() {
		return icon;
	}

	public void setIcon(List<String> icon) {
		this.icon = icon;
	}

	public String[] getTitle() {
		return title;
	}

	public void setTitle(String[] title) {
		this.title = title;
	}

	public int getIdentity_auth() {
		return identity_auth;
	}

	public void setIdentity_auth(int identity_auth) {
		this.identity_auth = identity_auth;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getFromid() {
		return fromid;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}
}
