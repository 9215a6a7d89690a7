/*
 * Wraps two GameSpaceBiz requests, the game-space task list and a paged game detail, and relays
 * each result or error unchanged to the caller's callback through an anonymous adapter. The
 * presenter holds no state besides its own biz instance.
 */
package com.mireto.telecast.presentation.presenter.game;

import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.game.GameSpaceBiz;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IDataCallBackPresenter;

public class GameSpacePresenter {
	private GameSpaceBiz mBiz = new GameSpaceBiz();

	/**
	 * BaseCallbackBiz's errerResult and dataResult are mapped onto the presenter callback's
	 * onErrer and callbackResult.
	 */
	public void getTaskList(final BaseCallbackPresenter callback) {
		mBiz.getGameSpaceList(new BaseCallbackBiz() {

			@Override
			public void errerResult(int code, String msg) {
				callback.onErrer(code, msg);
			}

			@Override
			public void dataResult(Object obj) {
				callback.callbackResult(obj);
			}

		});
	}
	/**
	 * The page number comes back with each result, so a caller loading pages in turn can tell
	 * which page arrived.
	 */
	public void getGameSpaceDetail(int game_id, int PAGE_SIZE, int mCurrentPage,final IDataCallBackPresenter callback){
		mBiz.getGameSpaceDetail(game_id, PAGE_SIZE, mCurrentPage, new IDataCallBackPresenter() {
			
			@Override
			public void callbackResult(Object obj, int page) {
				callback.callbackResult(obj, page);
			}
			
			@Override
			public void callBackError(int code, String msg) {
				callback.callBackError(code, msg);
			}
		});
	}
}
