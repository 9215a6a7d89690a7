/*
 * Sends a map of device details to the equipment endpoint and reports the outcome to an account
 * callback. Each call builds a fresh dao and listener, and the listener reads the mDao field, not
 * a local copy.
 */
package com.mireto.telecast.presentation.model.business.livesetting;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;

import java.util.Map;

public class StatisticsDeviceInfoBiz {

	private BazaarGetDao<Object> mDao;

	public void statisticsDeviceInfo(Map map,
			final IAccountBizCallBack loginBizCallBack) {

		mDao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/equipment/add",
				Object.class, 3);
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				// Completion splits three ways: status 200 gives dataResult(null); otherwise the
				// server's error code and message, if error data exists; otherwise the raw status
				// with an empty message.
				super.onComplete(resultType);
				if (loginBizCallBack != null) {
					if (mDao.getStatus() == 200) {
						loginBizCallBack.dataResult(null);
					} else if (mDao.getErrorData() != null) {
						loginBizCallBack.errerResult(mDao.getErrorData()
								.getCode(), mDao.getErrorData().getMsg());
					} else {
						loginBizCallBack.errerResult(mDao.getStatus(), "");
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (loginBizCallBack != null) {
					loginBizCallBack.errerResult(result.getCode(),
							result.getErrmsg());
				}
			}
		});
		// A null or empty map sends nothing, so the callback is never called.
		if (map != null && map.size() > 0) {
			mDao.putAllParams(map);
			mDao.setNoCache();
			mDao.asyncNewAPI();
		}
	}

}
