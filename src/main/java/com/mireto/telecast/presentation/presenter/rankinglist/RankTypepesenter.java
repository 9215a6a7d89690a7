/*
 * Forwards ranking-type requests to a RankingTypeBiz created in the constructor, passing the
 * caller's pager callback and type string through unchanged.
 */
package com.mireto.telecast.presentation.presenter.rankinglist;

import com.mireto.telecast.presentation.model.business.rankinglist.RankingTypeBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class RankTypepesenter {
	
	public RankingTypeBiz mTypeBiz;

	public RankTypepesenter() {
		mTypeBiz = new RankingTypeBiz();
	}
	
	public void getRankTypeData(IBasePagerCallbackPresenter iDataCallBack, String type){
		mTypeBiz.getRankingtypeData(iDataCallBack,type);
	}

}
