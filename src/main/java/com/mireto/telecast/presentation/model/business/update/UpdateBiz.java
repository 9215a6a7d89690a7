/*
 * Fetches update information with one asynchronous GET request and passes the outcome to a
 * BaseCallbackBiz. getUpdateInfo builds a new BazaarGetDao, stores it in a field, adds four query
 * parameters, starts the request and then registers a listener. The listener reads its result back
 * from that same field, so a second call replaces the DAO that an earlier listener will read.
 */
package com.mireto.telecast.presentation.model.business.update;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto.UpdateDto;

public class UpdateBiz {

    private BazaarGetDao<UpdateDto> mGetUpdateDao;

    // 获取更新信息
    public void getUpdateInfo(final BaseCallbackBiz callBack) {
	
	mGetUpdateDao = new BazaarGetDao<UpdateDto>(Paths.BASEPATH_3, UpdateDto.class, 1);
	mGetUpdateDao.putParams("c", "channel");
	mGetUpdateDao.putParams("a", "get");
	mGetUpdateDao.putParams("app_id", "YOUR_APP_ID");
	mGetUpdateDao.putParams("app_sign", "YOUR_APP_SIGN");
	mGetUpdateDao.asyncDoAPI();
	mGetUpdateDao.registerListener(new BaseLoadListener() {
	    @Override
	    public void onError(Result result) {
			if (callBack != null) {
			    callBack.errerResult(result.getCode(), result.getErrmsg());
			}
	    }

	    @Override
	    public void onComplete(IDao.ResultType resultType) {
			// Both callBack and the field are checked first. Status 1 passes the parsed UpdateDto
			// data on; any other status reports the error code and message instead.
			if (callBack != null && mGetUpdateDao != null) {
			    if (mGetUpdateDao.getStatus() == 1) {
				callBack.dataResult(mGetUpdateDao.getData());
			    } else {
					// Any exception while reading the error data is printed, and in that case the
					// callback receives neither result.
					try {
					    callBack.errerResult(mGetUpdateDao.getErrorData().getCode(),
						    mGetUpdateDao.getErrorData().getMsg());
					} catch (Exception e) {
					    e.printStackTrace();
					}
			    }
			}
	    }
	});
    }

}
