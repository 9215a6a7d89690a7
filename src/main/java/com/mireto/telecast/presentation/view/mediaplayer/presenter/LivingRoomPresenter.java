/*
 * Forwards first-page and next-page list requests for a fans_uid to a LivingRoomBiz. Both calls go
 * to the same Biz instance, which is created with the presenter, so getLivingListNext reaches the
 * Biz that served getLivingList.
 */
package com.mireto.telecast.presentation.view.mediaplayer.presenter;

import android.content.Context;

import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.view.mediaplayer.network.LivingRoomBiz;

public class LivingRoomPresenter {
	private LivingRoomBiz mBiz=new LivingRoomBiz();
	public LivingRoomPresenter(Context context) {
	}
	
	public void getLivingList(String fans_uid,IBasePagerCallbackPresenter callback){
		mBiz.getLivingList(fans_uid, callback);
	}

	/**
	 * The callback is passed through untouched, so the Biz alone decides what a next page holds.
	 */
	public void getLivingListNext(String fans_uid,
			IBasePagerCallbackPresenter callback) {
		mBiz.getLivingListNext(fans_uid,callback);
	}
	
	
}
