/*
 * Sends a follow or unfollow request for a user to AttentionBiz and passes the biz layer's error,
 * result and status callbacks on to the caller's listener when it is not null.
 */
package com.mireto.telecast.presentation.presenter.play;

import com.mireto.telecast.module.network.AttentionBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class AttentionPresenter {
	
	private AttentionBiz mAttentionBiz ;
	
	public AttentionPresenter() {
		mAttentionBiz = new AttentionBiz();
	}
	
	/**
	 * isFollow picks the direction and goes to the biz as given; the wrapper always answers false
	 * from callbackResult.
	 */
	public void attention(final String follow_uid,final boolean isFollow, final IAccountPresenterCallBack callBack) {
		mAttentionBiz.attention(follow_uid, isFollow, new IAccountPresenterCallBack() {
			
			@Override
			public void onErrer(int code, String err) {
				if(callBack != null){
					callBack.onErrer(code, err);
				}
			}
			
			@Override
			public boolean callbackResult(Object data) {
				if(callBack != null){
					callBack.callbackResult(data);
				}
				return false;
			}

			@Override
			public void callBackStats(int stats) {
				if(callBack != null){
					callBack.callBackStats(stats);
				}
			}
		});
	}

}
