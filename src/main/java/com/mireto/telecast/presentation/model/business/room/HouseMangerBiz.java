/*
 * Lists, appoints and removes room managers for the room of the logged-in account. Three GET DAOs
 * each have their own inner listener and presenter callback, so the result of one action never
 * reaches another action's callback. Appointing and removing call the same appoint endpoint and
 * share initParams, which differs only in adding cancel=yes for removal. Callers register
 * callbacks with the setters, then call a start method; each start method sends nothing when
 * AccountManager has no logged-in user.
 */
package com.mireto.telecast.presentation.model.business.room;

import android.content.Context;
import android.text.TextUtils;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.live.HouseDataBean;
import com.mireto.telecast.presentation.model.dto.live.HouseMBean;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

public class HouseMangerBiz {
	private BazaarGetDao<HouseDataBean> mHouseListDao;
	private BazaarGetDao<HouseMBean> mSetHouseManagerDao;
	/**
	 * Kept separate from the set DAO although the URL is the same; only this DAO ever receives the
	 * cancel param, so appoint requests never carry it.
	 */
	private BazaarGetDao<HouseMBean> mCancelHouseManagerDao;

	private BaseCallbackPresenter mHouseListCallBack;
	private BaseCallbackPresenter mSetHCallBack;
	private BaseCallbackPresenter mCancelHCallBack;
	private Context mContext;

	public HouseMangerBiz(Context context) {
		mHouseListDao = new BazaarGetDao<HouseDataBean>(Paths.NEWAPI
				+ "api/manager/roster", HouseDataBean.class, 1);
		mSetHouseManagerDao = new BazaarGetDao<HouseMBean>(Paths.NEWAPI
				+ "api/manager/appoint", HouseMBean.class, 1);
		mCancelHouseManagerDao = new BazaarGetDao<HouseMBean>(Paths.NEWAPI
				+ "api/manager/appoint", HouseMBean.class, 1);
		mHouseListDao.registerListener(new OnHouseListListener());
		mSetHouseManagerDao.registerListener(new OnSetHouseMangerListener());
		mCancelHouseManagerDao
				.registerListener(new OnCancelHouseMangerListener());
		mContext = context;
	}

	/*** 管理员列表 **/
	public void startHouseList() {
		User user = AccountManager.getInstance(mContext).getUser();
		// 从本地获取登录用户信息
		if (user != null) {
			// room_id is the logged-in user's id, so the roster is always that user's own room.
			mHouseListDao.putParams("room_id", user.getUser_id());
			mHouseListDao.setNoCache();
			mHouseListDao.asyncNewAPI();
		}
	}

	/** 指定管理员 **/
	public void startSetHouseM(String manager_id, String userNike) {
		// states 1 means appoint, so initParams adds no cancel flag.
		boolean init = initParams(manager_id, userNike, 1, mSetHouseManagerDao);
		if (init) {
			mSetHouseManagerDao.asyncNewAPI();
		}
	}

	/** 解除管理员 **/
	public void startCancelHouseM(String manger_id, String userNike) {
		// states 0 makes initParams add cancel=yes.
		boolean init = initParams(manger_id, userNike, 0,
				mCancelHouseManagerDao);
		if (init) {
			mCancelHouseManagerDao.asyncNewAPI();
		}
	}

	private boolean initParams(String manager_id, String usernike, int states,
			BazaarGetDao<HouseMBean> dao) {
		boolean init = true;

		// TextUtils.isEmpty treats null and "" alike; either one makes the method return false, so
		// the caller does not send the request.
		if (TextUtils.isEmpty(manager_id)) {
			init = false;
		}
		User user = AccountManager.getInstance(mContext).getUser();
		// 从本地获取登录用户信息
		if (user == null) {
			init = false;
		} else {
			dao.putParams("room_id", user.getUser_id());
			dao.putParams("manager_id", manager_id);
			dao.putParams("user_nick", usernike);
			// Example: startCancelHouseM passes 0 and sends room_id, manager_id, user_nick and
			// cancel=yes, while startSetHouseM passes 1 and sends only the first three.
			if (states == 0) {
				dao.putParams("cancel", "yes");
			}
			// setNoCache is applied here for both appoint and remove; the list request calls it in
			// startHouseList instead.
			dao.setNoCache();
		}
		return init;
	}

	public void setOnHouseListCallBack(BaseCallbackPresenter calLBack) {
		this.mHouseListCallBack = calLBack;
	}

	public void setOnSetHCallBack(BaseCallbackPresenter calLBack) {
		this.mSetHCallBack = calLBack;
	}

	public void setOnCancelHCallBack(BaseCallbackPresenter calLBack) {
		this.mCancelHCallBack = calLBack;
	}

	class OnHouseListListener extends BaseLoadListener {
		@Override
		public void onComplete(IDao.ResultType resultType) {
			super.onComplete(resultType);
			if (mHouseListCallBack != null) {
				// Passes the roster DAO's HouseDataBean as a whole, not an extracted list.
				mHouseListCallBack.callbackResult(mHouseListDao.getData());
			}
		}

		@Override
		public void onError(Result result) {
			super.onError(result);
			if (mHouseListCallBack != null) {
				mHouseListCallBack.onErrer(result.getCode(),
						result.getErrmsg());
			}
		}
	}

	class OnSetHouseMangerListener extends BaseLoadListener {
		@Override
		public void onComplete(IDao.ResultType resultType) {
			super.onComplete(resultType);

			if (mSetHCallBack != null) {
				mSetHCallBack.callbackResult(mSetHouseManagerDao.getData());
			}

		}

		@Override
		public void onError(Result result) {
			super.onError(result);
			if (mSetHCallBack != null) {
				mSetHCallBack.onErrer(result.getCode(),
						result.getErrmsg());
			}
		}
	}

	class OnCancelHouseMangerListener extends BaseLoadListener {
		@Override
		public void onComplete(IDao.ResultType resultType) {
			super.onComplete(resultType);
			if (mCancelHCallBack != null) {
				// Reads from the cancel DAO, so removal results stay apart from appointment
				// results even though both use the same endpoint.
				mCancelHCallBack.callbackResult(mCancelHouseManagerDao.getData());
			}

		}
		@Override
		public void onError(Result result) {
			super.onError(result);
			if (mCancelHCallBack != null) {
				mCancelHCallBack.onErrer(result.getCode(),
						result.getErrmsg());
			}
		}
	}
}
