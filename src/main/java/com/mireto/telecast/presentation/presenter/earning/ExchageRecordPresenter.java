/*
 * Pages through the exchange records with one DAO built in the constructor and hands each answered
 * page's record list to the callback.
 */
package com.mireto.telecast.presentation.presenter.earning;

import com.mireto.telecast.presentation.model.dto2.live.earning.ListExchageRecordDto;
import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.page.PagePresenter;

/**
 * 兑换记录 (api/wage/my_conversion).
 */
public class ExchageRecordPresenter {
	private BazaarGetDao<ListExchageRecordDto> mDao;

	/**
	 * One DAO for every page: firstLoad asks for page 1, nextPage for the page after the last answered
	 * one, PagePresenter.LIMIT records at a time.
	 */
	public ExchageRecordPresenter(final IAccountPresenterCallBack callBack) {
		// The DAO and its listener live as long as the presenter, so firstLoad and nextPage share
		// one paging state and report to the same callback.
		mDao = new BazaarGetDao<ListExchageRecordDto>(Paths.NEWAPI + Paths.NEW_WAGE_CONVERSION, ListExchageRecordDto.class, 1);
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					// The screen takes the page's records themselves.
					callBack.callbackResult(mDao.getData() == null ? null : mDao.getData().getList());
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
		// The limit is put once and goes with every page the DAO requests.
		mDao.putParams(PagePresenter.LIMIT_KEY, PagePresenter.LIMIT);
		mDao.setNoCache();
	}

	public void firstLoad() {
		// Call firstLoad before nextPage so there is a first answered page to continue from.
		mDao.startNewTask();
	}

	public void nextPage() {
		mDao.nextNewTask();
	}
}
