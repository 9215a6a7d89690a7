/*
 * Shows brief centred Toast overlays for video gestures: seeking forward or back, volume,
 * brightness and a loading indicator. show dispatches on ElementType. Each case fills the texts or
 * icon of a view inflated once in the constructor, then shows a Toast that is created on first use
 * and reused afterwards. Every Toast gets its enter and exit animation through reflection on
 * Toast's internal fields. The loading Toast is kept on screen by a Timer task that calls show
 * over and over while isLoadingRunning is true, until closeLoadingToast clears that flag.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.element;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 元素控制器
 */
public class VideoElementController {
	private Context mContext;
	private LayoutInflater mInflater;
	private Toast mProgressToast;
	private View mProgressView;
	private TextView mProgressCurrentProgress;
	private TextView mProgressMaxProgress;
	private ImageView mProgressImg;
	/**
	 * Single Timer whose background thread runs the loading-toast task.
	 */
	private Timer mTimer;
	/** loading线程控制 */
	protected boolean isLoadingRunning = false;
	/** 声音动画部分 */
	private ImageView mVoideImg;
	private TextView mVoiceProgress;
	private View mVoiceView;
	private Toast mVoiceToast;
	/** 亮度动画部分 */
	private TextView mLightProgress;
	private View mLightView;
	private Toast mLigthToast;
	/** loading动画部分 */
	private View mLoadingView;
	private Toast mLoadingToast;

	public VideoElementController(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mTimer = new Timer();
		initView();
	}

	/**
	 * Called lazily by each operate method, so a Toast exists only for overlays that have been
	 * shown at least once.
	 */
	private Toast initToast() {
		Toast mToast = new Toast(mContext);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		changeToastAnim(mToast);
		return mToast;
	}

	private void initView() {
		mProgressView = mInflater.inflate(R.layout.video_progress_toast, null);
		mVoiceView = mInflater.inflate(R.layout.video_voice_toast, null);
		mLightView = mInflater.inflate(R.layout.video_light_toast, null);
		mLoadingView = mInflater.inflate(R.layout.video_loading_toast, null);
		mProgressImg = (ImageView) mProgressView
				.findViewById(R.id.video_alert_back_img);
		mProgressCurrentProgress = (TextView) mProgressView
				.findViewById(R.id.current_progress);
		mProgressMaxProgress = (TextView) mProgressView
				.findViewById(R.id.max_progress);
		mVoideImg = (ImageView) mVoiceView
				.findViewById(R.id.video_alert_voice_img);
		mVoiceProgress = (TextView) mVoiceView
				.findViewById(R.id.video_voice_progress);
		mLightProgress = (TextView) mLightView
				.findViewById(R.id.video_ligth_porgress);
	}

	/**
	 * 显示控件
	 * 
	 * @param type
	 *            显示的类型
	 * @param objects
	 *            不定参数需要传入的对象的数组
	 */
	public void show(ElementType type, Object... objects) {
		// For light and voice, objects must hold two Integers (current, max); for forward and
		// backward, two Strings (current, max). A missing element or a value of another type
		// throws, while loading takes no arguments.
		switch (type) {
		case VIDEO_BACKWARD:
			operateBackward(objects);
			break;
		case VIDEO_FORWARD:
			operateForward(objects);
			break;
		case VIDEO_LOADING:
			operateLoading();
			break;
		case VIDEO_LIGTH:
			operateLight(objects);
			break;
		case VIDEO_VOICE:
			operateVoice(objects);
			break;
		default:
			break;
		}
	}

	private void operateLight(Object[] objects) {
		int currentLigth = (Integer) objects[0];
		int maxLigth = (Integer) objects[1];
		int percent = getPercent(currentLigth, maxLigth);
		mLightProgress.setText(new StringBuilder(String.valueOf(percent))
				.append("%").toString());
		// Created on first use and reused afterwards, so repeated gestures update one Toast
		// instead of making new ones.
		if (mLigthToast == null) {
			mLigthToast = initToast();
			mLigthToast.setView(mLightView);
		}
		mLigthToast.show();
		
	}

	/**
	 * 调节声音
	 * 
	 * @param objects
	 */
	private void operateVoice(Object[] objects) {
		if (mVoiceToast == null) {
			mVoiceToast = initToast();
			mVoiceToast.setView(mVoiceView);
		}
		int currentVoice = (Integer) objects[0];
		int maxVoice = (Integer) objects[1];
		int percent = getPercent(currentVoice, maxVoice);
		// 0% selects the muted icon. For example, 0 of 15 gives 0 and the muted icon, while 1 of
		// 15 gives 6 and the normal icon.
		if (percent == 0) {
			mVoideImg.setImageResource(R.drawable.play_ic_volume_close);
		} else {
			mVoideImg.setImageResource(R.drawable.play_ic_volume);
		}
		mVoiceProgress.setText(new StringBuilder(String.valueOf(percent))
				.append("%").toString());
		mVoiceToast.show();
		
	}

