/*
 * Sends a request to use a prop in a room and passes the reply to a presenter callback. The
 * request is built from a MessDto's prop id and content, plus the logged-in user's id and verify
 * token. The constructor registers this object as listener, so onComplete passes the parsed data
 * to mCallBack and onError passes the code and message, when a callback is set. firstLoad does
 * nothing unless both a user and a message exist.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

public class UsePropBiz extends BaseLoadListener {

	private Context mContext;

	/** 缓存 **/
	private BazaarGetDao<MessDto> mBannerDao = new BazaarGetDao<MessDto>(
			Paths.BASEPATH + "api/gift/use_prop", MessDto.class, 1);

	private IBasePagerCallbackPresenter mCallBack;

	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		this.mCallBack = callBack;
	}

	public UsePropBiz(Context context) {
		this.mContext = context;
		mBannerDao.registerListener(this);
	}

	/** 初始化参数 **/
	private void initParams(String room_id, MessDto msg) {
		// Only called from firstLoad, after that method has checked user and msg for null; the
		// account is read again here.
		User user = AccountManager.getInstance(mContext).getUser();
		mBannerDao.putParams("prop_id", msg.getProp_id());

		mBannerDao.putParams("user_id", user.getUser_id());
		mBannerDao.putParams("user_verify", user.getUser_verify());
		mBannerDao.putParams("room_id", room_id);
		// The room id is sent twice, as both room_id and room_user_id.
		mBannerDao.putParams("room_user_id", room_id);
		mBannerDao.putParams("content", msg.getContent());
		mBannerDao.setNoCache();
	}

	public void firstLoad(String room_id, MessDto msg) {
		User user = AccountManager.getInstance(mContext).getUser();
		if (user != null && msg != null) {
			// 初始化参数
			initParams(room_id, msg);
			mBannerDao.startTask();
		}
	}

	/*** 数据返回 ***/
	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {
			mCallBack.callbackResult(mBannerDao.getData());
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (mCallBack != null) {
			mCallBack.callBackError(result.getCode(), result.getErrmsg());
		}
	}

}
