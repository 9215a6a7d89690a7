/*
 * Asks the server whether the fans call is allowed now and passes the parsed IsCallFansDto, or an
 * error, to the callback given on each call.
 */
package com.mireto.telecast.presentation.model.business.room;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.live.IsCallFansDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

/**
 * Asks whether the streamer may call its fans now (api/message/check): IsCallFansDto{desc, is_send}.
 */
public class IsCallFansBiz {

	private BazaarGetDao<IsCallFansDto> mDao;

	public void isCallFans(final BaseCallbackPresenter callback) {
		// Kind 1 parses the envelope's data into IsCallFansDto.
		mDao = new BazaarGetDao<IsCallFansDto>(Paths.NEWAPI + Paths.NEW_CHECK_CALL_FANS, IsCallFansDto.class, 1);
		mDao.setNoCache();
		// The anonymous listener keeps the callback of this call, but it reads the mDao field,
		// which the next call replaces.
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback == null) {
					return;
				}
				if (mDao.getStatus() == 200) {
					// Only status 200 hands over the data; getData is null when the answer carried
					// no data.
					callback.callbackResult(mDao.getData());
				} else if (mDao.getErrorData() != null) {
					// The cast means the error data's data must be a string or null.
					callback.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
				} else {
					// Any other completion with no error data ends as code 201 with the
					// network-error text.
					callback.onErrer(201, "网络错误");
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callback != null) {
					callback.onErrer(result.getCode(), result.getErrmsg());
				}
			}
		});
		mDao.asyncNewAPI();
	}
}
