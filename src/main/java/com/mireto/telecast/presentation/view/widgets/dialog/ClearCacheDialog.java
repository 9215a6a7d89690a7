/*
 * Shows a confirm/cancel dialog for clearing the cache that, once confirmed, swaps to a pulsing
 * progress view until the caller reports that clearing is done. The constructor stores the button
 * labels, message and listener, and onCreate inflates the layout and binds views through init. A
 * confirm click always notifies the listener; while isClose is true it also switches to the
 * progress view and disables the button. The caller must then call setTextEnabled, which restores
 * the first view, relabels the button and clears isClose, so the next confirm click notifies again
 * and dismisses.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;

public class ClearCacheDialog extends Dialog implements View.OnClickListener {
	/**
	 * True until setTextEnabled runs; it decides whether a confirm click starts the clearing view
	 * or closes the dialog.
	 */
	private boolean isClose = true ;
	String cancleMsg;
	String OKMsg ;
	protected TextView logout;
	protected TextView cancle;;
	protected String title;
	protected TextView tv_dialogname;
	protected onCompleteListener mListener;
	private ProgressBar is_cache_loading;
	private RelativeLayout one_cache_view,two_cache_view;
	private TextView tv_house_title ;
	public ClearCacheDialog(Context context,
			onCompleteListener listener,String okmsg, String cancleMsg, String title) {
		super(context, R.style.MyDialog);
		mListener = listener;
		this.title = title;
		this.cancleMsg = cancleMsg ;
		this.OKMsg = okmsg ;
		// Tapping outside closes the dialog without calling either listener method.
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before init, because init looks up its views with
		// findViewById.
		setContentView(R.layout.dialog_cache_intro);
		init();
		super.onCreate(savedInstanceState);
	}

	private void init() {
		cancle = (TextView) findViewById(R.id.cancle);
		tv_dialogname = (TextView) findViewById(R.id.tv_dialogname);
		logout = (TextView) findViewById(R.id.logout);
		one_cache_view = (RelativeLayout)findViewById(R.id.one_cache_view);
		two_cache_view = (RelativeLayout)findViewById(R.id.two_cache_view);
		is_cache_loading = (ProgressBar)findViewById(R.id.is_cache_loading);
		tv_house_title = (TextView)findViewById(R.id.tv_house_title);
		logout.setText(OKMsg);
		cancle.setText(cancleMsg);
		tv_dialogname.setText(title);
		cancle.setOnClickListener(this);
		logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logout:
			if (mListener != null)
			{
				mListener.comfirm();
			}
			// The listener has already been notified at this point, so the view swap happens after
			// the caller has begun its work.
			if (isClose) {
				tv_house_title.setText("正在清理");
				one_cache_view.setVisibility(View.GONE);
				two_cache_view.setVisibility(View.VISIBLE);
				startAnimition();
				logout.setEnabled(false);
				logout.setTextColor(Color.parseColor("#999999"));
			}else{
				dismiss();
			}
			break;
		case R.id.cancle:
			if (mListener != null)
				mListener.cancel();
			dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Scales the spinner 1 → 1.5 → 1 on both axes; the set's 2000 ms duration applies to each
	 * child, and 2000 repeats give 2001 cycles, about 4002 s of pulsing.
	 */
	private void startAnimition() {
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(is_cache_loading, "scaleY",
				 1f,1.5f, 1f);
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(is_cache_loading, "scaleX",
				 1f,1.5f, 1f);
		animatorX.setRepeatCount(2000);
		animatorY.setRepeatCount(2000);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animatorY,animatorX);
		animatorSet.setDuration(2000);
		animatorSet.start();
	}

	/**
	 * Must be called after onCreate, since it touches views that are null before then.
	 */
	public void setTextEnabled(){
		tv_house_title.setText("提示");
		tv_dialogname.setText("清理完成！");
		one_cache_view.setVisibility(View.VISIBLE);
		two_cache_view.setVisibility(View.GONE);
		isClose = false ;
		logout.setEnabled(true);
		logout.setText("完成");
		logout.setTextColor(Color.parseColor("#21a9ff"));
	}
	
	public interface onCompleteListener {
		void comfirm();

		void cancel();
	}

}
