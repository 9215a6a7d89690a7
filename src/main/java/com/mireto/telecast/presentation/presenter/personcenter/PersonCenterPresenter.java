/*
 * Sends edited profile fields to PersonCenterBiz and passes the biz layer's error, result and
 * status callbacks on to the caller's listener, skipping each one when that listener is null.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.personcenter.PersonCenterBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class PersonCenterPresenter {

	private Context mContext;
	
	private PersonCenterBiz mPersonCenterBiz;
	
	public PersonCenterPresenter(Context context) {
		mContext = context;
		mPersonCenterBiz = new PersonCenterBiz();
	}
	
	/**
	 * All eight profile values go to the biz unchanged and in this order, so callers must keep the
	 * argument order exactly.
	 */
	public void resetIntro(String user_id,String user_verify,String nick,String intro
			,String email,String phone,String avatar_url,String gender,final IAccountPresenterCallBack registCallBack) {
		mPersonCenterBiz.resetIntro(user_id, user_verify, nick, intro, email, phone, avatar_url, gender, new IAccountPresenterCallBack() {
			
			@Override
			public void onErrer(int code, String msg) {
				if(registCallBack != null){
					registCallBack.onErrer(code, msg);
				}
			}
			
			@Override
			public boolean callbackResult(Object obj) {
				if(registCallBack != null){
					registCallBack.callbackResult(obj);
				}
				// The wrapper always answers false, whatever the caller's callbackResult returns.
				return false;
			}

			@Override
			public void callBackStats(int status) {
				if(registCallBack != null){
					registCallBack.callBackStats(status);
				}
			}
		});
	}
}
