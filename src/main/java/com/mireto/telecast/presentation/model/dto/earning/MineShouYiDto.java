/*
 * Carries two lists of ShouYiDto entries, data_1 and data_2, stored and returned by reference; the
 * empty constructor leaves both null until set.
 */
package com.mireto.telecast.presentation.model.dto.earning;

import java.util.List;

public class MineShouYiDto {
	private List<ShouYiDto> data_1;
	private List<ShouYiDto> data_2;

	public MineShouYiDto() {
	}
	public List<ShouYiDto> getData_1() {
		return data_1;
	}

	public void setData_1(List<ShouYiDto> data_1) {
		this.data_1 = data_1;
	}

	public List<ShouYiDto> getData_2() {
		return data_2;
	}

	public void setData_2(List<ShouYiDto> data_2) {
		this.data_2 = data_2;
	}

}
