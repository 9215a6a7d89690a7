/*
 * Sets the account's invisibility flag through the user-info settings endpoint and reports the
 * outcome to an IAccountPresenterCallBack. hide builds a fresh DAO, turns caching off, sets the
 * "invisible" parameter, registers a listener and then starts the request. The listener reads the
 * status and error data from the field.
 */
package com.mireto.telecast.presentation.model.business.personcenter;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class HideBiz {

	private BazaarGetDao<Object> mDao;
	protected static final String TAG = "TAG";

	public void hide(String user_id,String user_verify,int invisible,final IAccountPresenterCallBack resetCallBack){
		
		mDao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/setting/userinfo", Object.class, 1);
		mDao.setNoCache();
		// The int flag is sent as decimal text, so 1 becomes "1".
		mDao.putParams("invisible", ""+invisible);
		mDao.registerListener(new BaseLoadListener() {

			// Success is forwarded only at status 200. Other statuses are reported through
			// onErrer with the status code.
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (resetCallBack != null && mDao.getStatus()==200) {
					resetCallBack.callBackStats(mDao.getStatus());
					resetCallBack.callbackResult(mDao.getData());

				} else if (resetCallBack != null) {
					resetCallBack.onErrer(mDao.getStatus(), "请求失败");
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				
				// Error data from the DAO is used when present. Without it, code 201 and a fixed
				// failure message are reported.
				if (mDao.getErrorData() != null) {
					resetCallBack.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
				}else {
					resetCallBack.onErrer(201, "请求失败");
				}
			}			
		});
		
		mDao.asyncNewAPI();
	
	}	
}
