/*
 * Presenter that hands a phone number and a verification code to a VerifyCodeNumBiz and relays the
 * outcome to the caller's callback through an anonymous adapter. The result path checks the
 * caller's callback for null, but the error and progress paths do not. A null callback is
 * therefore tolerated only if no error or progress is ever reported.
 */
package com.mireto.telecast.presentation.presenter.retrievepass;

import android.content.Context;
import android.util.Log;

import com.mireto.telecast.presentation.model.business.retrievepass.VerifyCodeNumBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class VerifyCodeNumPresenter {
	private Context mContext;
	private VerifyCodeNumBiz mCodeNumBiz;
	protected static final String TAG = "TAG";

	public VerifyCodeNumPresenter(Context context) {
		this.mContext = context;
		mCodeNumBiz = new VerifyCodeNumBiz();
	}

	/**
	 * 验证手机号验证码
	 * 
	 * @param phone
	 * @param vcode
	 * @param registCallBack
	 */
	public void VerifyNumCode(String phone, String vcode,
			final IAccountPresenterCallBack registCallBack) {
		mCodeNumBiz.VerifyNumCode(phone, vcode,
				new IAccountPresenterCallBack() {

					public boolean callbackResult(Object obj) {
						if (registCallBack != null) {
							registCallBack.callbackResult(obj);
							Log.e(TAG, "registCallBackP");
						}
						Log.e(TAG, "callbackResultP2");
						// Returns false whatever the caller's callback returned.
						return false;
					}

					public void onErrer(int code, String msg) {
						registCallBack.onErrer(code, msg);
						Log.e(TAG, "onErrerP");
					}

					@Override
					public void callBackStats(int progress) {
						registCallBack.callBackStats(progress);
						Log.e(TAG, "callBackStatsP");
					}

				});
	}
}
