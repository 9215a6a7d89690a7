/*
 * Extends AnchorDto while also nesting a separate AnchorDto in room_info, so anchor fields can be
 * held twice.
 */
package com.mireto.telecast.presentation.model.dto;

public class RoomInfoDto extends AnchorDto {

	private static final long serialVersionUID = -1512165611093502894L;
	private AnchorDto room_info;

	public AnchorDto getRoom_info() {
		return room_info;
	}

	public void setRoom_info(AnchorDto room_info) {
		this.room_info = room_info;
	}

	/**
	 * Prints only the nested room_info, not the inherited fields.
	 */
	@Override
	public String toString() {
		return "RoomInfoDto [room_info=" + room_info + "]";
	}

}
