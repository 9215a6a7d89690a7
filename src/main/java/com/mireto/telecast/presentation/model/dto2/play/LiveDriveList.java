/*
 * Holds a list of LiveDrive entries in datas; the list reference is stored and returned as is,
 * without copying.
 */
package com.mireto.telecast.presentation.model.dto2.play;

import java.util.List;

/**
 * @Description: 直播多路Drive信息
 */
public class LiveDriveList {

	private List<LiveDrive> datas;

	/**
	 * @return datas
	 */
	public List<LiveDrive> getDatas() {
		return datas;
	}

	/**
	 * @param datas
	 */
	public void setDatas(List<LiveDrive> datas) {
		this.datas = datas;
	}

}
