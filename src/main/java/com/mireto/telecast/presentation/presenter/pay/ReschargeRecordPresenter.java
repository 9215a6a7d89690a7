/*
 * Forwards a paged request for top-up records to RescharRecordBiz, which answers through
 * LoadRescharListInterface.
 */
package com.mireto.telecast.presentation.presenter.pay;

import com.mireto.telecast.presentation.model.business.charge.RescharRecordBiz;

/**
 * 功能: 充值记录
 */
public class ReschargeRecordPresenter {

	private RescharRecordBiz mRRBiz;

	public ReschargeRecordPresenter() {
		mRRBiz = new RescharRecordBiz();
	}

	public void getRecordData(int page, int pagesize, final LoadRescharListInterface callback) {
		// RescharRecordBiz takes the callback first, then the page and page size.
		mRRBiz.getRescharData(callback, page, pagesize);
	}

	/**
	 * 功能: 充值记录的回调方法
	 */
	public interface LoadRescharListInterface {
		public void getRecordListSuccess(Object obj, int page);

		public void getRecordListFail(int code, String msg);
	}
}
