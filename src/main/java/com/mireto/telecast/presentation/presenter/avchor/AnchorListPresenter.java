/*
 * Relays paged anchor-list loading: firstLoad and nextLoad go to the business object, which
 * reports back to this presenter, and this presenter forwards each result and error to the
 * listener given to setCallBack.
 */
package com.mireto.telecast.presentation.presenter.avchor;

import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.anchor.AnchorListBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class AnchorListPresenter implements IDataCallBack {

	private AnchorListBiz mBiz;
	IDataCallBack mCallBack;

	public AnchorListPresenter() {
		mBiz = new AnchorListBiz();
		mBiz.setCallBack(this);
	}

	public void setCallBack(IDataCallBack callBack) {
		mCallBack = callBack;
	}

	public void firstLoad() {
			mBiz.firstLoad();
	}

	public void nextLoad() {
			mBiz.nextLoad();
	}

	@Override
	public boolean callbackResult(Object result, Page page) {
		if (mCallBack != null) {
			mCallBack.callbackResult(result, page);
		}
		// Always returns false, whatever the listener returns; results that arrive before
		// setCallBack is called are dropped.
		return false;
	}

	@Override
	public void callBackError(int errno, String error) {
		if (mCallBack != null) {
			mCallBack.callBackError(errno, error);
		}

	}

}
