/*
 * Submits a report about a room through a GET DAO and forwards the result to the callback given
 * with each call. Each report call fills the parameters, registers a fresh anonymous listener that
 * captures that callback, and starts the async request. Status 200 maps to callbackResult, and any
 * other status or a failure maps to callBackError.
 */
package com.mireto.telecast.presentation.model.business.play;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class ReportBiz extends BaseLoadListener {
	/**
	 * There is one DAO per ReportBiz, reused across report calls.
	 */
	private BazaarGetDao<String> mDao = new BazaarGetDao<String>(Paths.NEWAPI +"api/feedback/report",String.class,1);

	public void report(String room_id, String content,
			final IBasePagerCallbackPresenter callback) {
		mDao.putParams("room_id", room_id);
		mDao.putParams("content", content);
		mDao.setNoCache();
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				Loger.d("---" + ((String) mDao.getData()));
				if (callback != null) {
					if (mDao.getStatus() == 200) {
						callback.callbackResult(mDao.getData());
					} else {
						if (mDao.getErrorData() != null) {
							callback.callBackError(mDao.getErrorData()
									.getCode(), (String) mDao.getErrorData().getData());
						} else {
							// When there is no error data, a fixed code of 201 is reported with
							// the built-in message.
							callback.callBackError(201,
									"\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef");
						}
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callback != null) {
					callback.callBackError(result.getCode(), result.getErrmsg());
				}
			}
		});
		mDao.asyncNewAPI();
	}
}
