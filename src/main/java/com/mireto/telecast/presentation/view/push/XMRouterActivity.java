/*
 * Handles a tap on a Xiaomi push message by copying its extras into UmRouter.bundle and opening
 * StartActivity. The exception is a feedback push that arrives while the feedback screen is alive:
 * it only refreshes that screen and closes this one.
 */
package com.mireto.telecast.presentation.view.push;

import android.content.Intent;
import android.os.Bundle;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.personcenter.SuggestionFeedbackActivity;
import com.mireto.telecast.presentation.view.splash.StartActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

public class XMRouterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initData();
	}

	public void initData() {

		MiPushMessage msg = (MiPushMessage) this.getIntent().getSerializableExtra("key_message");
		Map<String, String> map = msg.getExtra();
		Bundle bundle = new Bundle();
		// 有额外的键值，进行数据传递
		if (map != null) {
			// 判断该Activity处理
			if (!isGoStartActivity(map)) {
				// Returning here skips both setting UmRouter.bundle and starting StartActivity.
				finish();
				return;
			}
			for (String key : map.keySet()) {
				bundle.putString(key, map.get(key));
			}
			UmRouter.bundle = bundle;
		}

		// When map is null this still runs, leaving UmRouter.bundle as it was.
		Intent mainIntent = new Intent(this, StartActivity.class);

		startActivity(mainIntent);
		finish();
	}

	public int getLayoutId() {
		return R.layout.activity_xmrouter;
	}

	/**
	 * @Description: 是否要打开启动页
	 * @param map
	 * @return
	 */
	public boolean isGoStartActivity(Map<String, String> map) {
		boolean isgo = true;
		String pushType = map.get("push_type");
		if ("4".equals(pushType)) {
			if (SuggestionFeedbackActivity.context != null) {
				// A type 4 push refreshes the open feedback screen in place instead of routing
				// through StartActivity.
				SuggestionFeedbackActivity.context.refreshData();
				isgo = false;
			}
		}
		return isgo;
	}
}
