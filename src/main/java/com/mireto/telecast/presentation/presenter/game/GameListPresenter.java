/*
 * Forwards paged game-list requests to GameListBiz, passing it whichever LoadGameListInterface was
 * last set, so each result arrives with its page number and each failure with a code and message.
 */
package com.mireto.telecast.presentation.presenter.game;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.game.GameListBiz;

public class GameListPresenter {

	private LoadGameListInterface mLoadGameListInterface;
	private GameListBiz mBiz = new GameListBiz();
	public GameListPresenter(Context mContext) {

	}

	public void setLoadGameListInterface(LoadGameListInterface callBack) {
		this.mLoadGameListInterface = callBack;
	}

	/**
	 * The callback field is read at call time, so setLoadGameListInterface must run first;
	 * otherwise the biz is handed null.
	 */
	public void startRequest(int page, int pagesize, String recommend_kk) {
		mBiz.startRequest(page, pagesize, recommend_kk, mLoadGameListInterface);
	}

	public interface LoadGameListInterface {
		void getGameListSuccess(Object obj, int page);

		void getGameListFail(int code, String msg);
	}
}
