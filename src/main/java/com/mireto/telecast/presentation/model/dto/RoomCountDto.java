/*
 * Holds two int counters, count and dcount, with plain accessors; each reads 0 until its setter
 * runs.
 */
package com.mireto.telecast.presentation.model.dto;

public class RoomCountDto {

	private int count;
	private int dcount;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDcount() {
		return dcount;
	}

	public void setDcount(int dcount) {
		this.dcount = dcount;
	}

}
