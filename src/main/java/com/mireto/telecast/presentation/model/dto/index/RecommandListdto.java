/*
 * Groups the parts of one payload under the fields data_1 to data_5, whose numbers are the only
 * names the parts have. The first four are lists and data_5 is a single SignDay object. Every
 * field starts null and is set only through its setter.
 */
package com.mireto.telecast.presentation.model.dto.index;

import java.util.List;

/**
 * 首页数据结构
 */
public class RecommandListdto {

	private List<BannerInfo> data_1;// 轮播图数据

	private List<AnchorUser> data_2;// 月榜

	private List<RoomInfo> data_3;// 推荐游戏

	/**
	 * Each element is a category with its own room list, so this field is in effect a list of
	 * lists.
	 */
	private List<RecommendIndexDto> data_4;// 热门房间

	private SignDay data_5;// 是否签到

	public List<BannerInfo> getData_1() {
		return data_1;
	}

	public void setData_1(List<BannerInfo> data_1) {
		this.data_1 = data_1;
	}

	public List<AnchorUser> getData_2() {
		return data_2;
	}

	public void setData_2(List<AnchorUser> data_2) {
		this.data_2 = data_2;
	}

	public List<RoomInfo> getData_3() {
		return data_3;
	}

	public void setData_3(List<RoomInfo> data_3) {
		this.data_3 = data_3;
	}

	public List<RecommendIndexDto> getData_4() {
		return data_4;
	}

	public void setData_4(List<RecommendIndexDto> data_4) {
		this.data_4 = data_4;
	}

	public SignDay getData_5() {
		return data_5;
	}

	public void setData_5(SignDay data_5) {
		this.data_5 = data_5;
	}

	@Override
	public String toString() {
		// All four lists are printed in full, so the output grows with their combined size.
		return "RecommandListdto [data_1=" + data_1 + ", data_2=" + data_2 + ", data_3=" + data_3 + ", data_4="
				+ data_4 + ", data_5=" + data_5 + "]";
	}
	

}
