/*
 * Fetches one ranking list from "api/top/lists" for the requested type, capped at 20 entries and
 * without cache, and passes the parsed data to an IBasePagerCallbackPresenter. Each call builds a
 * new dao in the field, adds parameters, registers a listener and starts the request last. Unlike
 * the overview request, success delivers only the data, with no page.
 */
package com.mireto.telecast.presentation.model.business.rankinglist;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.BankingTypesDto2;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class RankingTypeBiz {

	private BazaarGetDao<BankingTypesDto2> mbazaarGetDao;

	public void getRankingtypeData(final IBasePagerCallbackPresenter callBack, String typeRank) {
		mbazaarGetDao = new BazaarGetDao<BankingTypesDto2>(Paths.NEWAPI + "api/top/lists", BankingTypesDto2.class, 1);
		mbazaarGetDao.setNoCache();
		// typeRank is sent unchanged as the "type" parameter, and "limit" fixes the list size at
		// 20.
		mbazaarGetDao.putParams("type", typeRank);
		mbazaarGetDao.putParams("limit", "20");
		mbazaarGetDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					// Success means status 200. On any other status, the error payload's data is
					// cast to String and used as the message.
					if (mbazaarGetDao != null && mbazaarGetDao.getStatus() == 200) {
						callBack.callbackResult(mbazaarGetDao.getData());
					} else {
						if (mbazaarGetDao.getErrorData() != null) {
							callBack.callBackError(mbazaarGetDao.getErrorData().getCode(), (String) mbazaarGetDao.getErrorData().getData());
						}
					}
				}
			}

			@Override
			public void onError(Result errorData) {
				super.onError(errorData);
				if (callBack != null) {
					if (callBack != null) {
						callBack.callBackError(errorData.getCode(), errorData.getErrmsg());
					}
				}
			}
		});
		mbazaarGetDao.asyncNewAPI();
	}
}
