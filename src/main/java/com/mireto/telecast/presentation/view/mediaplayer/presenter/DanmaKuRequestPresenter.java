/*
 * Passes a token, content text, room number and user to DanmaKuRequestBiz.request. The caller's
 * callback is wrapped in one that forwards error, result and status events unchanged.
 */
package com.mireto.telecast.presentation.view.mediaplayer.presenter;

import android.content.Context;

import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.view.mediaplayer.network.DanmaKuRequestBiz;

//发送弹幕mPresenter
public class DanmaKuRequestPresenter {

	private Context mContext;
	private DanmaKuRequestBiz mDanmaKuBiz;
	public DanmaKuRequestPresenter(Context context) {
		mContext=context;
		mDanmaKuBiz=new DanmaKuRequestBiz();
	}
	
	public void request(String token,String content,int room ,String user,final IAccountPresenterCallBack callBack){
		// callBack must be non-null for onErrer and callBackStats, which call it directly.
		// callbackResult checks for null before forwarding and always returns false, ignoring the
		// caller's own return value.
		mDanmaKuBiz.request(token,content,room ,user, new IAccountPresenterCallBack() {
			
			@Override
			public void onErrer(int err_type, String err_reason) {
				callBack.onErrer(err_type, err_reason);
			}
			
			@Override
			public boolean callbackResult(Object obj) {
if (callBack != null) {
					
					callBack.callbackResult(obj);
				}
				return false;
			}
			
			@Override
			public void callBackStats(int result) {
				callBack.callBackStats(result);
			}
		});
	}

}
