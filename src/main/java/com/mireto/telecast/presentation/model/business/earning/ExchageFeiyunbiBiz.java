/*
 * Sends one uncached request to the wage exchange endpoint with the fyb amount and relays the
 * outcome to an IAccountBizCallBack: completion is reported as status 200, and a failure as the
 * result's code and message.
 */
package com.mireto.telecast.presentation.model.business.earning;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;

/**
 * 兑换飞云币
 * 
 *
 */
public class ExchageFeiyunbiBiz {
	private BazaarGetDao<Object> mDao;
	
	public void getData(String user_id,String user_verify, String fyb,final IAccountBizCallBack loginBizCallBack){
		// A new dao is built on every call, so each exchange request has its own listener and
		// parameters.
		mDao=new BazaarGetDao<Object>(Paths.NEWAPI + "api/wage/exchange", Object.class, 3);
		mDao.registerListener(new BaseLoadListener(){
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if(loginBizCallBack!=null){
					// Completion is reported as 200 without reading the dao's status or data.
					loginBizCallBack.callBackStats(200);
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				if(loginBizCallBack!=null){
					loginBizCallBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}
		});
		mDao.putParams("fyb", fyb);
		mDao.setNoCache();
		// Started only after the listener and parameter are set, so the callbacks see this call's
		// outcome.
		mDao.asyncNewAPI();
	}
}
