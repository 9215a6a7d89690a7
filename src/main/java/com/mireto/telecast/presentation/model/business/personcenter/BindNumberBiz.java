/*
 * Binds a mobile number by sending the number and its auth code to the user-info settings
 * endpoint, then reports back through an IAccountPresenterCallBack. Each bindNum call builds a
 * fresh DAO, registers a listener, adds the parameters and starts the request uncached.
 */
package com.mireto.telecast.presentation.model.business.personcenter;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class BindNumberBiz {
	
	
	private BazaarGetDao<Object> mBindNumDao;

	
	public void bindNum(String user_id,String user_verify,String mobile,String code,final IAccountPresenterCallBack resetCallBack){
		// The DAO is kept in the field so the listener below can read its status and data after
		// the reply arrives.
		mBindNumDao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/setting/userinfo", Object.class, 1);
		mBindNumDao.registerListener(new BaseLoadListener() {

            @Override
            public void onComplete(IDao.ResultType resultType) {
            	super.onComplete(resultType);
            	// On completion the status goes first and the data second, whatever the status is.
            	// The caller must check the status itself.
            	if (resetCallBack != null) {
                    resetCallBack.callBackStats(mBindNumDao.getStatus());
                    resetCallBack.callbackResult(mBindNumDao.getData());
                }
            }
            
            // An error is always forwarded, with the code and message taken from the Result.
            @Override
            public void onError(Result result) {
            	super.onError(result);
            	if (resetCallBack != null) {
            		resetCallBack.onErrer(result.getCode(), result.getErrmsg());
				}
            }




        });
		mBindNumDao.putParams("mobile", mobile);
		mBindNumDao.putParams("auth_code", code);
		mBindNumDao.setNoCache();
		mBindNumDao.asyncNewAPI();
	}
}
