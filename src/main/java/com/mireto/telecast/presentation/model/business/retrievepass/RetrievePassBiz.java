/*
 * Sends the password-reset and SMS-code requests. Two DAOs are created once in the constructor and
 * reused; each call turns caching off, adds parameters, registers a new listener and starts the
 * request. Both getNumVerify variants share the same DAO and endpoint. Failures without server
 * error data are reported as code 201 with a fixed failure message.
 */
package com.mireto.telecast.presentation.model.business.retrievepass;

import android.util.Log;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class RetrievePassBiz {
	/**
	 * Shared by getNumVerify and getNumVerify2, so both send to the same endpoint through one
	 * object.
	 */
	private BazaarGetDao<Object> mGetNumVerifyDao;
	private BazaarGetDao<Object> mRetrievePassDao;
	/**
	 * Tag used by the Log.e call in resetPass's error path.
	 */
	protected static final String TAG = "TAG";

	/**
	 * Endpoints are fixed here once; the methods reuse these DAOs instead of building new ones per
	 * call.
	 */
	public RetrievePassBiz() {
		mGetNumVerifyDao = new BazaarGetDao<Object>(Paths.NEWAPI
				+ "api/smsauth/send", Object.class, 3);
		mRetrievePassDao = new BazaarGetDao<Object>(Paths.NEWAPI
				+ "api/setting/password", Object.class, 3);
	}

	/**
	 * 忘记密码请求
	 */
	public void resetPass(final String mobile, final String new_pwd,
			final String auth_code, final IAccountPresenterCallBack resetCallBack) {
		// Resets the password with the mobile number, new password and SMS code; status 200 yields
		// the status and then the data, other completions yield the server error or code 201.
		mRetrievePassDao.setNoCache();
		mRetrievePassDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (resetCallBack != null) {
					if (mRetrievePassDao.getStatus() == 200) {
						resetCallBack.callBackStats(mRetrievePassDao.getStatus());
						resetCallBack.callbackResult(mRetrievePassDao.getData());
					} else if (mRetrievePassDao.getErrorData() != null) {
						resetCallBack.onErrer(mRetrievePassDao.getErrorData()
								.getCode(), (String) mRetrievePassDao.getErrorData()
								.getData());
					}else{
						 resetCallBack.onErrer(201,"请求失败");
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (mRetrievePassDao.getErrorData() != null) {
					resetCallBack.onErrer(mRetrievePassDao.getErrorData()
							.getCode(), (String) mRetrievePassDao.getErrorData()
							.getData());
				}else{
					 resetCallBack.onErrer(201,"请求失败");
				}
			
				// Logged after the callback on each error of the reset request.
				Log.e(TAG, "onErrorB");
			}
		});
		// Parameters are added after the listener but before the request starts.
		mRetrievePassDao.putParams("mobile", mobile);
		mRetrievePassDao.putParams("new_password", new_pwd);
		mRetrievePassDao.putParams("auth_code", auth_code);
		mRetrievePassDao.asyncNewAPI();
	}

	/**
	 * 发送手机验证码
	 * */
	public void getNumVerify(final String mobile,
			final IAccountPresenterCallBack resetCallBack) {
		// Here the mobile parameter is added before the listener; the callback gets the status on
		// every completion, then data on 200 or the server error, and nothing more when neither
		// applies.
		mGetNumVerifyDao.setNoCache();
		mGetNumVerifyDao.putParams("mobile", mobile);
		mGetNumVerifyDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (resetCallBack != null) {
					resetCallBack.callBackStats(mGetNumVerifyDao.getStatus());
					if (200 == mGetNumVerifyDao.getStatus()) {
						resetCallBack.callbackResult(mGetNumVerifyDao.getData());
					} else if (mGetNumVerifyDao.getErrorData() != null) {
						resetCallBack.onErrer(mGetNumVerifyDao.getErrorData()
								.getCode(), (String) mGetNumVerifyDao.getErrorData()
								.getData());
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (mGetNumVerifyDao.getErrorData() != null) {
					// The server error code and message are reported when error data exists,
					// otherwise code 201 with a fixed failure message.
					resetCallBack.onErrer(mGetNumVerifyDao.getErrorData()
							.getCode(), (String) mGetNumVerifyDao.getErrorData()
							.getData());
				}else{
					 resetCallBack.onErrer(201,"请求失败");
				}
			}
		});
		mGetNumVerifyDao.asyncNewAPI();
	}
	/**
	 * Same request as getNumVerify, but completion forwards the status and data with no status
	 * check, leaving the caller to tell success from failure.
	 */
	public void getNumVerify2(final String mobile,
			final IAccountPresenterCallBack resetCallBack) {
		mGetNumVerifyDao.setNoCache();
		mGetNumVerifyDao.putParams("mobile", mobile);
		mGetNumVerifyDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (resetCallBack != null) {
					resetCallBack.callBackStats(mGetNumVerifyDao.getStatus());
					resetCallBack.callbackResult(mGetNumVerifyDao.getData());
						
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (mGetNumVerifyDao.getErrorData() != null) {
					resetCallBack.onErrer(mGetNumVerifyDao.getErrorData()
							.getCode(), (String) mGetNumVerifyDao.getErrorData().getData());
				}else{
					 resetCallBack.onErrer(201,"请求失败");
				}
			}
		});
		mGetNumVerifyDao.asyncNewAPI();
	}
	

}
