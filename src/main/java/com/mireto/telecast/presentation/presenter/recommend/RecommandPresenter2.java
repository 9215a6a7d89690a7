/*
 * Relays recommendation results from a RecommandBiz2 to one presenter-level callback. The
 * constructor creates the biz with the context and registers this object as its callback,
 * startRequest triggers the biz, and each result or error is forwarded to the callback set by
 * setOnPresenterCallBack, if one is set.
 */
package com.mireto.telecast.presentation.presenter.recommend;

import android.content.Context;

import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.recommend.RecommandBiz2;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

public class RecommandPresenter2 implements IDataCallBack {
	private Context mContext;
	private RecommandBiz2 mBiz;
	private IDataCallBack mCallback;

	public RecommandPresenter2(Context context) {
		mContext = context;
		mBiz = new RecommandBiz2(context);
		mBiz.setOnBizCallBack(this);
	}

	public void setOnPresenterCallBack(IDataCallBack callback) {
		mCallback = callback;
	}

	public void startRequest() {
		mBiz.startRequest();
	}

	@Override
	public boolean callbackResult(Object obj, Page page) {
		if (mCallback != null) {
			mCallback.callbackResult(obj, page);
		}
		// Returns false to the biz whatever the downstream callback returned.
		return false;
	}

	@Override
	public void callBackError(int errCode, String msg) {
		if (mCallback != null) {
			mCallback.callBackError(errCode, msg);
		}
	}

}
