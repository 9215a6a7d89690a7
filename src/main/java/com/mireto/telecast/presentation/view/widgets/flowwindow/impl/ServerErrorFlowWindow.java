/*
 * Shows a full-width prompt saying the server connection failed, with a dismiss button and a
 * restart-in-background button. Both buttons close the window. The right button then calls
 * notifyExit(true) on DiloagFlowNotifyManager, after the prompt has been closed.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.notifycenter.DiloagFlowNotifyManager;
import com.mireto.telecast.presentation.view.widgets.flowwindow.ACommonFlowWindow;

public class ServerErrorFlowWindow extends ACommonFlowWindow {

	public ServerErrorFlowWindow(Context context) {
		super(context);
	}

	@Override
	protected boolean isMatchParent() {
		// Returning true asks the base class for the match-parent layout.
		return true;
	}

	@Override
	protected View getContentView() {
		View view = mInflater.inflate(R.layout.flow_info_winodw, null);
		TextView mLeftTv = (TextView) view.findViewById(R.id.flow_left_tv);
		TextView mRightTv = (TextView) view.findViewById(R.id.flow_right_tv);
		TextView mTitleView = (TextView) view.findViewById(R.id.tv_house_title);
		TextView mContentTv = (TextView) view.findViewById(R.id.flow_content);
		mTitleView.setText("提示");
		mContentTv.setText("检测到服务器端链接异常，请重新开启");
		mLeftTv.setText("知道了");
		mRightTv.setText("后台重启");
		mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		mRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
				DiloagFlowNotifyManager.getInstance().notifyExit(true);
			}
		});
		return view;
	}
}
