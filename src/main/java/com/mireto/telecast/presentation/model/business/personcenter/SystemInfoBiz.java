/*
 * Fetches system messages and passes the list to an IBasePagerCallbackPresenter. The DAO is
 * created once in the constructor. Each getSystemInfoList call puts the limit and page parameters,
 * registers a new listener on that same DAO and starts the request.
 */
package com.mireto.telecast.presentation.model.business.personcenter;

import android.util.Log;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.SystemInfoDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class SystemInfoBiz {

	private BazaarGetDao<SystemInfoDto> mSystemInfoDao;
	public SystemInfoBiz() {
		mSystemInfoDao = new BazaarGetDao<SystemInfoDto>(Paths.BASEPATH+"api/message/get_sys_msg_list",SystemInfoDto.class, 0);

	}

	public void getSystemInfoList(String user_id,final IBasePagerCallbackPresenter callback){
		// The page is fixed at "1" with a limit of "20", so every call asks for the same first
		// twenty messages.
		mSystemInfoDao.putParams("limit","20");
		mSystemInfoDao.putParams("page","1");
		mSystemInfoDao.registerListener(new BaseLoadListener(){
			
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// Status 200 delivers the list. Another status delivers the DAO's error code
					// and data only when error data exists; otherwise nothing is reported.
					if(mSystemInfoDao.getStatus()==200){

						callback.callbackResult(mSystemInfoDao.getList());
						Log.e("TAG", "onComplete==");

					}else if(mSystemInfoDao.getErrorData()!=null){

						callback.callBackError(mSystemInfoDao.getErrorData().getCode(), (String) mSystemInfoDao.getErrorData().getData());
					}
				}
			}
			
			@Override
			public void onError(Result result) {
				super.onError(result);
				// Nothing is reported here unless a callback is set and the DAO holds error data.
				if (callback != null&&mSystemInfoDao.getErrorData()!=null) {
					callback.callBackError(mSystemInfoDao.getErrorData().getCode(), (String) mSystemInfoDao.getErrorData().getData());
				}
			}			
		});
		mSystemInfoDao.asyncDoAPI();
	}
}
