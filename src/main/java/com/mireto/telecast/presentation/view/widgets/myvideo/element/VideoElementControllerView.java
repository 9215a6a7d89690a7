/*
 * Shows the same video overlays as VideoElementController, but as child views of this
 * RelativeLayout instead of Toasts. The constructor inflates all four layouts and adds them as
 * children. show first hides every overlay through closeAllToast, then makes the one for the given
 * ElementType visible with its texts and icons filled in. Overlays stay visible until a close
 * method sets them to GONE, since no timer or duration hides them.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;

/**
 * 视频元素控制类,通过 show() 函数来操作各种元素
 */
public class VideoElementControllerView extends RelativeLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	private View mProgressView;
	private TextView mProgressCurrentProgress;
	private TextView mProgressMaxProgress;
	private ImageView mProgressImg;
	/** 声音动画部分 */
	private ImageView mVoideImg;
	private TextView mVoiceProgress;
	private View mVoiceView;
	/** 亮度动画部分 */
	private TextView mLightProgress;
	private View mLightView;
	/** loading动画部分 */
	private View mLoadingView;

	public VideoElementControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		// Each layout is inflated without attaching (inflate with a root would return this
		// RelativeLayout) and then added, so each field holds its own overlay.
		mProgressView = mInflater.inflate(R.layout.video_progress_toast, this, false);
		mVoiceView = mInflater.inflate(R.layout.video_voice_toast, this, false);
		mLightView = mInflater.inflate(R.layout.video_light_toast, this, false);
		mLoadingView = mInflater.inflate(R.layout.video_loading_toast, this, false);
		addView(mProgressView);
		addView(mVoiceView);
		addView(mLightView);
		addView(mLoadingView);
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
		// Everything is hidden first, and the chosen case then shows its own overlay.
		closeAllToast();
		// For light and voice, objects need two Integers (current, max); for forward and backward,
		// two Strings. Other types or fewer elements throw.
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
		startAnim();
	}

	private void operateLight(Object[] objects) {
		mLightView.setVisibility(View.VISIBLE);
		int currentLigth = (Integer) objects[0];
		int maxLigth = (Integer) objects[1];
		// The brightness text is the truncated percentage from getPercent; for example, 50 of 255
		// shows "19%".
		int percent = getPercent(currentLigth, maxLigth);
		mLightProgress.setText(new StringBuilder(String.valueOf(percent))
				.append("%").toString());

	}

	/**
	 * Clamps x into 0..total and truncates the percentage. For example, 2 of 3 gives 66.66 and
	 * returns 66, and a negative x returns 0.
	 */
	private int getPercent(int x, int total) {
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

	/**
	 * 调节声音
	 * 
	 * @param objects
	 */
	private void operateVoice(Object[] objects) {
		mVoiceView.setVisibility(View.VISIBLE);
		int currentVoice = (Integer) objects[0];
		int maxVoice = (Integer) objects[1];
		int percent = getPercent(currentVoice, maxVoice);
		// 0% shows the muted icon, and anything above it shows the normal volume icon.
		if (percent == 0) {
			mVoideImg.setImageResource(R.drawable.play_ic_volume_close);
		} else {
			mVoideImg.setImageResource(R.drawable.play_ic_volume);
		}
		mVoiceProgress.setText(new StringBuilder(String.valueOf(percent))
				.append("%").toString());
	}

	/**
	 * 显示loading窗口
	 */
	private void operateLoading() {
		mLoadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 操作快进
	 * 
	 * @param objects
	 */
	private void operateForward(Object[] objects) {
		mProgressImg.setImageResource(R.drawable.play_ic_forward);
		oprateProgress(objects);
	}

	private void oprateProgress(Object[] objects) {
		// Forward and backward both come here, and the only difference between them is the icon
		// set just before.
		mProgressView.setVisibility(View.VISIBLE);
		String currentProgress = (String) objects[0];
		String maxProgress = (String) objects[1];
		mProgressCurrentProgress.setText(currentProgress);
		mProgressMaxProgress.setText(maxProgress);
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
	 * 关闭loading窗口
	 */
	public void closeLoadingToast() {
		// Hides the loading overlay directly. Unlike the Toast controller, there is no background
		// loop to stop.
		mLoadingView.setVisibility(View.GONE);
	}

	/**
	 * 关闭进度快进窗口
	 */
	public void closeProgressToast() {
		// closeAnim only sets the view to GONE, so the overlay disappears at once.
		closeAnim(mProgressView);
	}

	/**
	 * 关闭所有视频窗口
	 */
	public void closeAllToast() {
		// Hides all four overlays. show calls this first, so after it returns at most one overlay
		// is visible.
		mLightView.setVisibility(View.GONE);
		mProgressView.setVisibility(View.GONE);
		mVoiceView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
	}

	public void closeVoiceToast() {
		closeAnim(mVoiceView);
	}

	public void closeLigthToast() {
		closeAnim(mLightView);
	}

	private class AnimationImp implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	}

	private void startAnim() {
	}

	private void closeAnim(View view) {
		view.setVisibility(View.GONE);
	}
}
