/*
 * Pairs a GameSpaceDto category with an ArrayList of RoomInfo rooms. Both fields are
 * package-private, so classes in this package can set them without the setters.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.model.dto.index.RoomInfo;

import java.util.ArrayList;

public class GameSpaceDetailDto {
	GameSpaceDto category;
	ArrayList<RoomInfo> room_list;
	public GameSpaceDto getCategory() {
		return category;
	}
	public void setCategory(GameSpaceDto category) {
		this.category = category;
	}
	public ArrayList<RoomInfo> getRoom_list() {
		return room_list;
	}
	public void setRoom_list(ArrayList<RoomInfo> room_list) {
		this.room_list = room_list;
	}
	@Override
	public String toString() {
		// The rooms are printed through ArrayList's toString, so the output grows with the size of
		// the list.
		return "GameSpaceDetailDto [category=" + category + ", room_list="
				+ room_list + "]";
	}
	
}
