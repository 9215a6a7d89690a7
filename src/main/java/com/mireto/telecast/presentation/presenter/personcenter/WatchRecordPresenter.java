/*
 * Thin pass-through that asks WatchRecordBiz for records of the given type, with the caller's
 * callback handed straight to the biz.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import com.mireto.telecast.presentation.model.business.personcenter.WatchRecordBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class WatchRecordPresenter {
	
	private WatchRecordBiz mRecordBiz;
	
	public WatchRecordPresenter() {
		mRecordBiz = new WatchRecordBiz();
	}
	
	/**
	 * type and callback go to the biz unchanged, and no null check is done here.
	 */
	public void getRecord(String type,IDataCallBack callback) {
		mRecordBiz.getRecordDto(type,callback);
	}	

}
