/*
 * Groups a list of RoomInfo rooms under one RecommendIndexCategoryDto category. Both fields are
 * package-private, and the second constructor can set both at once.
 */
package com.mireto.telecast.presentation.model.dto.index;

import java.util.List;

public class RecommendIndexDto {

	RecommendIndexCategoryDto category;

	List<RoomInfo> room_list;

	public RecommendIndexDto() {
	}

	/**
	 * Both arguments are kept by reference, and null is accepted for either one.
	 */
	public RecommendIndexDto(
			RecommendIndexCategoryDto category, List<RoomInfo> room_list) {
		this.category = category;
		this.room_list = room_list;
	}

	public RecommendIndexCategoryDto getCategory() {
		return category;
	}

	public void setCategory(RecommendIndexCategoryDto category) {
		this.category = category;
	}

	public List<RoomInfo> getRoom_list() {
		return room_list;
	}

	public void setRoom_list(List<RoomInfo> room_list) {
		this.room_list = room_list;
	}

	@Override
	public String toString() {
		return "RecommendIndexDto [category=" + category + ", room_list="
				+ room_list + "]";
	}

}
