/*
 * Asks IsBindCardBiz whether a bank card is bound for the user and relays the outcome to the
 * caller's callback.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.earning.IsBindCardBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 是否绑定银行卡: the card state (BindBankDto, or null when nothing was submitted), then the status.
 */
public class IsBindCardPresenter {
	private Context mContext;
	private IsBindCardBiz mBiz;

	public IsBindCardPresenter(Context context) {
		this.mContext = context;
		mBiz = new IsBindCardBiz();
	}

	public void isBindCard(String user_id, String user_verify, final IAccountPresenterCallBack callBack) {
		// Every outcome is forwarded as it comes: data to callbackResult, status to callBackStats
		// and errors to onErrer; a null callback hears nothing.
		mBiz.isBindCard(user_id, user_verify, new IAccountBizCallBack() {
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
