/*
 * Checks an SMS code against a mobile number through the check endpoint. A new DAO is built on
 * each call with caching off. On status 200 the callback gets the status and then the data.
 * Otherwise, on completion or error, it gets the server error code and message if present, or code
 * 201 with a fixed failure message.
 */
package com.mireto.telecast.presentation.model.business.retrievepass;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class VerifyCodeNumBiz {

	/**
	 * Replaced on every call; the listener reads this field, so it sees the DAO of the latest
	 * call.
	 */
	private BazaarGetDao<Object> mVerifyNumCodeDao;

	public void VerifyNumCode(final String mobile, final String code,
			final IAccountPresenterCallBack resetCallBack) {
		mVerifyNumCodeDao = new BazaarGetDao<Object>(Paths.NEWAPI
				+ "api/smsauth/check", Object.class, 3);
		mVerifyNumCodeDao.setNoCache();
		mVerifyNumCodeDao.putParams("mobile", mobile);
		mVerifyNumCodeDao.putParams("code", code);
		mVerifyNumCodeDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (resetCallBack != null) {
					if (mVerifyNumCodeDao.getStatus() == 200) {
						resetCallBack.callBackStats(mVerifyNumCodeDao
								.getStatus());
						resetCallBack.callbackResult(mVerifyNumCodeDao
								.getData());
					} else if (mVerifyNumCodeDao.getErrorData() != null) {
						resetCallBack.onErrer(mVerifyNumCodeDao
								.getErrorData().getCode(), (String) mVerifyNumCodeDao
								.getErrorData().getData());
					} else {
						// A completion with neither status 200 nor error data is still reported as
						// a failure, the same as the error path does.
						resetCallBack.onErrer(201, "请求失败");
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (mVerifyNumCodeDao.getErrorData() != null) {
					resetCallBack.onErrer(mVerifyNumCodeDao
							.getErrorData().getCode(), (String) mVerifyNumCodeDao
							.getErrorData().getData());
				} else {
					resetCallBack.onErrer(201, "请求失败");
				}
			}
		});
		mVerifyNumCodeDao.asyncNewAPI();
	}
}
