/*
 * Loads ranking list data by handing the caller's IDataCallBack to a RankingListBiz built once per
 * presenter; the presenter itself never touches the returned data.
 */
package com.mireto.telecast.presentation.presenter.rankinglist;

import com.mireto.telecast.presentation.model.business.rankinglist.RankingListBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class RankingListpersenter {

	private RankingListBiz mRankingListBiz;

	public RankingListpersenter() {
		mRankingListBiz = new RankingListBiz();
	}
	
	public void loadRankingData(IDataCallBack iDataCallBack){
		mRankingListBiz.getRankingData(iDataCallBack);
	}
	
}
