/*
 * Holds one ranking row: the ids user_id and room_user_id, an int total, and nested UserInfo and
 * CountUserInfo objects. Every field is set either all at once through the constructor or one by
 * one through the setters.
 */
package com.mireto.telecast.presentation.model.dto.live;

public class NewRankDto {

	private String user_id;
	private String room_user_id;
	private int total;
	private UserInfo user_info;
	private CountUserInfo count_user_info;

	public NewRankDto() {}

	/**
	 * Stores the five values as given; the nested objects are kept by reference.
	 */
	public NewRankDto(String user_id, String room_user_id, int total, UserInfo user_info,
			CountUserInfo count_user_info) {
		this.user_id = user_id;
		this.room_user_id = room_user_id;
		this.total = total;
		this.user_info = user_info;
		this.count_user_info = count_user_info;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getRoom_user_id() {
		return room_user_id;
	}

	public void setRoom_user_id(String room_user_id) {
		this.room_user_id = room_user_id;
	}


	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public UserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(UserInfo user_info) {
		this.user_info = user_info;
	}

	public CountUserInfo getCount_user_info() {
		return count_user_info;
	}

	public void setCount_user_info(CountUserInfo count_user_info) {
		this.count_user_info = count_user_info;
	}

	/**
	 * Prints total inside quotes like the String ids even though it is an int, and delegates the
	 * nested objects to their own toString.
	 */
	@Override
	public String toString() {
		return "NewRankDto{" +
				"user_id='" + user_id + '\'' +
				", room_user_id='" + room_user_id + '\'' +
				", total='" + total + '\'' +
				", user_info=" + user_info +
				", count_user_info=" + count_user_info +
				'}';
	}
}
