/*
 * Sends a cash withdrawal request and reports only its status, or the failure, to the caller's
 * callback.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 申请提现 (api/wage/applycash). Success is reported through callBackStats.
 */
public class RechargeCashPresenter {
	private Context mContext;
	private BazaarGetDao<Object> mDao;

	public RechargeCashPresenter(Context context) {
		this.mContext = context;
	}

	public void getCash(String user_id, String user_verify, final IAccountPresenterCallBack callBack) {
		// The DAO is typed Object, so no answer body is used; each call builds a new one with no
		// parameters.
		mDao = new BazaarGetDao<Object>(Paths.NEWAPI + Paths.NEW_USER_APPLY_CASH, Object.class, 3);
		mDao.setNoCache();
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					// Completion reports getStatus through callBackStats; callbackResult is never
					// called here.
					callBack.callBackStats(mDao.getStatus());
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					// Failures go to onErrer with the Result's code and errmsg.
					callBack.onErrer(result.getCode(), result.getErrmsg());
				}
			}
		});
		mDao.asyncNewAPI();
	}
}
