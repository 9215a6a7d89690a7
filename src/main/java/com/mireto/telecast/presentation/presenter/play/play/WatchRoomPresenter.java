/*
 * Relays watch-room loads: firstLoad passes the id to WatchBiz, which reports back here, and each
 * result or error goes to the callback from setCallBack, if one is set.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.play.WatchBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class WatchRoomPresenter implements IBasePagerCallbackPresenter {

	IBasePagerCallbackPresenter mCallBack;
	private WatchBiz mBiz = new WatchBiz();

	public WatchRoomPresenter(Context context) {
		// Registers itself with WatchBiz so that results arrive here.
		mBiz.setCallBack(this);
	}

	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		mCallBack = callBack;
	}

	public void firstLoad(String id) {
		mBiz.firstLoad(id);
	}

	@Override
	public boolean callbackResult(Object obj) {
		if (mCallBack != null) {
			mCallBack.callbackResult(obj);
		}
		// Always returns false, whatever the forwarded callback returns.
		return false;
	}

	@Override
	public void callBackError(int code, String msg) {
		if (mCallBack != null) {
			mCallBack.callBackError(code, msg);
		}
	}

}
