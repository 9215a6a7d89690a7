/*
 * Wraps a single LiveUrlDto in live_url; the setter stores the reference and the getter returns
 * that same reference.
 */
package com.mireto.telecast.presentation.model.dto2.play;

/**
 * @Description: 多路直播
 */
public class CheckDriveDto {

	private LiveUrlDto live_url;

	/**
	 * @return live_url
	 */
	public LiveUrlDto getLive_url() {
		return live_url;
	}

	/**
	 * @param live_url
	 */
	public void setLive_url(LiveUrlDto live_url) {
		this.live_url = live_url;
	}
}
