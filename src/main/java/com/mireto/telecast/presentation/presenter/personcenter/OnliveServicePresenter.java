/*
 * Thin pass-through that asks OnliveServiceBiz for its data, with the caller's callback handed
 * straight to the biz.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import com.mireto.telecast.presentation.model.business.personcenter.OnliveServiceBiz;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

public class OnliveServicePresenter {
	
	private OnliveServiceBiz mServiceBiz;
	
	public OnliveServicePresenter() {
		mServiceBiz = new OnliveServiceBiz();
	}
	
	/**
	 * No wrapping or null check happens here, so how a null callback is handled is up to the biz.
	 */
	public void getServiceDate(BaseCallbackPresenter callback) {
		mServiceBiz.getRescharData(callback);
	}

}
