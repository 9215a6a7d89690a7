/*
 * Carries two lists of IsAndNoLive entries, data_1 and data_2, through plain getters and setters;
 * both stay null until set, and no toString is defined.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class RecordDto{
	private List<IsAndNoLive> data_1;
	private List<IsAndNoLive> data_2;
	
	public List<IsAndNoLive> getData_1() {
		return data_1;
	}
	public void setData_1(List<IsAndNoLive> data_1) {
		this.data_1 = data_1;
	}
	public List<IsAndNoLive> getData_2() {
		return data_2;
	}
	public void setData_2(List<IsAndNoLive> data_2) {
		this.data_2 = data_2;
	}
	
	

}
