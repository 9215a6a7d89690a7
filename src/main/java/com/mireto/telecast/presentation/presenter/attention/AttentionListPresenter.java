/*
 * Passes attention-list requests to an AttentionListBiz and relays each result or error to the
 * caller's callback, skipping the relay when the caller passed null. There are two request forms.
 * One takes online and offline limits and uses BaseCallbackPresenter. The other takes no arguments
 * and uses IAccountPresenterCallBack, which also relays status codes.
 */
package com.mireto.telecast.presentation.presenter.attention;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.attention.AttentionListBiz;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/** 直播关注列表Presenter;
 */
public class AttentionListPresenter {
	private Context mContext;
	private AttentionListBiz mBiz;

	public AttentionListPresenter(Context context) {
		this.mContext = context;
		this.mBiz = new AttentionListBiz();
	}

	public void getAllAttentionList(final BaseCallbackPresenter registCallBack, int online_limit, int offline_limit) {
		mBiz.getAllAttentionList(new BaseCallbackPresenter() {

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
				// The caller's callbackResult return value is ignored; false is always returned to
				// the biz.
				return false;
			}
		}, online_limit, offline_limit);
	}
	
	public void getAttentionList(final IAccountPresenterCallBack registCallBack) {
		mBiz.getAttentionList(new IAccountPresenterCallBack() {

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
