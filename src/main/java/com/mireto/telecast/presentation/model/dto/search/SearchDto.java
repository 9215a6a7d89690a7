/*
 * Holds one search result, pairing room info with user info, each reached through its own getter
 * and setter; either part stays null until it is set.
 */
package com.mireto.telecast.presentation.model.dto.search;

public class SearchDto {
	SearchRoomInfo room_info;
	SearchUserInfo user_info;

	public SearchRoomInfo getRoom_info() {
		return room_info;
	}

	public void setRoom_info(SearchRoomInfo room_info) {
		this.room_info = room_info;
	}

	public SearchUserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(SearchUserInfo user_info) {
		this.user_info = user_info;
	}

	@Override
	public String toString() {
		return "SearchDto [room_info=" + room_info + ", user_info=" + user_info
				+ "]";
	}

}
