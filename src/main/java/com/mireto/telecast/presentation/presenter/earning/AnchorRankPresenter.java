/*
 * Fetches one day's anchor ranking as a ScoreTopDto and hands the outcome to an
 * IAccountPresenterCallBack.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.live.earning.ScoreTopDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 主播日排行 (api/top/score_top)
 */
public class AnchorRankPresenter {
	private Context mContext;
	private BazaarGetDao<ScoreTopDto> mDao;

	public AnchorRankPresenter(Context context) {
		this.mContext = context;
	}

	/**
	 * The ranking of the day given as yyyy-MM-dd in date.
	 */
	public void getAnchorRank(String user_id, String user_verify, String date,
			final IAccountPresenterCallBack callBack) {
		// Each call builds a new DAO and listener, so each request reports to the callback passed
		// with it.
		mDao = new BazaarGetDao<ScoreTopDto>(Paths.NEWAPI + Paths.NEW_ANCHOR_RANK, ScoreTopDto.class, 1);
		mDao.setNoCache();
		// Only the date goes into the request; user_id and user_verify are not put into it.
		mDao.putParams("date", date);
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				// The base listener runs first, then the callback gets whatever getData holds
				// after completion, which may be null.
				super.onComplete(resultType);
				if (callBack != null) {
					callBack.callbackResult(mDao.getData());
				}
			}

			@Override
			public void onError(Result result) {
				// On failure the callback gets the code and errmsg taken from the Result.
				super.onError(result);
				if (callBack != null) {
					callBack.onErrer(result.getCode(), result.getErrmsg());
				}
			}
		});
		mDao.asyncNewAPI();
	}
}
