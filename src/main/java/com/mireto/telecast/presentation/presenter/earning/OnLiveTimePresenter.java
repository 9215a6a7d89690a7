/*
 * Fetches the anchor's live duration as an OnLiveTimeDto for the given date and hands it, or the
 * failure, to the caller's callback.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.earning.OnLiveTimeDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 直播时长 (api/live/duration)
 */
public class OnLiveTimePresenter {
	private Context mContext;
	private BazaarGetDao<OnLiveTimeDto> mDao;

	public OnLiveTimePresenter(Context context) {
		this.mContext = context;
	}

	/**
	 * date is sent as given; the screen sends "" for the current figures.
	 */
	public void getOnLiveTime(String user_id, String user_verify, String date,
			final IAccountPresenterCallBack callBack) {
		// Each call builds a new DAO and listener, so each answer reaches the callback passed with
		// that call.
		mDao = new BazaarGetDao<OnLiveTimeDto>(Paths.NEWAPI + Paths.NEW_LIVE_DURATION, OnLiveTimeDto.class, 1);
		mDao.setNoCache();
		// The date is the only parameter sent; user_id and user_verify are not put into the
		// request.
		mDao.putParams("date", date);
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				// The callback gets getData after the base listener has run, which may be null.
				if (callBack != null) {
					callBack.callbackResult(mDao.getData());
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
		mDao.asyncNewAPI();
	}
}
