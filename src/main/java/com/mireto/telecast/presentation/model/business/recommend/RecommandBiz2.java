/*
 * Loads the recommend page data from "api/assemble/app_index_v1" and acts as its own load
 * listener. The dao is created and bound to this object once, in the constructor. A caller sets
 * the callback with setOnBizCallBack and then calls startRequest, which reapplies no-cache and two
 * fixed parameters before starting. On completion, data and page are forwarded without a status
 * check.
 */
package com.mireto.telecast.presentation.model.business.recommend;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.Recommand.RecommandListdto2;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

/**
 * 推荐页面数据请求类
 */

public class RecommandBiz2 extends BaseLoadListener {
	
	private Context mContext;

	private BazaarGetDao<RecommandListdto2> mDao;

	private IDataCallBack mCallback;

	public RecommandBiz2(Context context) {
		mContext = context;
		mDao = new BazaarGetDao<RecommandListdto2>(Paths.NEWAPI + "api/assemble/app_index_v1", RecommandListdto2.class, 1);
		// Registered once here, so repeated startRequest calls reuse the same dao and listener.
		mDao.registerListener(this);
	}

	public void setOnBizCallBack(IDataCallBack callback) {
		mCallback = callback;
	}

	/**
	 * Set the callback first; while mCallback is null, results and errors are dropped.
	 */
	public void startRequest() {
		initParams();
		mDao.asyncNewAPI();
	}

	/**
	 * Runs before every start, so the no-cache flag and the fixed parameters apply to each
	 * request.
	 */
	private void initParams() {
		mDao.setNoCache();
		mDao.putParams("data_2_4_adp", "1");
		mDao.putParams("allhot", "2");
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallback != null) {
			mCallback.callbackResult(mDao.getData(), mDao.getPage());
		}
	}

	@Override
	public void onError(Result errorData) {
		super.onError(errorData);
		if (mCallback != null) {
			// The code and message are taken from the dao's stored error data, and when that is
			// null the callback is not called.
			if (mDao.getErrorData() != null) {
				mCallback.callBackError(mDao.getErrorData().getCode(), mDao.getErrorData().getMsg());
			}

		}
	}
}
