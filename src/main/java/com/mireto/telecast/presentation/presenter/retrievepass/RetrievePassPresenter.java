/*
 * Presenter that forwards password-reset and verification-code requests to its own
 * RetrievePassBiz, wrapping the caller's callback in an anonymous adapter for each request. Each
 * adapter relays the result, errors and progress to the caller's callback and logs at error level
 * under the tag "TAG". The result relay skips a null caller callback, but the error and progress
 * relays call it unconditionally. Callers must therefore pass a non-null callback whenever errors
 * or progress can arrive.
 */
package com.mireto.telecast.presentation.presenter.retrievepass;

import android.content.Context;
import android.util.Log;

import com.mireto.telecast.presentation.model.business.retrievepass.RetrievePassBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class RetrievePassPresenter {
	private Context mContext;
	private RetrievePassBiz mRetrievePassBiz;
	protected static final String TAG = "TAG";

	public RetrievePassPresenter(Context context) {
		this.mContext = context;
		mRetrievePassBiz = new RetrievePassBiz();
	}

	/**
	 * 重置密码
	 * 
	 * @param user_mobile
	 * @param new_pwd
	 * @param auth_code
	 * @param registCallBack
	 */
	public void resetPass(String user_mobile, String new_pwd, String auth_code,
			final IAccountPresenterCallBack registCallBack) {
		// The adapter always returns false from callbackResult and discards whatever the caller's
		// callback returned.
		mRetrievePassBiz.resetPass(user_mobile, new_pwd, auth_code,
				new IAccountPresenterCallBack() {

					public boolean callbackResult(Object obj) {
						
						if (registCallBack != null) {
							registCallBack.callbackResult(obj);
							Log.e(TAG, "registCallBackP");
						}
						
						Log.e(TAG, "callbackResultP2");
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

	/**
	 * 获取验证码
	 * 
	 * @param user_mobile
	 * @param registCallBack
	 */
	public void getNumVerify(String user_mobile,
			final IAccountPresenterCallBack registCallBack) {
		
		// Same relay as resetPass, except that the result object itself is logged.
		mRetrievePassBiz.getNumVerify(user_mobile,
				new IAccountPresenterCallBack() {

					public boolean callbackResult(Object obj) {
						if(registCallBack != null){
							registCallBack.callbackResult(obj);

							Log.e(TAG, "obj==" + obj);
						}
						return false;
					}

					public void onErrer(int code, String msg) {

						registCallBack.onErrer(code, msg);
					}

					@Override
					public void callBackStats(int progress) {
						registCallBack.callBackStats(progress);

					}
				});
	}
	/**
	 * 获取验证码
	 * 
	 * @param user_mobile
	 * @param registCallBack
	 */
	public void getNumVerify2(String user_mobile,
			final IAccountPresenterCallBack registCallBack) {
		
		// Same relay as getNumVerify; the two differ only in which RetrievePassBiz method receives
		// the mobile number.
		mRetrievePassBiz.getNumVerify2(user_mobile,
				new IAccountPresenterCallBack() {

					public boolean callbackResult(Object obj) {
						if(registCallBack != null){
							registCallBack.callbackResult(obj);

							Log.e(TAG, "obj==" + obj);
						}
						return false;
					}

					public void onErrer(int code, String msg) {

						registCallBack.onErrer(code, msg);
					}

					@Override
					public void callBackStats(int progress) {
						registCallBack.callBackStats(progress);

					}
				});
	}
}
