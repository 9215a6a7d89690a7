/*
 * Asks LiveRoomBiz.getLiveList for the given room_id and relays the outcome to the caller. The
 * presenter method is named getLivingList, while the Biz method is getLiveList. Errors and status
 * codes pass straight through to the caller.
 */
package com.mireto.telecast.presentation.view.mediaplayer.presenter;

import android.content.Context;

import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.view.mediaplayer.dto.LiveRoomDto;
import com.mireto.telecast.presentation.view.mediaplayer.network.LiveRoomBiz;

public class LiveRoomPresenter {

	private Context mContext;
	private LiveRoomBiz mBiz;
	private static final String TAG = "TAG";

	public LiveRoomPresenter(Context context) {
		mContext = context;
		mBiz = new LiveRoomBiz();
	}

	public void getLivingList(int room_id, final IAccountPresenterCallBack callBack) {
		// callBack must not be null when an error or status arrives, because those paths call it
		// directly.
		mBiz.getLiveList(room_id, new IAccountPresenterCallBack() {

			@Override
			public void onErrer(int err_type, String err_reason) {
				callBack.onErrer(err_type, err_reason);
			}

			@Override
			public boolean callbackResult(Object obj) {
				// Whether or not the result is a LiveRoomDto, the same obj is forwarded
				// afterwards. The wrapper returns false in every case.
				if(obj!=null&&obj instanceof LiveRoomDto){
					LiveRoomDto dto=(LiveRoomDto) obj;
					
					
				}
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
