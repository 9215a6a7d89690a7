/*
 * Movable floating window prompting a push-log upload. show registers it with PushLogPresenter. A
 * click uploads the log, unregisters, closes and calls changeStatus, while an update reporting no
 * upload needed only unregisters and closes.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.log.PushLogPresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.view.widgets.flowwindow.AMoveFlowWindow;

public class PushLogFlowWindow extends AMoveFlowWindow implements PushLogPresenter.OnUpdatePushLogListener {

	public PushLogFlowWindow(Context context) {
		super(context);
	}

	@Override
	protected View getContentView() {
		View view = mInflater.inflate(R.layout.flow_push_log_window, null);
		return view;
	}

	@Override
	public void onUpdatePushLog(boolean needUploadFile) {
		// Unregisters before closing so a closed window gets no more push-log updates.
		if(!needUploadFile){
			PushLogPresenter.getInstance().unRegisterListener(this);
			close();
		}
	}


	@Override
	public void show() {
		super.show();
		PushLogPresenter.getInstance().registListener(this);
	}

	@Override
	public void onClick(MotionEvent e, View v) {
		super.onClick(e, v);
		PushLogUtils.uploadLog();
		PushLogPresenter.getInstance().unRegisterListener(this);
		close();
		PushLogPresenter.getInstance().changeStatus(mContext);
	}

}
