/*
 * Full-width prompt built from the shared info layout, with a message and two buttons; each button
 * closes this window first.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.presentation.presenter.notifycenter.DiloagFlowNotifyManager;
import com.mireto.telecast.presentation.view.widgets.flowwindow.ACommonFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;

/**
 * 直播后台启动失败时的提示窗口
 */
public class RestartErrorFlowWindow extends ACommonFlowWindow {

	public RestartErrorFlowWindow(Context context) {
		super(context);
	}

	protected boolean isMatchParent() {
		return true;
	};

	@Override
	protected View getContentView() {
		View view = mInflater.inflate(R.layout.flow_info_winodw, null);
		TextView mContent = (TextView) view.findViewById(R.id.flow_content);
		TextView mLeftTv = (TextView) view.findViewById(R.id.flow_left_tv);
		TextView mRightTv = (TextView) view.findViewById(R.id.flow_right_tv);
		mContent.setText("直播后台启动失败");
		mLeftTv.setText("取消直播");
		mRightTv.setText("继续启动");
		mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Left button: after closing, FlowManager is told to close its restart window.
				close();
				FlowManager.getInstance().closeRestartWinow();
			}
		});
		mRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Right button: after closing, DiloagFlowNotifyManager is notified with
				// notifyExit(true).
				close();
				DiloagFlowNotifyManager.getInstance().notifyExit(true);
			}
		});
		// 设置宽
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The width is set to the full screen width, but only when the inflated view already has
		// layout params; the cast requires mContext to be an Activity, otherwise it throws
		// ClassCastException.
		if (params != null) {
			params.width = DeviceUtils.getScreenWidth((Activity) mContext);
		}
		return view;
	}
}
