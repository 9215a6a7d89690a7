/*
 * Loads three lists for the recommend page. A banner list and a user recommendation list come from
 * "api/recommend/get_list", told apart by the "position" parameter, and a room list comes from
 * "api/room/get_list". Each list has its own dao, built once in the constructor and reused. Each
 * getter sets parameters, registers a new listener and starts the task. Status 200 passes
 * getList() to the callback, and any other status passes the error payload's code with its data as
 * the message.
 */
package com.mireto.telecast.presentation.model.business.recommend;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.AnchorDto;
import com.mireto.telecast.presentation.model.dto.live.LiveDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 推荐页面工厂
 */
public class RecommendBiz {
	/**
	 * Shares its endpoint with mRecommendDao, and the two differ only in position, limit and cache
	 * settings.
	 */
	private BazaarGetDao<LiveDto> mBannerDao;
	private BazaarGetDao<LiveDto> mRecommendDao;
	/**
	 * Parsed as AnchorDto, unlike the two LiveDto daos.
	 */
	private BazaarGetDao<AnchorDto> mNormalDao;

	public RecommendBiz() {
		mBannerDao = new BazaarGetDao<LiveDto>(Paths.BASEPATH + "api/recommend/get_list", LiveDto.class, 0);
		mRecommendDao = new BazaarGetDao<LiveDto>(Paths.BASEPATH + "api/recommend/get_list", LiveDto.class, 0);
		mNormalDao = new BazaarGetDao<AnchorDto>(Paths.BASEPATH + "api/room/get_list", AnchorDto.class, 0);
	}

	/**
	 * 获取广告banner列表
	 * 
	 * @param callback
	 *            被调接口
	 */
	public void getBannerList(final IBasePagerCallbackPresenter callback) {
		// "index_focus" selects the banner entries. This getter does not call setNoCache, while
		// the other two do.
		mBannerDao.putParams("position", "index_focus");
		// A new listener object is registered on each call, and it reads status, list and error
		// back from the shared dao.
		mBannerDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					if (mBannerDao.getStatus() == 200) {
						// Success delivers getList() rather than getData(), so the callback
						// receives the parsed list.
						callback.callbackResult(mBannerDao.getList());
					} else if (mBannerDao.getErrorData() != null) {
						callback.callBackError(mBannerDao.getErrorData().getCode(), (String) mBannerDao.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result errorData) {
				super.onError(errorData);
				if (callback != null) {
					callback.callBackError(errorData.getCode(), errorData.getErrmsg());
				}
			}
		});
		// Started only after the parameter and the listener are set.
		mBannerDao.startTask();
	}

	/**
	 * 获取推荐列表
	 * 
	 * @param callback
	 *            被调接口
	 */
	public void getRecommendList(final IBasePagerCallbackPresenter callback) {
		// "index_user" with a limit of 6 caps the recommendation list at 6 entries.
		mRecommendDao.putParams("position", "index_user");
		mRecommendDao.putParams("limit", "6");
		mRecommendDao.setNoCache();
		mRecommendDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// Same rule as the banner request: status 200 gives the list, and otherwise
					// the error payload's code and data are reported.
					if (mRecommendDao.getStatus() == 200) {
						callback.callbackResult(mRecommendDao.getList());
					} else if (mRecommendDao.getErrorData() != null) {
						callback.callBackError(mRecommendDao.getErrorData().getCode(), (String) mRecommendDao.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result errorData) {
				super.onError(errorData);
				if (callback != null) {
					callback.callBackError(errorData.getCode(), errorData.getErrmsg());
				}
			}
		});
		mRecommendDao.startTask();
	}

	/**
	 * 普通推荐列表
	 * 
	 * @param callback
	 *            被调接口
	 */
	public void getNormalList(final IBasePagerCallbackPresenter callback) {
		// Uses position "index_room" on the room endpoint, and no limit parameter is sent.
		mNormalDao.putParams("position", "index_room");
		mNormalDao.setNoCache();
		mNormalDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callback != null) {
					// Status 200 passes the AnchorDto list, and other statuses report the error
					// payload when one exists.
					if (mNormalDao.getStatus() == 200) {
						callback.callbackResult(mNormalDao.getList());
					} else if (mNormalDao.getErrorData() != null) {
						callback.callBackError(mNormalDao.getErrorData().getCode(), (String) mNormalDao.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result errorData) {
				super.onError(errorData);
				if (callback != null) {
					callback.callBackError(errorData.getCode(), errorData.getErrmsg());
				}
			}
		});
		// Started last, after the parameter, the no-cache flag and the listener are set.
		mNormalDao.startTask();
	}

}
