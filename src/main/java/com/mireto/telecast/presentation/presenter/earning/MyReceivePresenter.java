/*
 * Pages through received gifts with one DAO built in the constructor and hands each page's whole
 * MyReceiveDto, totals included, to the callback.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.telecast.presentation.model.dto.earning.MyReceiveDto;
import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.page.PagePresenter;

/**
 * 我的收礼 (api/wage/my_currency): the totals and one page of received gifts.
 */
public class MyReceivePresenter {
	private BazaarGetDao<MyReceiveDto> mDao;

	/**
	 * One DAO for every page: firstLoad asks for page 1, nextPage for the page after the last answered
	 * one, PagePresenter.LIMIT records at a time.
	 */
	public MyReceivePresenter(Context context, final IAccountPresenterCallBack callBack) {
		// The DAO lives as long as the presenter, so the paging state kept by startNewTask and
		// nextNewTask carries from one call to the next.
		mDao = new BazaarGetDao<MyReceiveDto>(Paths.NEWAPI + Paths.NEW_WAGE_GET_GIFT_LOG, MyReceiveDto.class, 1);
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					// Unlike the exchange records, the whole DTO goes to the callback, so totals
					// and the page's records arrive together; it may be null.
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
		// The limit is put once and goes with every page request.
		mDao.putParams(PagePresenter.LIMIT_KEY, PagePresenter.LIMIT);
		mDao.setNoCache();
	}

	public void firstLoad() {
		// firstLoad starts from the first page; nextPage continues after the last answered one.
		mDao.startNewTask();
	}

	public void nextPage() {
		mDao.nextNewTask();
	}
}
