/*
 * Holds a category and a list of RoomInfo named beans. category is package-private but beans is
 * private, so only category can be assigned directly from within this package.
 */
package com.mireto.telecast.presentation.model.dto.index;

import java.util.List;

public class RommInfoList {

	RecommendIndexCategoryDto category;
	
	private List<RoomInfo> beans;

	public RecommendIndexCategoryDto getCategory() {
		return category;
	}

	public void setCategory(RecommendIndexCategoryDto category) {
		this.category = category;
	}

	public List<RoomInfo> getBeans() {
		return beans;
	}

	public void setBeans(List<RoomInfo> beans) {
		this.beans = beans;
	}

	@Override
	public String toString() {
		return "RommInfoList [category=" + category + ", beans=" + beans + "]";
	}
	
}
