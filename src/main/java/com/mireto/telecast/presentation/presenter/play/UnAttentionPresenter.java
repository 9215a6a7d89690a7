/*
 * Cancels a follow by passing user_id, user_verify and follow_uid to the business object, then
 * relays its error, result and status callbacks to the caller's callback.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;

import com.mireto.telecast.module.network.UnAttentionBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 取消关注
 */
public class UnAttentionPresenter {

	private Context mContext;
	private UnAttentionBiz mAttentionBiz;

	public UnAttentionPresenter(Context context) {
		mContext = context;
		mAttentionBiz = new UnAttentionBiz();
	}

	public void UnAttention(String user_id, String user_verify,
			String follow_uid, final IAccountPresenterCallBack callBack) {
		mAttentionBiz.UnAttention(user_id, user_verify, follow_uid,
				new IAccountPresenterCallBack() {

					@Override
					public void onErrer(int errno, String result) {
						callBack.onErrer(errno, result);
					}

					@Override
					public boolean callbackResult(Object entity) {
						// Only this path checks callBack for null; errors and status codes reach
						// it unchecked, so a caller must pass one. The return value is always
						// false.
						if (callBack != null) {
							callBack.callbackResult(entity);
						}
						return false;
					}

					@Override
					public void callBackStats(int s) {
						callBack.callBackStats(s);

					}
				});
	}
}
