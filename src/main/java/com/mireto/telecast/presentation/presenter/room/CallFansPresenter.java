/*
 * Sends a call-fans request for the logged-in user and relays the reply to the caller's
 * BaseCallbackBiz. The presenter is itself the CallFansBiz callback. isCalling blocks new requests
 * from the moment one is sent until a result or error arrives. isCallFans is a separate query
 * handed straight to IsCallFansBiz.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;

import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.room.CallFansBiz;
import com.mireto.telecast.presentation.model.business.room.IsCallFansBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

public class CallFansPresenter implements BaseCallbackPresenter{

	private CallFansBiz mCallFansBiz;
	private IsCallFansBiz isCallFansBiz;
	private boolean isCalling;
	private BaseCallbackBiz callbackBiz;
	public CallFansPresenter(){
		mCallFansBiz = new CallFansBiz();
		mCallFansBiz.setmCallback(this);
		isCalling = false;
		isCallFansBiz = new IsCallFansBiz();
	}
	/**
	 * 召唤粉丝
	 * @param context
	 * @param content
	 */
	public void callFans(Context context ,String content,BaseCallbackBiz callback){
		// A second call while a request is pending returns silently, and its callback is never
		// invoked.
		if (isCalling){
			return;
		}
		User user = AccountManager.getInstance(context).getUser();
		// A missing user, user id or verify token also returns without invoking the callback and
		// without setting isCalling.
		if (user == null || mCallFansBiz == null) return;
		if (user.getUser_id() == null || "".equals(user.getUser_id())) return;
		if (user.getUser_verify() == null || "".equals(user.getUser_verify())) return;
		isCalling = true;
		callbackBiz = callback;
		mCallFansBiz.callFans(user.getUser_id(),user.getUser_verify(),content);
	}
	
	public void isCallFans(BaseCallbackPresenter callback){
		isCallFansBiz.isCallFans(callback);
	}
	@Override
	public boolean callbackResult(Object obj) {
		if (callbackBiz != null)
			callbackBiz.dataResult(obj);
		// Cleared after relaying so that the next callFans is accepted; if the biz never answers,
		// every later call stays blocked.
		isCalling = false;
		return false;
	}
	@Override
	public void onErrer(int code, String msg) {
		if (callbackBiz != null)
			callbackBiz.errerResult(code,msg);
		isCalling = false;
	}
}
