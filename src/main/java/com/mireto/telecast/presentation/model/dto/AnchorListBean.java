/*
 * Wraps a list of AnchorDto that is stored and returned as given, with no copy and no empty
 * default.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class AnchorListBean {
	private List<AnchorDto> mBeans;

	public List<AnchorDto> getmBeans() {
		return mBeans;
	}

	public void setmBeans(List<AnchorDto> mBeans) {
		this.mBeans = mBeans;
	}
}
