/*
 * Sends a follow or unfollow request for a room and reports the outcome to an optional presenter
 * callback.
 */
package com.mireto.telecast.module.network;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 关注
 * 
 * 
 */
public class AttentionBiz {

	/**
	 * The listener reads status, data and errors from this field, so it must still hold the
	 * request that fired the callback.
	 */
	private BazaarGetDao<Object> mAttentionDao;

	public void attention(String room_id, final boolean isFollow,
			final IAccountPresenterCallBack callBack) {

		mAttentionDao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/follow/operate", Object.class,
				3);
		mAttentionDao.setNoCache();

		mAttentionDao.putParams("room_id", room_id);
		if (!isFollow) {
			// Unfollowing adds cancel=1, while a follow request sends only room_id.
			mAttentionDao.putParams("cancel", 1);
		}

		mAttentionDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);

			if (callBack != null) {
					// Completion counts as success only at status 200. Any other status goes to
					// onErrer with the error code and its data cast to String.
					if (mAttentionDao.getStatus() == 200) {
						callBack.callBackStats(mAttentionDao.getStatus());
						callBack.callbackResult(mAttentionDao.getData());
				} else {
						callBack.onErrer(mAttentionDao.getErrorData().getCode(),
								(String) mAttentionDao.getErrorData().getData());
				}
			}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					callBack.onErrer(result.getCode(), result.getErrmsg());
				}
			}
		});

		mAttentionDao.asyncNewAPI();
	}

}
