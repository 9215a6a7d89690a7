/*
 * Carries six ranking lists in numbered slots, each a public list of RankingDto with a plain
 * getter and setter; the only logic is toString, which joins all six lists into one debug string.
 */
package com.mireto.telecast.presentation.model.dto.ranking;

import java.util.List;

public class RankingListDto {

	/**
	 * The slots are independent: nothing links one list to another, checks for duplicates or fills
	 * an unset slot, so any slot may be null.
	 */
	public List<RankingDto> top_1;
	public List<RankingDto> top_2;
	public List<RankingDto> top_3;
	public List<RankingDto> top_4;
	public List<RankingDto> top_5;
	public List<RankingDto> top_6;

	public List<RankingDto> getTop_1() {
		return top_1;
	}

	public void setTop_1(List<RankingDto> top_1) {
		this.top_1 = top_1;
	}

	public List<RankingDto> getTop_2() {
		return top_2;
	}

	public void setTop_2(List<RankingDto> top_2) {
		this.top_2 = top_2;
	}

	public List<RankingDto> getTop_3() {
		return top_3;
	}

	public void setTop_3(List<RankingDto> top_3) {
		this.top_3 = top_3;
	}

	public List<RankingDto> getTop_4() {
		return top_4;
	}

	public void setTop_4(List<RankingDto> top_4) {
		this.top_4 = top_4;
	}

	public List<RankingDto> getTop_5() {
		return top_5;
	}

	public void setTop_5(List<RankingDto> top_5) {
		this.top_5 = top_5;
	}

	public List<RankingDto> getTop_6() {
		return top_6;
	}

	public void setTop_6(List<RankingDto> top_6) {
		this.top_6 = top_6;
	}

	@Override
	public String toString() {
		// Each list goes through string concatenation, so an unset slot prints as the text null
		// instead of throwing.
		return "RankingListDto{" +
				"top_1=" + top_1 +
				", top_2=" + top_2 +
				", top_3=" + top_3 +
				", top_4=" + top_4 +
				", top_5=" + top_5 +
				", top_6=" + top_6 +
				'}';
	}
}
