/*
 * Requests a check for a room and type through CheckLineBiz and relays the outcome, result or
 * error, to one listener set through setCallBack. Nothing is forwarded while that listener is
 * null.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import com.mireto.telecast.presentation.model.business.play.CheckLineBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class CheckLinePresenter implements IBasePagerCallbackPresenter{
	private CheckLineBiz mBiz;
	IBasePagerCallbackPresenter mCallBack;
	
	public CheckLinePresenter() {
		mBiz = new CheckLineBiz();
		// Registering this presenter as the business callback here is what lets checkDrive results
		// reach mCallBack.
		mBiz.setCallBack(this);
	}
	
	public void setCallBack(IBasePagerCallbackPresenter mCallBack) {
		this.mCallBack = mCallBack;
	}

	/**
	 * 请求网络数据
	 *
	 * @param roomId
	 * @param type
	 */
	public void checkDrive(String roomId, String type) {
		mBiz.firstLoad(roomId, type);
	}


	@Override
	public boolean callbackResult(Object response) {
		if(mCallBack != null){
			mCallBack.callbackResult(response);
		}
		return false;
	}

	@Override
	public void callBackError(int actionCode, String message) {
		if(mCallBack != null){
			mCallBack.callBackError(actionCode, message);
		}
	}
}
