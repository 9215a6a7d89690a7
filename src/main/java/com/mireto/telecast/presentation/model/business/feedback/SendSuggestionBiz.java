/*
 * Posts one piece of user feedback to the mobile feedback endpoint, together with device and app
 * details and a fixed type. A new dao is built per call. On completion, status 200 goes to
 * callBackStats and any other status to onErrer. A transport error passes the result's code and
 * message to onErrer.
 */
package com.mireto.telecast.presentation.model.business.feedback;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 发送意见反馈
 * 
 *
 */
public class SendSuggestionBiz {
	private BazaarGetDao<Object> mSendSuggestionDao;
	public void sendSuggestion(String phone_model,String phone_system,
			String system_verison,String network,String resolution,
			String app_version,String user_feedback,final IAccountPresenterCallBack resetCallBack){
		mSendSuggestionDao=new BazaarGetDao<Object>(Paths.NEWAPI + "api/feedback/mobile", Object.class, 1);
		mSendSuggestionDao.registerListener(new BaseLoadListener(){
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if(resetCallBack!=null){
				// Only status 200 is success. Other statuses keep the dao's status as the code and
				// take the message from the error data, or an empty string when there is none; for
				// example, status 500 without error data yields onErrer(500, "").
				if(mSendSuggestionDao.getStatus()==200){
					resetCallBack.callBackStats(200);
				}else if(mSendSuggestionDao.getErrorData()!=null){
					resetCallBack.onErrer(mSendSuggestionDao.getStatus(), mSendSuggestionDao.getErrorData().getMsg());
					}
				else
					resetCallBack.onErrer(mSendSuggestionDao.getStatus(), "");
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				if(resetCallBack!=null){
					resetCallBack.onErrer(result.getCode(), result.getErrmsg());
				}
			}
		});
		mSendSuggestionDao.putParams("phone_model", phone_model);
		mSendSuggestionDao.putParams("phone_system", phone_system);
		mSendSuggestionDao.putParams("system_verison", system_verison);
		mSendSuggestionDao.putParams("network", network);
		mSendSuggestionDao.putParams("resolution", resolution);
		mSendSuggestionDao.putParams("app_verison", app_version);
		// The type is fixed to android_tv_app on every submission, while the other keys carry the
		// caller's values unchanged.
		mSendSuggestionDao.putParams("type", "android_tv_app");
		mSendSuggestionDao.putParams("user_feedback", user_feedback);
		mSendSuggestionDao.setNoCache();
		// Called after registration and after all parameters are set, so the listener and the full
		// request are in place before it starts.
		mSendSuggestionDao.asyncNewAPI();
	}
}
