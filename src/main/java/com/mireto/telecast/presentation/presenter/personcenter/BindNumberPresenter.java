/*
 * Forwards a request to bind a phone number to BindNumberBiz, and passes the biz layer's error,
 * result and status callbacks on to the caller's listener, skipping each one when that listener is
 * null.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.personcenter.BindNumberBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class BindNumberPresenter {

	private Context mContext;
	
	private BindNumberBiz mBindNumberBiz;
	
	public BindNumberPresenter(Context context) {
		mContext = context;
		mBindNumberBiz = new BindNumberBiz();
	}
	
	/**
	 * All four strings go to the biz unchanged; a null callback is allowed and just means the
	 * outcome is dropped.
	 */
	public void  bindNum(String user_id, String user_verify, String mobile, String code, final IAccountPresenterCallBack registCallBack) {
		mBindNumberBiz.bindNum(user_id, user_verify, mobile, code, new IAccountPresenterCallBack() {
			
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
