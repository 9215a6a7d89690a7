/*
 * Holds one room entry: id, name, picture, description, online value and game name as Strings,
 * plus the linked AnchorUser. The fields change only through the setters.
 */
package com.mireto.telecast.presentation.model.dto.index;

public class RoomInfo {

	private String room_id;
	private String room_name;
	private String room_pic;
	private String room_desc;
	/**
	 * The online value is kept as text, so any numeric use needs parsing by the caller.
	 */
	private String room_online;
	private String game_name;
	private AnchorUser user_info;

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

	public AnchorUser getUser_info() {
		return user_info;
	}

	public void setUser_info(AnchorUser user_info) {
		this.user_info = user_info;
	}

	/**
	 * Ends with a line break, so printing a list of RoomInfo puts each room on its own line;
	 * user_info is printed through its own toString.
	 */
	@Override
	public String toString() {
		return "RoomInfo [room_id=" + room_id + ", room_name=" + room_name
				+ ", room_pic=" + room_pic + ", room_desc=" + room_desc
				+ ", room_online=" + room_online + ", game_name=" + game_name
				+ ", user_info=" + user_info + "]\n";
	}

}
