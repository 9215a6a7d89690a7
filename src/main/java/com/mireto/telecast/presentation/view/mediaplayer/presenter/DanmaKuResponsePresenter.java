/*
 * Requests data through DanmaKuResponseBiz.response for a token, room and user, and relays each
 * event to the caller's callback. Each error, result and status is also logged under the tag "TTT"
 * through the umeng Log utility. The result is forwarded as the same object that was received.
 */
package com.mireto.telecast.presentation.view.mediaplayer.presenter;

import android.content.Context;

import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.view.mediaplayer.network.DanmaKuResponseBiz;
import com.umeng.socialize.utils.Log;

/**
 * 弹幕response
 *
 */
public class DanmaKuResponsePresenter {

	private Context mContext;
	private DanmaKuResponseBiz mDanmaKuBiz;
	public DanmaKuResponsePresenter(Context context) {
		mContext=context;
		mDanmaKuBiz=new DanmaKuResponseBiz();
	}
	
	
	public void responset(String token,int room,String user,final IAccountPresenterCallBack callBack){
		// callBack must be non-null on the error and status paths, which call it without a check.
		// The result path checks it first.
		mDanmaKuBiz.response(token,room,user, new IAccountPresenterCallBack() {
			
			@Override
			public void onErrer(int err_type, String err_reason) {
				callBack.onErrer(err_type, err_reason);
				Log.e("TTT", "objdanmu111===="+err_reason);
			}
			
			@Override
			public boolean callbackResult(Object obj) {
				// A String result is logged a second time with its text. Then any result, of any
				// type and including null, is logged and forwarded as it is.
				if(obj!=null&&obj instanceof String){
					String data= (String) obj;
					Log.e("TTT", "data222===="+data);
					
				}
				
				Log.e("TTT", "objdanmu222===="+obj);
				if (callBack != null) {
					callBack.callbackResult(obj);
				}
				// The wrapper always reports false, whatever the caller's callbackResult returns.
				return false;
			}
			
			@Override
			public void callBackStats(int result) {
				callBack.callBackStats(result);
				Log.e("TTT", "objdanmu333===="+result);
			}
		});
		
	}

}
