/*
 * Describes one recommended classification: a numeric id, a name, a total count and a list of
 * GameVideoDto, each behind a plain getter and setter.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class RecommendDto {

	/**
	 * total is its own int and is never derived from videolist, so it can differ from
	 * videolist.size().
	 */
	private int total;
	private String classify_name;
	private int classify_id;
	private List<GameVideoDto> videolist;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getClassify_name() {
		return classify_name;
	}

	public void setClassify_name(String classify_name) {
		this.classify_name = classify_name;
	}

	public int getClassify_id() {
		return classify_id;
	}

	public void setClassify_id(int classify_id) {
		this.classify_id = classify_id;
	}

	public List<GameVideoDto> getVideolist() {
		return videolist;
	}

	public void setVideolist(List<GameVideoDto> videolist) {
		this.videolist = videolist;
	}

}
