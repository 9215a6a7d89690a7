/*
 * Builds a data request for the socket address of the user's own room and sorts the outcome into a
 * result or an error on the presenter callback.
 */
package com.mireto.telecast.presentation.model.business.livemessage;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.SocketUrlDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

/**
 * Loads the chat socket address of the streamer's own room (api/chat/danmu, room_id = own user
 * id) and hands the SocketUrlDto to the callback.
 */
public class UrlBiz extends BaseLoadListener {

	/**
	 * Used only to reach AccountManager.
	 */
	private Context mContext;

	/**
	 * Replaced on each loadSocketUrl call; onComplete reads whatever dao this field holds at that
	 * moment.
	 */
	private BazaarGetDao<SocketUrlDto> mDao;

	private BaseCallbackPresenter mCallBack;

	public UrlBiz(Context context) {
		mContext = context;
	}

	public void setOnBizCalLBack(BaseCallbackPresenter callBack) {
		mCallBack = callBack;
	}

	public void loadSocketUrl() {
		mDao = new BazaarGetDao<SocketUrlDto>(Paths.NEWAPI + Paths.NEW_GET_WSURL, SocketUrlDto.class, 1);
		mDao.setNoCache();
		User user = AccountManager.getInstance(mContext).getUser();
		// Without a logged-in user the room_id is sent as an empty string.
		mDao.putParams("room_id", user == null ? "" : user.getUser_id());
		mDao.registerListener(this);
		mDao.asyncNewAPI();
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		// With no callback set, the answer is dropped.
		if (mCallBack == null) {
			return;
		}
		// Only status 200 hands over the data.
		if (mDao.getStatus() == 200) {
			mCallBack.callbackResult(mDao.getData());
		} else if (mDao.getErrorData() != null) {
			// The error data's data is cast to String, so it must be a string or null.
			mCallBack.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
		} else {
			// Any other completion with no error data is reported as code 201 with the
			// network-error text.
			mCallBack.onErrer(201, "网络错误");
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (mCallBack != null) {
			mCallBack.onErrer(result.getCode(), result.getErrmsg());
		}
	}
}
