/*
 * Wraps a list of BankingTypesDto entries in a single field named list, which stays null until
 * setList is called.
 */
package com.mireto.telecast.presentation.model.dto2;

import com.mireto.telecast.presentation.model.dto.ranking.BankingTypesDto;

import java.util.List;

public class BankingTypesDto2 {
	private List<BankingTypesDto> list;

	public List<BankingTypesDto> getList() {
		return list;
	}

	public void setList(List<BankingTypesDto> list) {
		this.list = list;
	}

	
}
