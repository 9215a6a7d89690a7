/*
 * Loads the cash-application log from the server one page at a time and hands each answer to the
 * caller's callback. The constructor builds one GET DAO, registers a listener that forwards the
 * DAO's data or error to the callback, and fixes the page size. firstLoad and nextLoad only start
 * a task on that DAO, and every result comes back through the listener.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.telecast.presentation.model.dto2.live.earning.ListUpMoneyRecordDto;
import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.page.PagePresenter;

/**
 * 提现记录 (api/wage/applycash_log).
 */
public class UpMoneyRecordPresenter {
	/**
	 * The listener reads this field after the load ends, so the callback gets the data the DAO
	 * holds at that moment.
	 */
	private BazaarGetDao<ListUpMoneyRecordDto> mDao;

	/**
	 * One DAO for every page: firstLoad asks for page 1, nextLoad for the page after the last answered
	 * one, PagePresenter.LIMIT records at a time.
	 */
	public UpMoneyRecordPresenter(Context context, final IAccountPresenterCallBack callBack) {
		mDao = new BazaarGetDao<ListUpMoneyRecordDto>(Paths.NEWAPI + Paths.NEW_USER_APPLY_CASH_LOG, ListUpMoneyRecordDto.class, 1);
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				// super runs first, so the base listener's own handling is done before the caller
				// hears of the result.
				super.onComplete(resultType);
				if (callBack != null) {
					callBack.callbackResult(mDao.getData());
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					callBack.onErrer(result.getCode(), result.getErrmsg());
				}
			}
		});
		// Set once here, so every page the paging calls ask for has the same size.
		mDao.putParams(PagePresenter.LIMIT_KEY, PagePresenter.LIMIT);
		mDao.setNoCache();
	}

	public void firstLoad() {
		mDao.startNewTask();
	}

	public void nextLoad() {
		mDao.nextNewTask();
	}
}
