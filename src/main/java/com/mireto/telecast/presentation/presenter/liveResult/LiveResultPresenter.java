/*
 * Passes a live-result request for a start time and room id to GetLiveResultBiz, and relays its
 * status, data and error callbacks to the caller's presenter callback, or drops them when that
 * callback is null.
 */
package com.mireto.telecast.presentation.presenter.liveResult;

import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.liveResult.GetLiveResultBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class LiveResultPresenter {
	private GetLiveResultBiz getLiveResultBiz = new GetLiveResultBiz();

	public void getLiveResult(int start_time, String room_id,
			final IAccountPresenterCallBack callBack) {
		// Each call builds its own anonymous listener, so overlapping requests report to their own
		// callbacks; dataResult maps to callbackResult and errerResult to onErrer.
		getLiveResultBiz.getLiveResult(start_time, room_id,new IAccountBizCallBack(){

			@Override
			public void callBackStats(int stats) {
				if(callBack!=null){
					callBack.callBackStats(stats);
				}
			}

			@Override
			public void dataResult(Object bean) {
				if(callBack!=null){
					callBack.callbackResult(bean);
				}
				
			}

			@Override
			public void errerResult(int stats, String error_msg) {
				if(callBack!=null){
					callBack.onErrer(stats, error_msg);
				}
				
			}
			
		});
	}

}
