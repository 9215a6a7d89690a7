/*
 * Posts a chat message over HTTP to the socket server URL and forwards the response to a callback.
 * The constructor registers this object as the listener of its single DAO. firstLoad runs only
 * when a user is logged in and the message is non-null. It fills the room, user, token and content
 * parameters and starts the task. Completion forwards the data without checking the status, and
 * errors forward their code and message.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

public class SentDMBiz extends BaseLoadListener {
	
	private BazaarGetDao<Object> mBannerDao = new BazaarGetDao<Object>(Paths.SOCKET_URL, Object.class,
			3);
	private IBasePagerCallbackPresenter mCallBack;
	private Context mContext;
	public SentDMBiz(Context context) {
		mBannerDao.registerListener(this);
		mContext = context;
	}

	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		mCallBack = callBack;
	}
	private void initParams(String room_id,MessDto msg) {
		// The user must be non-null here, which firstLoad checks before calling.
		User user = AccountManager.getInstance(mContext).getUser();
		mBannerDao.putParams("room", room_id);
		// The token parameter is taken from the user's user_verify value.
		mBannerDao.putParams("user", user.getUser_id());
		mBannerDao.putParams("token", user.getUser_verify());
		mBannerDao.setNoCache();
		if(msg  != null) {
			// fastjson serializes the whole MessDto as the content parameter.
			String content = JSON.toJSONString(msg);
			mBannerDao.putParams("content", content);
		}
	}

	public void firstLoad(String room_id,MessDto msg) {
		if (AccountManager.getInstance(mContext).getUser() != null &&
				msg != null) {// 用户不为空,并且消息不为空
			initParams(room_id,msg);
			mBannerDao.startTask();
		}
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {
			// The data is forwarded as-is, whatever the response status.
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
