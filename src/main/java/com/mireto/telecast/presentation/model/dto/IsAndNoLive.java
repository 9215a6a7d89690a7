/*
 * Carries one room's listing data: id, name, picture, description, online count, game name, status
 * and a live_drive value, all as strings, plus the owner's UserInfoDto. Every field is set and
 * read through plain accessors with no parsing. Numeric values such as room_online therefore stay
 * text until callers convert them.
 */
package com.mireto.telecast.presentation.model.dto;

public class IsAndNoLive {

	/**
	 * room_id : 10002,
	 * room_name : 测试直播间,
	 * room_pic
	 * room_desc : 测试直播间,
	 * room_online : 7869,
	 * game_name : 炉石传说
	 * room_status : 1，
	 * live_drive
	 * user_info
	 */
	private String room_id;
	private String room_name;
	private String room_pic;
	private String room_desc;
	/**
	 * A string even though the field note shows a number; parse it before doing any arithmetic.
	 */
	private String room_online;
	private String game_name;
	/**
	 * Also a string, so compare it with text such as "1" rather than with an int.
	 */
	private String room_status;
	private String live_drive;
	/**
	 * Nested object that stays null until set; check it before reading user details.
	 */
	private UserInfoDto user_info;

	public String getRoom_id() {
		return room_id;
	}
	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public String getRoom_name() {
		return room_name;
	}
	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}
	public String getRoom_pic() {
		return room_pic;
	}
	public void setRoom_pic(String room_pic) {
		this.room_pic = room_pic;
	}
	public String getRoom_desc() {
		return room_desc;
	}
	public void setRoom_desc(String room_desc) {
		this.room_desc = room_desc;
	}
	public String getRoom_online() {
		return room_online;
	}
	public void setRoom_online(String room_online) {
		this.room_online = room_online;
	}
	public String getGame_name() {
		return game_name;
	}
	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
	public String getRoom_status() {
		return room_status;
	}
	public void setRoom_status(String room_status) {
		this.room_status = room_status;
	}
	public String getLive_drive() {
		return live_drive;
	}
	public void setLive_drive(String live_drive) {
		this.live_drive = live_drive;
	}
	public UserInfoDto getUser_info() {
		return user_info;
	}
	public void setUser_info(UserInfoDto user_info) {
		this.user_info = user_info;
	}

}
