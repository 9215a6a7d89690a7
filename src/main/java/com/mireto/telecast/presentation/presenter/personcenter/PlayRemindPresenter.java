/*
 * Sends push-reminder settings to PlayRemindBiz, either for one followed user or for all of them.
 * Both methods wrap the caller's listener in the same null-checked relay of error, result and
 * status callbacks.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.personcenter.PlayRemindBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class PlayRemindPresenter {

	private Context mContext;

	private PlayRemindBiz mBiz;

	public PlayRemindPresenter(Context context) {
		mContext = context;
		mBiz = new PlayRemindBiz();
	}

	/**
	 * star, closepush and position are handed to the biz as given; position is not used here, only
	 * passed along.
	 */
	public void setFollowPush(String user_id, String user_verify,
			String star, int closepush, int position,
			final IAccountPresenterCallBack registCallBack) {
		mBiz.setFollowPush(user_id, user_verify, star, closepush, position,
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

	/**
	 * Same relay as setFollowPush, but with no star or position, so the setting covers every
	 * followed user.
	 */
	public void setPushAll(String user_id, String user_verify, int closepush,
			final IAccountPresenterCallBack registCallBack) {
		mBiz.setPushAll(user_id, user_verify, closepush,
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
