/*
 * Passes a fyb exchange request to ExchageFeiyunbiBiz and relays its outcome to the caller's
 * callback.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.earning.ExchageFeiyunbiBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 兑换飞云币: fyb received gift coins into coins; success comes through callBackStats.
 */
public class ExchageFeiyunbiPresenter {
	private Context mContext;
	private ExchageFeiyunbiBiz mBiz;

	public ExchageFeiyunbiPresenter(Context context) {
		this.mContext = context;
		mBiz = new ExchageFeiyunbiBiz();
	}

	public void getData(String user_id, String user_verify, String fyb, final IAccountPresenterCallBack callBack) {
		// Each of the three outcomes maps one to one: errerResult to onErrer, dataResult to
		// callbackResult and callBackStats to callBackStats; with a null callback they are
		// dropped.
		mBiz.getData(user_id, user_verify, fyb, new IAccountBizCallBack() {
			@Override
			public void errerResult(int code, String msg) {
				if (callBack != null) {
					callBack.onErrer(code, msg);
				}
			}

			@Override
			public void dataResult(Object obj) {
				if (callBack != null) {
					callBack.callbackResult(obj);
				}
			}

			@Override
			public void callBackStats(int status) {
				if (callBack != null) {
					callBack.callBackStats(status);
				}
			}
		});
	}
}
