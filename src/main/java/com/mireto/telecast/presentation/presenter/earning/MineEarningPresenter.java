/*
 * Loads the anchor's earnings home data as a NewMineEarningDto and hands it or the failure to the
 * caller's callback.
 */
package com.mireto.telecast.presentation.presenter.earning;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.live.earning.NewMineEarningDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * 主播收益首页 (api/wage/home)
 */
public class MineEarningPresenter {
	private Context mContext;
	private BazaarGetDao<NewMineEarningDto> mDao;

	public MineEarningPresenter(Context context) {
		this.mContext = context;
	}

	/**
	 * The earnings hub data goes to callbackResult; a failure goes to onErrer with the server's
	 * code and message.
	 */
	public void getAnchorMess(String user_id, String user_verify, final IAccountPresenterCallBack callBack) {
		// A fresh DAO per call; the listener reads the data from the mDao field once it completes.
		mDao = new BazaarGetDao<NewMineEarningDto>(Paths.NEWAPI + Paths.NEW_WAGE_HOME, NewMineEarningDto.class, 1);
		mDao.setNoCache();
		// The request carries no parameters; user_id and user_verify are not put into it.
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				// The base listener's handling runs before the callback, and the callback may
				// receive null when nothing was parsed.
				super.onComplete(resultType);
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
