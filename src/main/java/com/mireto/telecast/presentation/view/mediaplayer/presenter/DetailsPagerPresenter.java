/*
 * Fetches detail data for a room_user_id through DetailsPagerBiz. The caller's callback is wrapped
 * in one that forwards each error, result and status unchanged and logs it under TAG with the
 * umeng Log utility.
 */
package com.mireto.telecast.presentation.view.mediaplayer.presenter;

import android.content.Context;

import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.view.mediaplayer.network.DetailsPagerBiz;
import com.umeng.socialize.utils.Log;

public class DetailsPagerPresenter {
	private Context mContext;
	private DetailsPagerBiz mBiz;
	/**
	 * Every log line in this class uses this single tag.
	 */
	private static final String TAG="TAG";

	public DetailsPagerPresenter(Context context) {
		mContext = context;
		mBiz = new DetailsPagerBiz();
	}

	public void getDetailsData(String room_user_id,final IAccountPresenterCallBack callBack) {
		// callBack must be non-null for errors and status, which call it with no check. The result
		// path checks it before forwarding. The wrapper's callbackResult always returns false.
		mBiz.getDetailsData(room_user_id,new IAccountPresenterCallBack() {
			
			@Override
			public void onErrer(int err_type, String err_reason) {
				callBack.onErrer(err_type, err_reason);
				
				Log.e(TAG, "onErrerP");
			}
			
			@Override
			public boolean callbackResult(Object obj) {
				if (callBack != null) {
					callBack.callbackResult(obj);
					Log.e(TAG, "callBackP==");
				}
				
				return false;
			}
			
			@Override
			public void callBackStats(int result) {
				callBack.callBackStats(result);
				Log.e(TAG, "callBackStatsP");
			}
		});
	}
	
	
	
	
}
