/*
 * Fetches game space data through two daos built in the constructor: one for the game list and one
 * for a single game's details with its paged hot rooms. getGameSpaceList reports through a
 * BaseCallbackBiz. getGameSpaceDetail reports through an IDataCallBackPresenter and returns the
 * requested page with the result. Each call registers its listener and then starts the request. In
 * both, status 1 or 200 is success, and other statuses are reported from the dao's error data.
 */
package com.mireto.telecast.presentation.model.business.game;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDetailDto2;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDto1;
import com.mireto.telecast.presentation.presenter.IDataCallBackPresenter;

/**
 * 游戏空间数据处理
 * 
 *
 */
public class GameSpaceBiz {

	/**
	 * getGameSpaceList adds no parameters to this dao before sending it.
	 */
	private BazaarGetDao<GameSpaceDto1> mDao;
	private BazaarGetDao<GameSpaceDetailDto2> mDetailDao;

	public GameSpaceBiz() {
		mDao = new BazaarGetDao<GameSpaceDto1>(
				Paths.NEWAPI + "api/game/listem",
				GameSpaceDto1.class, 1);
		mDetailDao = new BazaarGetDao<GameSpaceDetailDto2>(
				Paths.NEWAPI + "api/game/info",
				GameSpaceDetailDto2.class, 1);
	}

	public void getGameSpaceList(final BaseCallbackBiz callBack) {
		mDao.registerListener(new BaseLoadListener() {
			@Override
			public void onError(Result result) {
				if (callBack != null) {
					callBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}

			@Override
			public void onComplete(IDao.ResultType resultType) {
				if (callBack != null && mDao != null) {
						if(mDao.getStatus() != 1 && mDao.getStatus() != 200) {
							try {
								// When getErrorData returns null, the exception from getCode is
								// caught and printed, and the callback gets no result for that
								// request.
								callBack.errerResult(mDao.getErrorData().getCode(), mDao.getErrorData().getMsg());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}else{
							callBack.dataResult(mDao.getData());
						}
				}
			}
		});
		mDao.asyncNewAPI();
	}
	/**
	 * 游戏详情
	 * @param game_id 游戏id
	 * @param PAGE_SIZE 每页加载数量
	 * @param mCurrentPage 页数
	 * @param callBack
	 */
	public void getGameSpaceDetail(final int game_id, final int PAGE_SIZE,final int mCurrentPage, final IDataCallBackPresenter callBack) {
		// hot_room carries the page size and hot_page carries the page number, so PAGE_SIZE 10 and
		// mCurrentPage 2 are sent as hot_room=10 and hot_page=2. The values stay on the reused dao
		// until the next call overwrites them.
		mDetailDao.putParams("hot_room", PAGE_SIZE);
		mDetailDao.putParams("game_id", game_id);
		mDetailDao.putParams("hot_page", mCurrentPage);
		mDetailDao.registerListener(new BaseLoadListener() {
			@Override
			public void onError(Result result) {
				if (callBack != null) {
					callBack.callBackError(result.getCode(),result.getErrmsg());
				}

			}

			@Override
			public void onComplete(IDao.ResultType resultType) {
				if (callBack != null && mDetailDao != null) {
					// The same success rule as the list applies: 1 or 200 delivers the data, and
					// anything else goes to callBackError from the error data.
					if(mDetailDao.getStatus() != 1 && mDetailDao.getStatus() != 200) {
						try {
							callBack.callBackError(mDetailDao.getErrorData().getCode(), mDetailDao.getErrorData().getMsg());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						// The result carries the mCurrentPage captured by this call's listener.
						callBack.callbackResult(mDetailDao.getData(), mCurrentPage);
					}
				}
			}
		});
		mDetailDao.asyncNewAPI();
	}

}
