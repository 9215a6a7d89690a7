/*
 * Holds an anchor's room details in two public fields, the room info and the room user info, which
 * can be assigned directly or through the plain accessors.
 */
package com.mireto.telecast.presentation.model.dto;

public class AnchorDetailsDto {
	public RoomInfo room_info ;

	public DetailsRoomUserInfo room_user_info;
	
	public RoomInfo getRoom_info() {
		return room_info;
	}

	public void setRoom_info(RoomInfo room_info) {
		this.room_info = room_info;
	}

	public DetailsRoomUserInfo getRoom_user_info() {
		return room_user_info;
	}

	public void setRoom_user_info(DetailsRoomUserInfo room_user_info) {
		this.room_user_info = room_user_info;
	}

	@Override
	public String toString() {
		// The label reads DetailsPagerDto rather than this class's name, so searches in log output
		// must use that text.
		return "DetailsPagerDto [room_info=" + room_info + ", room_user_info="
				+ room_user_info + "]";
	}

	
}
