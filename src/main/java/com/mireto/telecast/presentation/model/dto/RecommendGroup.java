/*
 * Extends Group with two more lists of the same element type T, one of banners and one of
 * recommended videos, each stored and returned as given.
 */
package com.mireto.telecast.presentation.model.dto;

import java.util.List;

public class RecommendGroup<T> extends Group<T>{

	private List<T> mBanners;
	private List<T> mRecommendVideos;
	public List<T> getmBanners() {
		return mBanners;
	}
	public void setmBanners(List<T> mBanners) {
		this.mBanners = mBanners;
	}
	public List<T> getmRecommendVideos() {
		return mRecommendVideos;
	}
	public void setmRecommendVideos(List<T> mRecommendVideos) {
		this.mRecommendVideos = mRecommendVideos;
	}

}
