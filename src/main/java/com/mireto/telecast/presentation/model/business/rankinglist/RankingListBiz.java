/*
 * Fetches the ranking overview from "api/top/index" without cache and hands the result to an
 * IDataCallBack. Each getRankingData call builds a new dao, stores it in the field, registers a
 * listener on it and then starts the request. The listener reads status, data, page and error back
 * from that stored dao.
 */
package com.mireto.telecast.presentation.model.business.rankinglist;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.RankingListDto2;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

/**
 * 获取排行榜数据
 */
public class RankingListBiz {

	/**
	 * Replaced on every call, and the listener reads this field rather than a local copy.
	 */
	private BazaarGetDao<RankingListDto2> mbazaarGetDao;

	public void getRankingData(final IDataCallBack callback) {
		mbazaarGetDao = new BazaarGetDao<RankingListDto2>(Paths.NEWAPI + "api/top/index", RankingListDto2.class, 1);
		mbazaarGetDao.setNoCache();
		mbazaarGetDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// Only status 200 counts as success and delivers data plus page. Any other
					// status reports the error payload's code, with its data field cast to String
					// as the message.
					if (mbazaarGetDao != null && mbazaarGetDao.getStatus() == 200) {
						callback.callbackResult(mbazaarGetDao.getData(), mbazaarGetDao.getPage());
					} else {
						if (mbazaarGetDao.getErrorData() != null) {
							callback.callBackError(mbazaarGetDao.getErrorData().getCode(), (String) mbazaarGetDao.getErrorData().getData());
						}
					}
				}
			}

			@Override
			public void onError(Result errorData) {
				super.onError(errorData);
				if (callback != null) {
					if (callback != null) {
						callback.callBackError(errorData.getCode(), errorData.getErrmsg());
					}
				}
			}
		});
		mbazaarGetDao.asyncNewAPI();
	}
}
