/*
 * Loads the balance income and cost log as one MineShouYiDto and passes it, or the failure, to the
 * caller's callback.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.earning.MineShouYiDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 余额收支明细 (api/wage/my_money_log): income in data_1, cost in data_2.
 */
public class MineYuECostPresenter {
	private Context mContext;
	private BazaarGetDao<MineShouYiDto> mDao;

	public MineYuECostPresenter(Context context) {
		this.mContext = context;
	}

	public void getList(String user_id, String user_verify, final IAccountPresenterCallBack callBack) {
		// A new DAO is built for every getList call and sent without parameters.
		mDao = new BazaarGetDao<MineShouYiDto>(Paths.NEWAPI + Paths.NEW_WAGE_GET_LOG, MineShouYiDto.class, 1);
		mDao.setNoCache();
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				// The whole DTO goes to the callback in one piece, so the screen picks income and
				// cost out of it itself.
				super.onComplete(resultType);
				if (callBack != null) {
					callBack.callbackResult(mDao.getData());
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				// Failures carry the Result's code and errmsg to onErrer.
				if (callBack != null) {
					callBack.onErrer(result.getCode(), result.getErrmsg());
				}
			}
		});
		mDao.asyncNewAPI();
	}
}
