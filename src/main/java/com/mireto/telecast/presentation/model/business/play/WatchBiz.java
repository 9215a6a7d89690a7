/*
 * Makes two kinds of room request. The first enters a room, and its reply goes to the callback set
 * by setCallBack. The second fetches the chat connection URL, and its reply goes to a callback
 * passed in with each call. Room entry uses one long-lived request object with this object as
 * listener, while getWsUrl builds a fresh request object and anonymous listener on every call.
 * Both requests skip the cache and run asynchronously.
 */
package com.mireto.telecast.presentation.model.business.play;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class WatchBiz extends BaseLoadListener {

	private BazaarGetDao<WatchRoomDto> mBannerDao2 = new BazaarGetDao<WatchRoomDto>(
			Paths.NEWAPI + "api/room/enter", WatchRoomDto.class, 1);

	private BazaarGetDao<String> mGetWsUrlDao;

	private IBasePagerCallbackPresenter mCallBack;

	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		this.mCallBack = callBack;
	}

	public WatchBiz() {
		mBannerDao2.registerListener(this);
	}

	public void firstLoad(String roomId) {
		mBannerDao2.putParams("room_id", roomId);
		mBannerDao2.setNoCache();
		mBannerDao2.asyncNewAPI();
	}

	/*** 数据返回 ***/
	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {
			mCallBack.callbackResult(mBannerDao2.getData());
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		Loger.d("----" + result.getErrmsg());
		if (mCallBack != null) {
			mCallBack.callBackError(result.getCode(), result.getErrmsg());
		}
	}

	/**
	 * 获取ws://链接
	 * 
	 * @param room_id
	 * @param callBack
	 */
	public void getWsUrl(String room_id, final IBasePagerCallbackPresenter callBack) {
		// A new request object is made on each call, so its parameters and listener start empty;
		// the listener reads the result back through this field.
		mGetWsUrlDao = new BazaarGetDao<String>(Paths.NEWAPI + "api/chat/danmu", String.class, 1);
		mGetWsUrlDao.putParams("room_id", room_id);
		mGetWsUrlDao.setNoCache();
		mGetWsUrlDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					// Status 200 delivers the URL string. Any other status reports the error
					// body's code and its data cast to String, or code 201 with a fixed message
					// when there is no error body.
					if (mGetWsUrlDao.getStatus() == 200) {
						callBack.callbackResult(mGetWsUrlDao.getData());
					}
					else {
						if (mGetWsUrlDao.getErrorData() != null) {
							callBack.callBackError(mGetWsUrlDao.getErrorData().getCode(),
									(String)mGetWsUrlDao.getErrorData().getData());
						}
						else {
							callBack.callBackError(201, "网络请求错误");
						}
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				Loger.d("---" + result.getCode());
				if (callBack != null) {
					callBack.callBackError(result.getCode(), result.getErrmsg());
				}
			}
		});
		mGetWsUrlDao.asyncNewAPI();
	}

}
