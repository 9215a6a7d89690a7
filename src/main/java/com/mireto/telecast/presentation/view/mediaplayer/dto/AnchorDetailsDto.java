/*
 * Holds the room details and the room-user details as public fields with matching accessors.
 * toString prints both parts under the label DetailsPagerDto.
 */
package com.mireto.telecast.presentation.view.mediaplayer.dto;

/**
 * 	房间或主播信息的实体类
 * 
 * 
 */
public class AnchorDetailsDto {
	

	public RoomInfo room_info;
	
	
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
	public DetailsRoomUserInfo room_user_info;
	
	
	
	
	@Override
	public String toString() {
		return "DetailsPagerDto [room_info=" + room_info + ", room_user_info="
				+ room_user_info + "]";
	}
	

	
	


}
