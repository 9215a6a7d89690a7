/*
 * Fetches a paged list of live rooms through a single BazaarGetDao that is created once with a
 * fixed endpoint and LivingRoomDto as its result type. Both methods set the same fans_uid and
 * limit=10 parameters and register a listener before starting the request. The listener sends a
 * status-200 list to the presenter callback; otherwise it sends an error code and message.
 * getLivingList starts with startTask and getLivingListNext continues with nextTask, and both
 * share the one DAO and any state it holds.
 */
package com.mireto.telecast.presentation.view.mediaplayer.network;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.view.mediaplayer.dto.LivingRoomDto;

public class LivingRoomBiz {
	
    /**
     * Both methods reuse this one DAO, so parameters and any paging state it keeps are shared
     * between the first-page and next-page requests.
     */
    private BazaarGetDao<LivingRoomDto> mLivingDao = 
    		new BazaarGetDao<LivingRoomDto>("http://api.telecast.example/api/room/get_list", LivingRoomDto.class, 0);
    
    public void getLivingList(String fans_uid, final IBasePagerCallbackPresenter callback) {
    	mLivingDao.putParams("fans_uid", fans_uid);
    	mLivingDao.putParams("limit", "10");
    	mLivingDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// A completed load can still carry a non-200 status, which is then reported
					// from the DAO's error data, whose payload is cast to String.
					if (mLivingDao.getStatus() == 200) {
						callback.callbackResult(mLivingDao.getList());
					} else {
						callback.callBackError(mLivingDao.getErrorData().getCode(),
								(String) mLivingDao.getErrorData().getData());
					}
				}
			};

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callback != null) {
					// Request failures take this path and report the Result's own code and message
					// instead.
					callback.callBackError(result.getCode(), result.getErrmsg());
				}
			};
		});
    	// Runs after the listener is registered, so the completion callback is already in place.
    	mLivingDao.startTask();
    }

    /**
     * 获取下一页
     *
     * @param fans_uid
     * @param callback
     */
    public void getLivingListNext(String fans_uid, final IBasePagerCallbackPresenter callback) {
    	mLivingDao.putParams("fans_uid", fans_uid);
    	mLivingDao.putParams("limit", "10");
    	mLivingDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					if (mLivingDao.getStatus() == 200) {
						callback.callbackResult(mLivingDao.getList());
					} else {
						callback.callBackError(mLivingDao.getErrorData().getCode(),
								(String) mLivingDao.getErrorData().getData());
					}
				}
			};

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callback != null) {
					callback.callBackError(result.getCode(), result.getErrmsg());
				}
			};
		});
    	// Same setup as getLivingList, but the request continues with nextTask instead of starting
    	// with startTask.
    	mLivingDao.nextTask();
    }
    
}
