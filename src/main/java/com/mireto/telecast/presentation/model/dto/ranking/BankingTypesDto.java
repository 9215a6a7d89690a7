/*
 * Holds three ranking sections as public fields with matching getters and setters; nothing is
 * computed, so each field stays null until it is set.
 */
package com.mireto.telecast.presentation.model.dto.ranking;

public class BankingTypesDto {

	/**
	 * The fields are public, so callers can read or write them without going through the setters.
	 */
	public TopInfo top_info;
	public BankUserInfo user_info;
	public RankRoomInfo room_info;

	public TopInfo getTop_info() {
		return top_info;
	}

	public void setTop_info(TopInfo top_info) {
		this.top_info = top_info;
	}

	public BankUserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(BankUserInfo user_info) {
		this.user_info = user_info;
	}

	public RankRoomInfo getRoom_info() {
		return room_info;
	}

	public void setRoom_info(RankRoomInfo room_info) {
		this.room_info = room_info;
	}

}
