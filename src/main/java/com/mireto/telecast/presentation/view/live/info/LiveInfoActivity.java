/*
 * Shows a full-screen prompt saying the background live start failed, with two choices: cancel the
 * live or keep starting. In onCreate the window is set up, the layout is inflated and the init
 * methods run. The activity then finishes at once unless ReStartService.RETATESTATE equals
 * RESTARTERROR, so the prompt only stays up in that state. The static instance is set in initData
 * and cleared in both finish and onDestroy, so it is non-null only while this prompt is alive.
 */
package com.mireto.telecast.presentation.view.live.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.module.service.ReStartService;
import com.mireto.telecast.module.service.ReStartService.RestateState;
import com.mireto.telecast.presentation.presenter.notifycenter.DiloagFlowNotifyManager;
import com.mireto.telecast.presentation.presenter.restart.RestartManager;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;

//直播悬浮显示window
public class LiveInfoActivity extends Activity implements IViewOperater {
	public static LiveInfoActivity instance;

	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000; // 需要自己定义标志
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws at
		// runtime.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// On Lollipop and later, the translucent flags are cleared and the bar backgrounds are
		// drawn by the app, so both bars can be set transparent while the layout flags let content
		// extend under them; KitKat only has the translucent flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.flow_info_winodw);
		initView();
		initData();
		setListener();
		loadData();
		// Checked after all setup has run, so a state other than RESTARTERROR still builds the
		// views briefly before closing.
		if (ReStartService.RETATESTATE != RestateState.RESTARTERROR) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("test", "onNewIntent");
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initView() {
		TextView mContent = (TextView) this.findViewById(R.id.flow_content);
		TextView mLeftTv = (TextView) this.findViewById(R.id.flow_left_tv);
		TextView mRightTv = (TextView) this.findViewById(R.id.flow_right_tv);
		mContent.setText("直播后台启动失败.");
		mLeftTv.setText("取消直播");
		mRightTv.setText("继续启动");
		// Cancel resets the restart state to INIT before closing the restart, so a later check of
		// RETATESTATE no longer sees the error.
		mLeftTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ReStartService.RETATESTATE = RestateState.INIT;
				RestartManager.getInstance().closeRestart(LiveInfoActivity.this);
				finish();
				FlowManager.getInstance().closeRestartWinow();
			}
		});
		// Continue only closes this prompt and reports exit with true; the restart state is left
		// as it is.
		mRightTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				DiloagFlowNotifyManager.getInstance().notifyExit(true);

			}
		});
	}

	@Override
	public void initData() {
		instance = this;
	}

	@Override
	public void setListener() {

	}

	@Override
	public void loadData() {

	}

	/**
	 * A first back press (repeat count 0) returns false without calling super, so the default back
	 * handling does not run for it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Clears instance as soon as finishing starts, rather than waiting for onDestroy, which runs
	 * later.
	 */
	public void finish() {
		super.finish();
		instance = null;
	}

	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

}