	/**
	 * 显示loading窗口
	 */
	private void operateLoading() {
		if (mLoadingToast == null) {
			mLoadingToast = initToast();
			mLoadingToast.setView(mLoadingView);
		}
		// initOtherToast returns the same Toast it was given, so this assignment leaves
		// mLoadingToast unchanged.
		mLoadingToast = initOtherToast(mLoadingView, mLoadingToast);
	}

	/**
	 * 关闭loading窗口
	 */
	public void closeLoadingToast() {
		if (mLoadingToast != null) {
			closeToast(mLoadingToast);
		}
	}
	
	/**
	 * 关闭进度快进窗口
	 */
	public void closeProgressToast() {
		if (mProgressToast != null) {
			mProgressToast.cancel();
		}
	}
	/**
	 * 关闭所有视频窗口
	 */
	public void closeAllToast() {
		closeLigthToast();
		closeProgressToast();
		closeVoiceToast();
		closeLoadingToast();
	}
	
	
	public void closeVoiceToast() {
		if (mVoiceToast != null) {
			mVoiceToast.cancel();
		}
	}
	
	public void closeLigthToast() {
		if (mLigthToast != null) {
			mLigthToast.cancel();
		}
	}

	private Toast initOtherToast(final View view, final Toast mToast) {
		try {
			isLoadingRunning = true;
			// The task starts after 10 ms on the Timer thread and keeps calling show until
			// closeToast sets isLoadingRunning to false.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					while (isLoadingRunning) {
						mToast.show();
					}
				}
			}, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mToast;
	}

	private void closeToast(Toast mToast) {
		try {
			// Clearing the flag ends the timer loop. The Toast that gets cancelled is the
			// mLoadingToast field, not the argument.
			isLoadingRunning = false;
			if (mLoadingToast != null) {
				mLoadingToast.cancel();
			}
			isLoadingRunning = false;
		} catch (Exception e) {

		}
	}

	/**
	 * 操作快进
	 * 
	 * @param objects
	 */
	private void operateForward(Object[] objects) {
		// Forward and backward share mProgressView and mProgressToast, and only this icon tells
		// them apart.
		mProgressImg.setImageResource(R.drawable.play_ic_forward);
		oprateProgress(objects);
	}

	private void oprateProgress(Object[] objects) {

		String currentProgress = (String) objects[0];
		String maxProgress = (String) objects[1];
		mProgressCurrentProgress.setText(currentProgress);
		mProgressMaxProgress.setText(maxProgress);
		if (mProgressToast == null) {
			mProgressToast = initToast();
			mProgressToast.setView(mProgressView);
		}
		mProgressToast.show();
	}

	/**
	 * 操作快退
	 * 
	 * @param objects
	 */
	private void operateBackward(Object[] objects) {
		mProgressImg.setImageResource(R.drawable.play_ic_back);
		oprateProgress(objects);
	}

	/**
	 * 将形数转化为百分比
	 * 
	 * @param x
	 *            当前数
	 * @param total
	 *            可以到的总数
	 */
	public int getPercent(int x, int total) {
		// Clamps x to the range 0..total, then truncates (x/total)*100 to an int. For example, 7
		// of 15 gives 46.66 and returns 46, 20 of 15 returns 100, and -3 returns 0.
		if (x < 0) {
			x = 0;
		}
		int percent = 0;
		x = x > total ? total : x;
		double x_double = x * 1.0;
		double tempresult = x_double / total;
		double resultt = tempresult * 100;
		percent = (int) resultt;
		return percent;
	}

	private Toast changeToastAnim(Toast mToast) {
		try {
			// Reads Toast's private mTN object and its mParams window layout params, then sets
			// windowAnimations to the video toast style. If either field is missing or
			// inaccessible, the exception is printed and the Toast keeps its default animation.
			Field field = mToast.getClass().getDeclaredField("mTN");
			field.setAccessible(true);
			Object obj = field.get(mToast);
			Field paramsFiled = obj.getClass().getDeclaredField("mParams");
			paramsFiled.setAccessible(true);
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) paramsFiled.get(obj);
			params.windowAnimations = R.style.video_toast_anim; // 设置进入退出动画效果
			paramsFiled.set(obj, params);
			field.set(mToast, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mToast;
	}
}
