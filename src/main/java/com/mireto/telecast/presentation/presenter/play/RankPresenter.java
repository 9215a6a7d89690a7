/*
 * Relays paged ranking data: RankBiz, built from days, guest id and room-owner id, reports each
 * page back to this class. This class passes the result and its Page on to the callback set
 * through setCallBack, if there is one. firstLoad and nextLoad only delegate to the biz.
 */
package com.mireto.telecast.presentation.presenter.play;

import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.play.RankBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class RankPresenter implements IDataCallBack {
	private RankBiz mRankBiz;
	IDataCallBack mCallBack;

	public RankPresenter(String days, String guest_id, String room_user_id) {
		mRankBiz = new RankBiz(days, guest_id, room_user_id);
		mRankBiz.setCallBack(this);
	}

	public void setCallBack(IDataCallBack callBack) {
		this.mCallBack = callBack;
	}

	public void firstLoad() {
		mRankBiz.firstLoad();
	}

	public void nextLoad() {
		mRankBiz.nextLoad();
	}

	@Override
	public boolean callbackResult(Object obj, Page page) {
		if (mCallBack != null) {
			mCallBack.callbackResult(obj, page);
		}
		return false;
	}

	@Override
	public void callBackError(int type, String err) {
		if (mCallBack != null) {
			mCallBack.callBackError(type, err);
		}
	}
}
