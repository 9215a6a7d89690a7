/*
 * Sends an unfollow request through UnAttentionBiz and relays the result to the caller. The
 * caller's IAccountPresenterCallBack is wrapped in a callback that forwards error, result and
 * status events unchanged and logs each one after forwarding.
 */
package com.mireto.telecast.presentation.view.mediaplayer.presenter;

import android.content.Context;
import android.util.Log;

import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.view.mediaplayer.network.UnAttentionBiz;

public class UnAttentionPresenter {

	private Context mContext;
	private UnAttentionBiz mAttentionBiz;

	public UnAttentionPresenter(Context context) {
		mContext = context;
		mAttentionBiz = new UnAttentionBiz();
	}

	/**
	 * presenter调用变量
	 */
	public void UnAttention(String user_id, String user_verify, String follow_uid,
			final IAccountPresenterCallBack callBack) {
		// onErrer and callBackStats call callBack without a null check, so it must be non-null.
		// callbackResult skips forwarding when callBack is null and always returns false, whatever
		// the caller returns.
		mAttentionBiz.UnAttention(user_id, user_verify,follow_uid, new IAccountPresenterCallBack(){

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
