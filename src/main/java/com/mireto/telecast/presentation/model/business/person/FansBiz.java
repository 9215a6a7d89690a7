/*
 * Fetches a user's fan list with an uncached GET to the stars-list endpoint and reports it through
 * a BaseCallbackBiz. Each getFansList call builds a new DAO, stores it in the shared field,
 * attaches a listener and then starts the request. The listener reads that field when the reply
 * arrives.
 */
package com.mireto.telecast.presentation.model.business.person;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto.FansUser;

public class FansBiz {

	private BazaarGetDao<FansUser> mGetFansDao;


	/**
	 * 获取粉丝列表
	 */
	public void getFansList(String userid, final BaseCallbackBiz callBack) {
		// A new DAO per call means parameters from an earlier request do not carry over into this
		// one.
		mGetFansDao = new BazaarGetDao<>(Paths.BASEPATH + "api/user/get_stars_list", FansUser.class, 0);


		mGetFansDao.putParams("user_id", userid);

        mGetFansDao.setNoCache();
		mGetFansDao.registerListener(new BaseLoadListener() {
			@Override
			public void onError(Result result) {
				if (callBack != null) {
					callBack.errerResult(result.getCode(),result.getErrmsg());
				}

			}

			@Override
			public void onComplete(IDao.ResultType resultType) {
				if (callBack != null && mGetFansDao != null){

					// Only status 200 delivers the list. Any other status reports nothing unless
					// the DAO holds error data.
					if(mGetFansDao.getStatus()==200){
						callBack.dataResult(mGetFansDao.getList());

					}else if(mGetFansDao.getErrorData()!=null){
						callBack.errerResult(mGetFansDao.getErrorData().getCode(), mGetFansDao.getErrorData().getMsg());

					}
				}
			}

		});
		mGetFansDao.asyncDoAPI();
	}


}
