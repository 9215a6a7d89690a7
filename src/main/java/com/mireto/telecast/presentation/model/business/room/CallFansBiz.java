/*
 * Posts the fans call as an action request and turns its outcome into a result or an error on the
 * presenter callback.
 */
package com.mireto.telecast.presentation.model.business.room;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

/**
 * Sends the streamer's call to its fans (api/message/send) with the text to show them.
 */
public class CallFansBiz extends BaseLoadListener {

	private BazaarGetDao<Object> mDao;

	private BaseCallbackPresenter mCallback;

	public void setmCallback(BaseCallbackPresenter callback) {
		mCallback = callback;
	}

	public void callFans(String userId, String userVerify, String content) {
		// Kind 3 means a POST that never reads data, so the callbackResult for status 200 always
		// receives null.
		mDao = new BazaarGetDao<Object>(Paths.NEWAPI + Paths.NEW_SEND_CALL_FANS, Object.class, 3);
		mDao.setNoCache();
		// userId is sent as room_id, and the credentials are added by asyncNewAPI.
		mDao.putParams("room_id", userId);
		mDao.putParams("content", content);
		mDao.registerListener(this);
		mDao.asyncNewAPI();
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		// Without a callback set through setmCallback, the outcome is ignored.
		if (mCallback == null) {
			return;
		}
		if (mDao.getStatus() == 200) {
			mCallback.callbackResult(mDao.getData());
		} else if (mDao.getErrorData() != null) {
			// The error data's data must be a string or null, because of the cast.
			mCallback.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
		} else {
			// Any other completion with no error data ends as code 201 with the network-error
			// text.
			mCallback.onErrer(201, "网络错误");
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (mCallback != null) {
			mCallback.onErrer(result.getCode(), result.getErrmsg());
		}
	}
}
