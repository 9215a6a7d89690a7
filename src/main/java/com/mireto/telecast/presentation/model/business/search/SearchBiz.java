/*
 * Runs a room search against api/search/room and reports the outcome to a
 * SearchPresenter.OnSearchListInterface. One dao is created per SearchBiz and reused, so each call
 * overwrites the five parameters it sets on that same dao. Each call also registers a new
 * anonymous listener that turns the dao's status into a success or failure callback.
 */
package com.mireto.telecast.presentation.model.business.search;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.search.SearchDto2;
import com.mireto.telecast.presentation.presenter.search.SearchPresenter;

public class SearchBiz {

	private BazaarGetDao<SearchDto2> mResultDao;


	public SearchBiz() {
		mResultDao = new BazaarGetDao<SearchDto2>(Paths.NEWAPI + "api/search/room", SearchDto2.class, 1);
	}


	public void getSearchList(String keyword, String user_id, String user_verify,
			final int page, int pageSize, final SearchPresenter.OnSearchListInterface mOnSearchListInterface ) {
		mResultDao.putParams("query", keyword);
		mResultDao.putParams("user_id", user_id);
		mResultDao.putParams("user_verify", user_verify);
		mResultDao.putParams("page", page);
		mResultDao.putParams("pageSize", pageSize);
		mResultDao.asyncNewAPI();
		// The listener captures page and the interface from this call, so the success callback
		// reports the page number that was requested.
		mResultDao.registerListener(new BaseLoadListener() {

			@Override
			public void onError(Result result) {
				if (mOnSearchListInterface != null) {
					mOnSearchListInterface.getListFail(result.getCode(), result.getErrmsg());
				}
			}

			@Override
			public void onComplete(IDao.ResultType resultType) {
				if (mOnSearchListInterface != null && mResultDao != null) {
					// Both status 1 and status 200 count as success; any other status becomes a
					// failure.
					if (mResultDao.getStatus() == 1 || mResultDao.getStatus() == 200) {
						mOnSearchListInterface.getListSuccess(mResultDao.getData(), page);
					} else {
						// An exception thrown while reading the error body or calling the failure
						// callback is only printed, so it never leaves the listener.
						try {
							if (mResultDao.getErrorData() != null) {
								mOnSearchListInterface.getListFail(mResultDao.getErrorData().getCode(),
										mResultDao.getErrorData().getMsg());
							} else {
								// Without an error body the failure uses the fixed code 201 and a
								// generic message asking the user to retry later.
								mOnSearchListInterface.getListFail(201, "请求错误，请稍后再试");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}


}
