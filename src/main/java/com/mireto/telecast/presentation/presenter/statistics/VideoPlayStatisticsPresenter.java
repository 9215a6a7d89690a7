/*
 * Forwards live-room video play statistics (room id, load time, pull CDN) to a VideoPlayStatistics
 * object. The presenter creates that object in its constructor and keeps it for its whole
 * lifetime.
 */
package com.mireto.telecast.presentation.presenter.statistics;

import com.mireto.telecast.presentation.model.business.statistics.VideoPlayStatistics;

/**
 * 直播视频播放统计
 * 
 */
public class VideoPlayStatisticsPresenter {

	private VideoPlayStatistics mBiz;

	public VideoPlayStatisticsPresenter() {
		mBiz = new VideoPlayStatistics();
	}

	/***
	 * 统计直播间视频播放
	 * 
	 * @param roomid
	 *            直播间ID
	 * @param time
	 *            视频加载时间
	 * @param pull_cdn
	 *            拉流cdn
	 */
	public void startStatistics(String roomid, long time, String pull_cdn) {
		// Passes the values straight through; nothing is checked here.
		mBiz.startStatistics(roomid, time, pull_cdn);
	}

}
