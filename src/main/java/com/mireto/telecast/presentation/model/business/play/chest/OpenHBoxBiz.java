/*
 * Opens a red packet for the logged-in user, optionally with a verification code the user typed.
 * It reports the reply to a presenter callback and the outcome to a statistics event helper.
 * firstLoad stores the current user in a field, builds the parameters and sends the request
 * without cache. This object, registered as listener in the constructor, receives the reply.
 * Statistics are only recorded when a callback is set and a user was stored.
 */
package com.mireto.telecast.presentation.model.business.play.chest;

import android.content.Context;
import android.text.TextUtils;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.chest.ChestAward;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.chest.MoneyUtils;
import com.mireto.telecast.presentation.presenter.statistics.TCAgentStatisticsEvent;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

/**
 * 开红包
 */
public class OpenHBoxBiz extends BaseLoadListener {

	private Context mContext;

	private User user;
	/** 缓存 **/
	private BazaarGetDao<ChestAward> mBannerDao;

	private IBasePagerCallbackPresenter mCallBack;

	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		this.mCallBack = callBack;
	}

	public OpenHBoxBiz(Context context) {
		this.mContext = context;
		mBannerDao = new BazaarGetDao<ChestAward>(Paths.NEWAPI + "api/hongbao/open_money",
				ChestAward.class, 1);
		mBannerDao.registerListener(this);
	}

	/**
	 * 初始化参数
	 * 
	 * @param hongbaoid
	 * @param vertifyCode
	 *            验证码：用户输入的验证码数字
	 **/
	private void initParams(String hongbaoid, String vertifyCode) {
		User user = AccountManager.getInstance(mContext).getUser();
		mBannerDao.setNoCache();
		mBannerDao.putParams("user_nick", user.getNick());
		mBannerDao.putParams("hongbao_id", hongbaoid);
		// A null or empty code sends neither img_code nor img_code_id. Otherwise the code is sent
		// along with an id that MoneyUtils derives from the packet id and the user id.
		if (!TextUtils.isEmpty(vertifyCode)) {
		    mBannerDao.putParams("img_code", vertifyCode);
		    // 由红包id和用户id生成
		    mBannerDao.putParams("img_code_id", MoneyUtils.getHboxCode(hongbaoid, user.getUser_id()));
		}
	}

    public void firstLoad(String hongbaoid, String vertifyCode) {
        // Kept in the field rather than a local variable, so the reply handlers can send the user
        // id to statistics.
        user = AccountManager.getInstance(mContext).getUser();
        if (user != null) {
            // 初始化参数
            initParams(hongbaoid, vertifyCode);
            mBannerDao.asyncNewAPI();
        }
    }

	/*** 数据返回 ***/
	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {
			mCallBack.callbackResult(mBannerDao.getData());
			if (user != null) {
			    // On success the request status is recorded as text, while the onError path
			    // records the raw response content instead.
			    TCAgentStatisticsEvent.getInstance().analysisReceiveRed(mContext,
				    FormatCurrentData.getDataNative(), user.getUser_id(), true, mBannerDao.getStatus() + "");
			}
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (mCallBack != null) {
			mCallBack.callBackError(result.getCode(), result.getErrmsg());
			if (user != null) {
                TCAgentStatisticsEvent.getInstance().analysisReceiveRed(mContext,
                    FormatCurrentData.getDataNative(), user.getUser_id(), false, mBannerDao.getRawContent());
			}
		}
	}

}
