/*
 * Sends a follow request through AttentionBiz and passes the outcome back to the caller. The
 * caller's IAccountPresenterCallBack is wrapped in an anonymous callback. That wrapper forwards
 * each of the three events (error, result, status) unchanged and writes a log line after each one.
 */
package com.mireto.telecast.presentation.view.mediaplayer.presenter;

import android.content.Context;
import android.util.Log;

import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.view.mediaplayer.network.AttentionBiz;

public class AttentionPresenter {
	private Context mContext;
	private AttentionBiz mAttentionBiz;

	public AttentionPresenter(Context context) {
		mContext = context;
		mAttentionBiz = new AttentionBiz();
	}

	/**
	 * presenter调用变量
	 */
	public void attention(String user_id, String user_verify, String follow_uid,
			final IAccountPresenterCallBack callBack) {
		// callBack must be non-null on the error and status paths, because they call it with no
		// check; only the result path tests for null. The wrapper's callbackResult returns false
		// no matter what the caller's method returns.
		mAttentionBiz.attention(user_id, user_verify,follow_uid, new IAccountPresenterCallBack(){

			@Override
			public void onErrer(int err_type, String err_reason) {
				callBack.onErrer(err_type, err_reason);
				Log.e("TAG", "onErrerP");
				
			}

			public boolean callbackResult(Object obj) {
				if (callBack != null) {
					callBack.callbackResult(obj);
					Log.e("TAG", "callbackResultP");
				}
				return false;
			}


			@Override
			public void callBackStats(int result) {
				callBack.callBackStats(result);
				Log.e("TAG", "callBackStatsP");
				
			}
			
		});
	}
}
