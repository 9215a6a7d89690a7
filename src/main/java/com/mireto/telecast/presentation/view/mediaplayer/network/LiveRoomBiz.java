/*
 * Fetches live-stream addresses for a room and parses them into LiveRoomDto. Each getLiveList call
 * builds a new DAO with no cache, registers a listener and starts the request asynchronously. A
 * status of 200 sends the status and data to IAccountPresenterCallBack, and other outcomes send an
 * error code and message.
 */
package com.mireto.telecast.presentation.view.mediaplayer.network;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.view.mediaplayer.dto.LiveRoomDto;
import com.umeng.socialize.utils.Log;

/**
 * @description 直播间的业务逻辑操作
 */

public class LiveRoomBiz {
	protected static final String TAG = "TAG";
	private BazaarGetDao<LiveRoomDto> mLiveRoomDao;

	public void getLiveList(int room_id,final IAccountPresenterCallBack callBack) {

		// The id is joined onto the URL after "user_id=". For room_id 42 the address ends in
		// "action=get_info&user_id=42".
		mLiveRoomDao = new BazaarGetDao<LiveRoomDto>(ApiConstants.BASE_URL + ApiConstants.LIVEROOM + room_id,
				LiveRoomDto.class, 1);
		mLiveRoomDao.setNoCache();
		// The same id is also sent as a separate room_id parameter.
		mLiveRoomDao.putParams("room_id", room_id);
		Log.e("TAG", "room_idBie=="+ room_id);
		mLiveRoomDao.registerListener(new BaseLoadListener() {
			// 返回的结果
			@Override
			public void onComplete(IDao.ResultType fromType) {
				super.onComplete(fromType);
				if (callBack != null) {
					Log.e(TAG, "onComplete1");
					if (mLiveRoomDao.getStatus() == 200) {
						Log.e(TAG, "mLiveRoomDao.getStatus()==" + mLiveRoomDao.getStatus());
						callBack.callBackStats(mLiveRoomDao.getStatus());
						callBack.callbackResult(mLiveRoomDao.getData());
					} else {
						callBack.onErrer(mLiveRoomDao.getErrorData().getCode(),
								(String) mLiveRoomDao.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				callBack.onErrer(result.getCode(), result.getErrmsg());
			}
		});
		mLiveRoomDao.asyncDoAPI();
	}
	
}
