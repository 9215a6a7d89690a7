/*
 * Loads a user's watch history ten entries at a time and hands each list to an
 * IBasePagerCallbackPresenter. getWatchHistoryList starts with startTask and
 * getWatchHistoryListNext continues with nextTask. Each one builds a fresh DAO in the shared field
 * with the same endpoint, caching off, the same user_id, guest_id and limit, and the same listener
 * logic. The listeners read the field, so they report from whichever DAO the most recent call
 * created.
 */
package com.mireto.telecast.presentation.model.business.personcenter;

import android.util.Log;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.WatchHistoryDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class WatchHistoryBiz {

	private BazaarGetDao<WatchHistoryDto> mWatchHistoryDao;
	
	/**
	 * First-page load. The DAO is set up here and started with startTask.
	 */
	public void getWatchHistoryList(String user_id,String guest_id,final IBasePagerCallbackPresenter callback){
		mWatchHistoryDao = new BazaarGetDao<WatchHistoryDto>(Paths.BASEPATH+"api/user/get_watched_list",WatchHistoryDto.class, 0);
		mWatchHistoryDao.setNoCache();

		mWatchHistoryDao.putParams("user_id",user_id);
		mWatchHistoryDao.putParams("guest_id", guest_id);
		// Both methods send limit "10", so first and next requests ask for the same page size.
		mWatchHistoryDao.putParams("limit","10");
		mWatchHistoryDao.registerListener(new BaseLoadListener(){

			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// Status 200 delivers the list. Any other status reports the error code and
					// data only if the DAO has error data; otherwise nothing is sent.
					if(mWatchHistoryDao.getStatus()==200){

						callback.callbackResult(mWatchHistoryDao.getList());
						Log.e("TAG", "onComplete");

					}else if(mWatchHistoryDao.getErrorData()!=null){

						callback.callBackError(mWatchHistoryDao.getErrorData().getCode(), (String) mWatchHistoryDao.getErrorData().getData());
						Log.e("TAG", "callBackError");
					}
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				// Without error data on the DAO, nothing reaches the callback from this path.
				if (callback != null&&mWatchHistoryDao.getErrorData()!=null) {

					callback.callBackError(mWatchHistoryDao.getErrorData().getCode(),(String) mWatchHistoryDao.getErrorData().getData());
					Log.e("TAG", "callBackError");
				}
			}
		});
		mWatchHistoryDao.startTask();
	}
	
	/**
	 * Next-page load. It is configured exactly as getWatchHistoryList but started with nextTask
	 * instead of startTask.
	 */
	public void getWatchHistoryListNext(String user_id,String guest_id,final IBasePagerCallbackPresenter callback){
		mWatchHistoryDao = new BazaarGetDao<WatchHistoryDto>(Paths.BASEPATH+"api/user/get_watched_list",WatchHistoryDto.class, 0);
		mWatchHistoryDao.setNoCache();

		mWatchHistoryDao.putParams("user_id",user_id);
		mWatchHistoryDao.putParams("guest_id", guest_id);
		mWatchHistoryDao.putParams("limit","10");
		mWatchHistoryDao.registerListener(new BaseLoadListener(){

			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// Same outcome rules as the first-page listener: the list on status 200,
					// otherwise the error data when it exists.
					if(mWatchHistoryDao.getStatus()==200){

						callback.callbackResult(mWatchHistoryDao.getList());
						Log.e("TAG", "onComplete");

					}else if(mWatchHistoryDao.getErrorData()!=null){

						callback.callBackError(mWatchHistoryDao.getErrorData().getCode(), (String) mWatchHistoryDao.getErrorData().getData());
						Log.e("TAG", "callBackError");
					}
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callback != null&&mWatchHistoryDao.getErrorData()!=null) {

					callback.callBackError(mWatchHistoryDao.getErrorData().getCode(),(String) mWatchHistoryDao.getErrorData().getData());
					Log.e("TAG", "callBackError");
				}
			}
		});
		mWatchHistoryDao.nextTask();
	}
}
