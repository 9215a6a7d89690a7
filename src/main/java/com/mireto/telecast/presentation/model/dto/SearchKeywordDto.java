/*
 * Stores a search keyword with a long timeid as an ORMLite table row.
 */
package com.mireto.telecast.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SearchKeywordDto {

	/**
	 * The keyword itself is the primary key, so each distinct keyword can occupy at most one row.
	 */
	@DatabaseField(id = true)
	private String keyword;

	@DatabaseField
	private long timeid;
	
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public long getTimeid() {
		return timeid;
	}

	public void setTimeid(long timeid) {
		this.timeid = timeid;
	}
	
	
}
