/*
 * Fetches an OnliveServiceDto from the about endpoint with place set to "tv" and forwards it to a
 * BaseCallbackPresenter. getRescharData creates a new DAO, turns caching off, sets the place
 * parameter, registers a listener and then starts the request.
 */
package com.mireto.telecast.presentation.model.business.personcenter;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.personcenter.OnliveServiceDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

public class OnliveServiceBiz {
	private BazaarGetDao<OnliveServiceDto>  mBaz;
    public void getRescharData(final BaseCallbackPresenter callback){
    	mBaz = new BazaarGetDao<OnliveServiceDto>(Paths.NEWAPI+"api/about/qqqun", OnliveServiceDto.class, 1);
    	mBaz.setNoCache();
    	mBaz.putParams("place", "tv");
    	mBaz.registerListener(new BaseLoadListener(){

			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// Status 200 delivers the data. Any other status falls back to the DAO's error
					// data, or to code 201 with a fixed message when there is none.
					if (mBaz != null && mBaz.getStatus() == 200 ) {
						callback.callbackResult(mBaz.getData());
	
					} else {
						// Exceptions raised while reading error data or inside the callback are
						// caught and printed, so onComplete returns normally.
						try {
							if (mBaz.getErrorData() != null) {
								callback.onErrer(mBaz.getErrorData().getCode(), mBaz.getErrorData().getMsg());
	
							} else {
								callback.onErrer(201, "请求错误，请稍后再试");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
    		public void onError(Result result) {
				super.onError(result);
				if (callback != null) {
					// This path uses the Result's own code and message, not the DAO's error data.
					callback.onErrer(result.getCode(), result.getErrmsg());
				}
			}
			
		});
    	mBaz.asyncNewAPI();

    }

}
