/*
 * Requests a page of hot live rooms through one dao created in the constructor. The HotLiveRooms
 * result goes to a GameListPresenter.LoadGameListInterface along with the requested page number.
 * Each startRequest sets recommend_kk, page and pagesize, starts the request, and registers a
 * listener for that call. Status 1 or 200 counts as success; other statuses and transport errors
 * are reported as failures with a code and message.
 */
package com.mireto.telecast.presentation.model.business.game;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotLiveRooms;
import com.mireto.telecast.presentation.presenter.game.GameListPresenter;

/**
 * @Description:获取游戏列表数据
 *
 */
public class GameListBiz {

	private BazaarGetDao<HotLiveRooms> mDao;

	public GameListBiz() {
		mDao = new BazaarGetDao<HotLiveRooms>(Paths.NEWAPI + "api/recommend/all_hot_room",HotLiveRooms.class, 1);
	}

	public void startRequest(final int page, final int pagesize, String recommend_kk,final GameListPresenter.LoadGameListInterface mLoadGameListInterface) {
		// The parameters go into the shared dao, so each call overwrites the page, pagesize and
		// recommend_kk of the previous one.
		initParams(page, pagesize, recommend_kk);
		mDao.asyncNewAPI();
		// The listener captures this call's page and interface, so a success reports the page that
		// was asked for.
		mDao.registerListener(new BaseLoadListener() {
			
			@Override
			public void onError(Result result) {
				if (mLoadGameListInterface != null) {
					mLoadGameListInterface.getGameListFail(result.getCode(), result.getErrmsg());
				}
			}
			
			@Override
			public void onComplete(IDao.ResultType resultType) {
				/* 加载成功后  回调显示功能 */
				if (mLoadGameListInterface != null && mDao != null) {
					// Both 1 and 200 count as success. For example, status 404 with no error data
					// leads to getGameListFail(201, ...) with a fixed retry message.
					if(mDao.getStatus() != 1 && mDao.getStatus() != 200) {
						try {
							if (null != mDao.getErrorData()) {
								mLoadGameListInterface.getGameListFail(mDao.getErrorData().getCode(), mDao.getErrorData().getMsg());
							} else {
								mLoadGameListInterface.getGameListFail(201, "请求错误，请稍后再试");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						mLoadGameListInterface.getGameListSuccess( mDao.getData(),page);
					}
				}
			}
		});
		
	}

	private void initParams(final int page, final int pagesize,String recommend_kk) {
		mDao.setNoCache();
		mDao.putParams("recommend_kk", recommend_kk);
		mDao.putParams("page", page);
		mDao.putParams("pagesize", pagesize);
	}
}
