/*
 * Bridges two earning requests to their business objects: submitting bank-card binding details
 * through BindCardBiz and loading card info through YinCardInfoBiz. Each adapts an
 * IAccountBizCallBack to the caller's IAccountPresenterCallBack. It maps errerResult to onErrer,
 * dataResult to callbackResult and callBackStats to callBackStats, and drops every event when the
 * caller passed null.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.earning.BindCardBiz;
import com.mireto.telecast.presentation.model.business.earning.YinCardInfoBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/** 绑定银行卡
 */
public class BindCardPresenter {
	private Context mContext;
	private BindCardBiz mBiz;
	private YinCardInfoBiz yinCardInfoBiz;

	public BindCardPresenter(Context context) {
		this.mContext = context;
		mBiz = new BindCardBiz();
		yinCardInfoBiz = new YinCardInfoBiz();
	}

	@SuppressWarnings("unchecked")
	public void getData(String user_id, String user_verify, String card, String bank_title, String card_bank,
			String card_account, String card_front, String card_back, final IAccountPresenterCallBack callBack) {
		// All eight strings go to the biz unchanged and in the same order; no field is checked
		// here.
		mBiz.getData(user_id, user_verify, card, bank_title, card_bank, card_account, card_front, card_back,
				new IAccountBizCallBack() {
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

	/**
	 * No parameters are passed, so the request is built entirely inside YinCardInfoBiz.
	 */
	public void getYinCardInfo(final IAccountPresenterCallBack callBack) {
		yinCardInfoBiz.getYinCardInfo(new IAccountBizCallBack() {
			@Override
			public void callBackStats(int status) {
				if (callBack != null) {
					callBack.callBackStats(status);
				}
			}

			@Override
			public void dataResult(Object obj) {
				if (callBack != null) {
					callBack.callbackResult(obj);
				}
			}

			@Override
			public void errerResult(int code, String msg) {
				if (callBack != null) {
					callBack.onErrer(code, msg);
				}
			}
		});
	}
}
