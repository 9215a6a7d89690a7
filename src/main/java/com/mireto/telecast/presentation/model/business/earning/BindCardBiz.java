/*
 * Submits the bank-card form as an action request and reports only the resulting status, or the
 * error code and message, to the callback.
 */
package com.mireto.telecast.presentation.model.business.earning;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;

/**
 * 绑定银行卡 (api/bank/submit)
 */
public class BindCardBiz {
	private BazaarGetDao<Object> mDao;

	/**
	 * card_front and card_back are the server file ids of the uploaded photos. Success is reported
	 * through callBackStats.
	 */
	public void getData(String user_id, String user_verify, String card, String bank_title, String card_bank,
			String card_account, String card_front, String card_back, final IAccountBizCallBack loginBizCallBack) {
		// Kind 3 makes this a POST whose data is never read, so no data is handed on.
		mDao = new BazaarGetDao<Object>(Paths.NEWAPI + Paths.NEW_USER_SETBACK, Object.class, 3);
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (loginBizCallBack != null) {
					// onComplete runs only for a success code, so the status reported here is 200
					// or 1.
					loginBizCallBack.callBackStats(mDao.getStatus());
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (loginBizCallBack != null) {
					loginBizCallBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}
		});
		// asyncNewAPI adds user_id and user_verify from the logged-in user when the request is
		// built.
		mDao.putParams("card", card);
		mDao.putParams("bank_title", bank_title);
		mDao.putParams("card_bank", card_bank);
		mDao.putParams("card_account", card_account);
		mDao.putParams("card_front", card_front);
		mDao.putParams("card_back", card_back);
		mDao.setNoCache();
		// A new dao is made on each call and the listener reads the mDao field.
		mDao.asyncNewAPI();
	}
}
