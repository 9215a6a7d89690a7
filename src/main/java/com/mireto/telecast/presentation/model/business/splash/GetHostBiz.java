/*
 * Fetches host details from Paths.HOST and passes them to an IDataCallBack. getHost turns caching
 * off, registers a fresh listener and only then starts the request. A completed request is success
 * only at status 200; other statuses and failed requests both end in callBackError.
 */
package com.mireto.telecast.presentation.model.business.splash;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.HostDetailDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

/**
 * 获取主机信息的业务逻辑
 */
public class GetHostBiz {

	private BazaarGetDao<HostDetailDto> mHostDao;

	public GetHostBiz() {
		mHostDao = new BazaarGetDao<HostDetailDto>(Paths.HOST, HostDetailDto.class, 1);
	}

	/** 请求数据中获取主机信息 */
	public void getHost(final IDataCallBack callback) {
		mHostDao.setNoCache();
		mHostDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// Success requires exactly 200, and the result is handed over together with
					// the dao's page.
					if (mHostDao != null && mHostDao.getStatus() == 200) {
						callback.callbackResult(mHostDao.getData(), mHostDao.getPage());
					} else {
						// With a non-200 status and no error body, the status is reported as the
						// error code.
						if (mHostDao.getErrorData() != null) {
							// The message passed on is the error body's data field cast to String,
							// not its msg field.
							callback.callBackError(mHostDao.getErrorData().getCode(), (String) mHostDao.getErrorData().getData());
						} else {
							callback.callBackError(mHostDao.getStatus(), null);
						}
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callback != null) {
					if (callback != null) {
						// A failed request reports the Result's own code and error message.
						callback.callBackError(result.getCode(), result.getErrmsg());
					}
				}
			}

		});
		// Started last, so the no-cache setting and the listener both apply to this request.
		mHostDao.asyncDoAPI();
	}
}
