/*
 * Groups a list of GameTag items under a header title, and the constructor marks every instance
 * with item type 1.
 */
package com.mireto.telecast.presentation.model.dto;

import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;

import java.util.List;

public class GameTagBeanList extends BaseItemDto {

	public GameTagBeanList() {
		// Type 1 is set at construction and holds unless setItemType is called later.
		setItemType(1);
	}

	private List<GameTag> datas;
	private String headerTitle;

	public String getHeaderTitle() {
		return headerTitle;
	}

	public void setHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle;
	}

	public List<GameTag> getDatas() {
		return datas;
	}

	public void setDatas(List<GameTag> datas) {
		this.datas = datas;
	}
}
