/*
 * Holds two lists of PlayRoomUserTypeDto, one under admin and one under super_admin, with plain
 * accessors and a toString that prints both lists.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class PlayRoomTypeDto {

	/**
	 * Neither list is initialised here, so both getters return null until the matching setter
	 * runs.
	 */
	private List<PlayRoomUserTypeDto> admin;
	private List<PlayRoomUserTypeDto> super_admin;

	public List<PlayRoomUserTypeDto> getAdmin() {
		return admin;
	}

	public void setAdmin(List<PlayRoomUserTypeDto> admin) {
		this.admin = admin;
	}

	public List<PlayRoomUserTypeDto> getSuper_admin() {
		return super_admin;
	}

	public void setSuper_admin(List<PlayRoomUserTypeDto> super_admin) {
		this.super_admin = super_admin;
	}

	@Override
	public String toString() {
		return "PlayRoomTypeDto [admin=" + admin + ", super_admin="
				+ super_admin + "]";
	}

}
