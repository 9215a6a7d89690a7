/*
 * Sends a visibility change for a user to HideBiz and passes the biz layer's error, result and
 * status callbacks on to the caller's listener when it is not null.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.personcenter.HideBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class HidePresenter {

	private Context mContext;

	private HideBiz mBiz;

	public HidePresenter(Context context) {
		mContext = context;
		mBiz = new HideBiz();
	}

	/**
	 * invisible is passed to the biz as given, with no range check here.
	 */
	public void hide(String user_id, String user_verify, int invisible,
			final IAccountPresenterCallBack registCallBack) {
		mBiz.hide(user_id, user_verify, invisible,
				new IAccountPresenterCallBack() {

					@Override
					public void onErrer(int code, String msg) {
						if (registCallBack != null) {
							registCallBack.onErrer(code, msg);
						}
					}

					@Override
					public boolean callbackResult(Object obj) {
						if (registCallBack != null) {
							registCallBack.callbackResult(obj);
						}
						// The wrapper always answers false, whatever the caller's callbackResult
						// returns.
						return false;
					}

					@Override
					public void callBackStats(int status) {
						if (registCallBack != null) {
							registCallBack.callBackStats(status);
						}
					}
				});
	}

}
