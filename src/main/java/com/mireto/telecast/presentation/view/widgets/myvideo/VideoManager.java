/*
 * Turns vertical gesture distances into volume changes and seek jumps, scaling each by the
 * gesture's share of a total height. The audio manager is fetched once at construction and used by
 * both volume methods. The forward and backward overloads repeat the same arithmetic for
 * CustomIjkVideoView and CustomVideoView. showProgressController keeps a clamped last position in
 * mLastTime.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mireto.telecast.presentation.view.widgets.myvideo.element.CustomIjkVideoView;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.CustomVideoView;

public class VideoManager {
	private Activity mActivity;
	private Context mContext;
	private int mCurrentTime;
	private int mLastTime;
	private AudioManager mAudioManager;

	public VideoManager(Context context) {
		mContext = context;
		initData();
	}

	private void initData() {
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public void videoOpenloading() {
	}

	public void videoCloseLoading() {
	}

	public void hideVolume() {
	}

	public void hideLightElement() {
	}

	public void hideProgressElement() {
	}

	public void closeAllElement() {
	}

	public void startLightController(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void hideVoiceElement() {
	}

	public void lightDown(float height, float totalHeight) {
		int light = (int) ((height / totalHeight) * 255f);
	}

	public void lightUp(float height, float totalHeight) {
		int light = (int) ((height / totalHeight) * 255f);
	}

	public void volumeDown(float height, float totalHeight) {
		int maxVoice = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A full-height drag moves three times the maximum volume. With a 15-step stream, a drag
		// of 100 out of 1000 pixels gives 0.1 × 15 × 3 = 4.5, truncated to 4 steps.
		int voice = (int) ((height / totalHeight) * maxVoice * 3f);
		int voices = Math.max(currentVoice - voice, 0);
		// Flag 0 changes the music stream volume without showing the system volume panel.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voices, 0);
	}

	public void volumeUp(float height, float totalHeight) {
		int maxVoice = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int voice = (int) ((height / totalHeight) * maxVoice * 3f);
		// The result is capped at the stream maximum, just as volumeDown floors it at zero.
		int voices = Math.min(currentVoice + voice, maxVoice);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voices, 0);
	}

	public void showProgressController(int currentPosition, int totoalTime) {
		mCurrentTime = currentPosition;
		// The position is clamped into 0..totoalTime before it is compared with the last value.
		if (mCurrentTime < 0) {
			mCurrentTime = 0;
		}
		if (mCurrentTime > totoalTime) {
			mCurrentTime = totoalTime;
		}
		// mLastTime follows a drop only while the position stays above zero, and a rise only while
		// it stays below the total. A position that lands on either end leaves the previous value
		// in place.
		if (mLastTime > mCurrentTime && mCurrentTime > 0) {
			mLastTime = mCurrentTime;
		} else if (mLastTime < mCurrentTime && mCurrentTime < totoalTime) {
			mLastTime = mCurrentTime;
		}
	}

	public void forward(float height, CustomIjkVideoView iVideo, SeekBar seekbar, TextView forwardTv, float totalHeight) {
		int startTime = iVideo.getCurrentPosition();
		if (startTime < 0) {
			startTime = 0;
		}
		// The jump is the gesture's share of the whole duration. A drag of 50 out of 500 pixels on
		// a 60000 ms video adds 6000 ms.
		int endTime = (int) ((height / totalHeight) * iVideo.getDuration());
		int current = startTime + endTime;
		if (current > iVideo.getDuration()) {
			current = iVideo.getDuration();
		}
		iVideo.seekTo(current);
		// The seek bar receives milliseconds, so its maximum must use the same unit as the
		// duration.
		seekbar.setProgress(current);
		forwardTv.setText(DensityUtil.formatTime(current));
	}

	public void forward(float height, CustomVideoView video, SeekBar seekbar, TextView forwardTv, float totalHeight) {
		int startTime = video.getCurrentPosition();
		if (startTime < 0) {
			startTime = 0;
		}
		int endTime = (int) ((height / totalHeight) * video.getDuration());
		int current = startTime + endTime;
		if (current > video.getDuration()) {
			current = video.getDuration();
		}
		video.seekTo(current);
		seekbar.setProgress(current);
		forwardTv.setText(DensityUtil.formatTime(current));
	}

	public void backward(float height, CustomVideoView video, SeekBar seekbar, TextView forwardTv, float totalHeight) {
		int startTime = video.getCurrentPosition();
		int endTime = (int) ((height / totalHeight) * video.getDuration());
		int current = startTime - endTime;
		// A jump that would land before the start is not clamped to zero. It is dropped, so
		// nothing is seeked and neither the seek bar nor the text changes.
		if (current >= 0) {
			video.seekTo(current);
			seekbar.setProgress(current);
			forwardTv.setText(DensityUtil.formatTime(current));
		}
	}

	public void backward(float height, CustomIjkVideoView video, SeekBar seekbar, TextView forwardTv, float totalHeight) {
		int startTime = video.getCurrentPosition();
		int endTime = (int) ((height / totalHeight) * video.getDuration());
		int current = startTime - endTime;
		if (current >= 0) {
			video.seekTo(current);
			seekbar.setProgress(current);
			forwardTv.setText(DensityUtil.formatTime(current));
		}
	}

}
