/*
 * Wraps a list of AnchorDto named beans, which is stored and returned as given.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class LiveDtoBeans {
	private List<AnchorDto> beans;

	public List<AnchorDto> getBeans() {
		return beans;
	}

	public void setBeans(List<AnchorDto> beans) {
		this.beans = beans;
	}
}
