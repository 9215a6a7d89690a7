/*
 * Passes requests for the banner list, recommended list and normal list straight to one
 * RecommendBiz, which reports results to the callback given. The Context argument is neither kept
 * nor used.
 */
package com.mireto.telecast.presentation.presenter.recommend;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.recommend.RecommendBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class RecommendPresenter {
	private RecommendBiz mBiz;

	public RecommendPresenter(Context ctx) {
		mBiz = new RecommendBiz();
	}

	public void getBannerList(IBasePagerCallbackPresenter callback) {
		mBiz.getBannerList(callback);
	}

	public void getRecommendList(IBasePagerCallbackPresenter callback) {
		mBiz.getRecommendList(callback);
	}

	public void getNormalList(IBasePagerCallbackPresenter callback) {
		mBiz.getNormalList(callback);

	}

}
