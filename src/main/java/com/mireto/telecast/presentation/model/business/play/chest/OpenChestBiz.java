/*
 * Opens a chest for the logged-in user by sending their nickname and the chest id. It reports the
 * reply to a presenter callback and the outcome to a statistics event helper. The constructor
 * makes this object the listener of its request. firstLoad checks for a user, then initParams
 * stores that user in a field that the reply handlers read for the nickname.
 */
package com.mireto.telecast.presentation.model.business.play.chest;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.chest.ChestAward;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.statistics.TCAgentStatisticsEvent;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

/**
 * 开红包
 */
public class OpenChestBiz extends BaseLoadListener {

	private Context mContext;

	private User user;
	/** 缓存 **/
	private BazaarGetDao<ChestAward> mBannerDao;

	private IBasePagerCallbackPresenter mCallBack;

	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		this.mCallBack = callBack;
	}

	public OpenChestBiz(Context context) {
		this.mContext = context;
		mBannerDao = new BazaarGetDao<ChestAward>(Paths.NEWAPI + "api/hongbao/open", ChestAward.class, 1);
		mBannerDao.registerListener(this);
	}

	/** 初始化参数 **/
	private void initParams(String hongbaoid) {
		// The user field is filled here rather than in firstLoad, whose local variable of the same
		// name shadows it; onComplete and onError rely on this assignment.
		user = AccountManager.getInstance(mContext).getUser();
		mBannerDao.setNoCache();
		mBannerDao.putParams("user_nick", user.getNick());
		mBannerDao.putParams("hongbao_id", hongbaoid);
	}

	public void firstLoad(String hongbaoid) {
		User user = AccountManager.getInstance(mContext).getUser();
		if (user != null) {
			// 初始化参数
			initParams(hongbaoid);
			mBannerDao.asyncNewAPI();
		}
	}

	/*** 数据返回 ***/
	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {
			mCallBack.callbackResult(mBannerDao.getData());
			// The statistics event is only sent when a callback is set; it records success with
			// the current date, the nickname and the raw response text.
			TCAgentStatisticsEvent.getInstance().analysisReceiveChest(mContext,
					FormatCurrentData.getDataNative(), user.getNick(), true, mBannerDao.getRawContent());
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (mCallBack != null) {
			mCallBack.callBackError(result.getCode(), result.getErrmsg());
			TCAgentStatisticsEvent.getInstance().analysisReceiveChest(mContext,
					FormatCurrentData.getDataNative(), user.getNick(), false, mBannerDao.getRawContent());
		}
	}

}
