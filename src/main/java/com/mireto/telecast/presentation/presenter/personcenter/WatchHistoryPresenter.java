/*
 * Passes watch-history requests, keyed by user id and guest id, straight to the business object
 * together with the pager callback that receives the results.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.personcenter.WatchHistoryBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class WatchHistoryPresenter {

	private WatchHistoryBiz mBiz;

	public WatchHistoryPresenter(Context context) {
		mBiz = new WatchHistoryBiz();
	}

	public void getWatchHistory(String user_id, String guest_id,
			IBasePagerCallbackPresenter call) {
		mBiz.getWatchHistoryList(user_id, guest_id, call);
	}
	
	/**
	 * Takes the same arguments as the first-page call, routed to the business object's next-page
	 * method.
	 */
	public void getWatchHistoryNext(String user_id, String guest_id,
			IBasePagerCallbackPresenter call) {
		mBiz.getWatchHistoryListNext(user_id, guest_id, call);
	}

}
