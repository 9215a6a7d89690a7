/*
 * Wraps an ArrayList of NewRankDto rows. toString uses ArrayList's own formatting, which calls
 * each row's toString, and prints null if the list was never set.
 */
package com.mireto.telecast.presentation.model.dto.live;

import java.util.ArrayList;

public class RankListDto {
	public RankListDto() {}

	public RankListDto(ArrayList<NewRankDto> list) {
		this.list = list;
	}

	private ArrayList<NewRankDto> list;

	public ArrayList<NewRankDto> getList() {
		return list;
	}

	public void setList(ArrayList<NewRankDto> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "RankListDto{" +
				"list=" + list +
				'}';
	}
}
