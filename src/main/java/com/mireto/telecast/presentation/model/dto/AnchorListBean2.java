/*
 * Holds one list of AnchorDto2 items through a plain getter and setter.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class AnchorListBean2 {

	private List<AnchorDto2> mBeans;

	public List<AnchorDto2> getmBeans() {
		return mBeans;
	}

	public void setmBeans(List<AnchorDto2> mBeans) {
		this.mBeans = mBeans;
	}

}
