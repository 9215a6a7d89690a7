/*
 * Fetches the account data with the logged-in user's credentials and hands the callback first the
 * data and then the status.
 */
package com.mireto.telecast.presentation.model.business.earning;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;

/**
 * 获取账户信息 (api/bank/girotip): the data as the server gives it, then the status.
 */
public class YinCardInfoBiz {
	private BazaarGetDao<Object> mDao;

	public void getYinCardInfo(final IAccountBizCallBack loginBizCallBack) {
		// With Object.class the data is parsed into fastjson's generic form rather than a typed
		// object.
		mDao = new BazaarGetDao<Object>(Paths.NEWAPI + Paths.NEW_GET_CARD_INFO, Object.class, 1);
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (loginBizCallBack != null) {
					// The data goes out before the status, so a callback that acts on the status
					// already holds the data.
					loginBizCallBack.dataResult(mDao.getData());
					loginBizCallBack.callBackStats(mDao.getStatus());
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (loginBizCallBack != null) {
					// Covers transport failures and envelopes whose code is neither 200 nor 1.
					loginBizCallBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}
		});
		mDao.setNoCache();
		mDao.asyncNewAPI();
	}
}
