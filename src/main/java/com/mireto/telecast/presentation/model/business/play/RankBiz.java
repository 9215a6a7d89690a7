/*
 * Fetches room ranking data over HTTP and hands the outcome to a single IDataCallBack. The
 * constructor registers this object as the listener of its one DAO. firstLoad sets the request
 * parameters and starts an uncached async call. The onComplete and onError overrides then turn the
 * DAO's status or failure result into callbackResult or callBackError. Results are dropped
 * silently while no callback is set, so setCallBack should run before the response arrives.
 */
package com.mireto.telecast.presentation.model.business.play;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.play.rank.RankDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class RankBiz extends BaseLoadListener{
	private IDataCallBack mCallBack;
	private BazaarGetDao<RankDto> mRankGetDao = new BazaarGetDao<RankDto>(Paths.NEWAPI +"api/largess/datas", RankDto.class,1);

	public RankBiz() {
		mRankGetDao.registerListener(this);
	}
	public void setCallBack(IDataCallBack callBack) {
		mCallBack = callBack;
	}
	/**
	 * A type of 0 selects "week", and any other value (for example 1 or -1) selects "total".
	 */
	public void firstLoad(String room_id,int type) {
		String typeString = null;
		if(type == 0) {
			typeString = "week";
		}else {
			typeString = "total";
		}
		mRankGetDao.putParams("room_id", room_id);
		mRankGetDao.putParams("distance", typeString);
		mRankGetDao.setNoCache();
		mRankGetDao.asyncNewAPI();
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {

			// Only status 200 counts as success. For any other status the callback hears of it
			// only when the DAO holds error data, whose payload is cast to String.
			if (mRankGetDao.getStatus() == 200) {				
				mCallBack.callbackResult(mRankGetDao.getData(),mRankGetDao.getPage());
			}else{
				if (mRankGetDao.getErrorData() != null) {

					mCallBack.callBackError(mRankGetDao.getErrorData().getCode(), (String) mRankGetDao.getErrorData().getData());
				} 
			}
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (mCallBack != null) {
			mCallBack.callBackError(result.getCode(), result.getErrmsg());
		}
	}


}
