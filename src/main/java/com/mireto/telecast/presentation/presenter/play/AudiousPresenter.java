/*
 * Asks AudiousBiz for the data of one room and passes the biz layer's result and status callbacks
 * on to the caller's listener when it is not null.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.play.AudiousBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class AudiousPresenter {
	
	private AudiousBiz mAudiousBiz;
	
	public AudiousPresenter(Context context) {
		mAudiousBiz = new AudiousBiz();
	}
	
	public void getAudiousData(final String room_id,final IAccountPresenterCallBack callBack) {
		mAudiousBiz.getAudiousData(room_id, new IAccountPresenterCallBack() {
			
			@Override
			public void onErrer(int code, String err) {
				
			}
			
			// The wrapper always answers false, whatever the caller's callbackResult returns.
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
