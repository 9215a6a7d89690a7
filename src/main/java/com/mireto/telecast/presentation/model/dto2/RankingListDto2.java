/*
 * Wraps one RankingListDto, not a collection, under a field named list; toString nests that
 * object's own toString output.
 */
package com.mireto.telecast.presentation.model.dto2;

import com.mireto.telecast.presentation.model.dto.ranking.RankingListDto;

public class RankingListDto2 {

	private RankingListDto list;

	public RankingListDto getList() {
		return list;
	}

	public void setList(RankingListDto list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "RankingListDto2{" +
				"list=" + list +
				'}';
	}
}
