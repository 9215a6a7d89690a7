/*
 * A two-button confirmation dialog. The constructor stores the button texts, title and listener,
 * then onCreate inflates the layout and init puts those texts on the views. A click on either
 * button reports to the listener, if one was given, and then dismisses the dialog. Touching
 * outside also closes it, but that path does not call the listener.
 */
package com.mireto.telecast.presentation.view.mediaplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;

/**
 * dialog
 * 
 */
public class NormalDialog extends Dialog implements android.view.View.OnClickListener {
	String OKMsg;
	String cancleMsg;
	protected TextView logout;
	protected TextView cancle;
	protected TextView tv_dialogname;
	protected onCompleteListener mListener;
	protected String title;

	public NormalDialog(Context context, onCompleteListener listener, String OK, String Cancle, String title) {
		super(context, R.style.MyDialog);
		mListener = listener;
		this.title = title;
		this.cancleMsg = Cancle;
		this.OKMsg = OK;
		setCanceledOnTouchOutside(true);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The content view has to be set before init, because init finds its views with
		// findViewById and they would be null without the layout.
		setContentView(R.layout.custom_dialog);
		init();

		super.onCreate(savedInstanceState);
	}

	/**
	 * @category 初始化
	 */
	private void init() {
		cancle = (TextView) findViewById(R.id.cancle);
		// @category 对话框标题
		tv_dialogname = (TextView) findViewById(R.id.tv_dialogname);
		logout = (TextView) findViewById(R.id.logout);
		logout.setText(OKMsg);
		cancle.setText(cancleMsg);
		tv_dialogname.setText(this.title);
		cancle.setOnClickListener(this);
		logout.setOnClickListener(this);
	}

	/**
	 * @category 点击
	 */
	@Override
	public void onClick(View v) {
		// Both buttons share this dialog as their click listener, so the view id picks the
		// callback, and any other id does nothing.
		switch (v.getId()) {
			case R.id.cancle:// 取消操作
				if (mListener != null) {
					mListener.cancel();
				}
				NormalDialog.this.dismiss();
				break;
			case R.id.logout:// 确认操作
				if (mListener != null) {
					mListener.comfirm();
				}
				NormalDialog.this.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * @category 返回监听接口
	 */
	public interface onCompleteListener {
		/**
		 * Called when the confirm button is pressed, just before the dialog is dismissed.
		 */
		public void comfirm();

		public void cancel();
	}
}
