/*
 * Relays ranking loads to a caller: firstLoad passes the room user id and type to RankBiz, which
 * reports back to this presenter. Each result or error is forwarded to the callback set by
 * setCallBack, or dropped when none is set.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.play.RankBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class RankPresenter implements IDataCallBack {

	private IDataCallBack mCallBack;
	private RankBiz mRankBiz = new RankBiz();

	public RankPresenter() {
		// Registered at construction, so RankBiz results come back here before any firstLoad call.
		mRankBiz.setCallBack(this);
	}

	public void setCallBack(IDataCallBack callBack) {
		mCallBack = callBack;
	}

	public void firstLoad(String room_user_id, int type) {
		mRankBiz.firstLoad(room_user_id, type);
	}

	@Override
	public boolean callbackResult(Object obj, Page page) {
		if (mCallBack != null) {
			mCallBack.callbackResult(obj, page);
		}
		// Returns false whatever the forwarded callback returns.
		return false;
	}

	@Override
	public void callBackError(int code, String msg) {
		if (mCallBack != null) {
			mCallBack.callBackError(code, msg);
		}
	}

}
