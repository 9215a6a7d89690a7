/*
 * Receives a deep-link intent, copies its query parameters into a Bundle stored in the static
 * UmRouter.bundle, then starts StartActivity and finishes itself. The bundle waits for UmRouter,
 * which HomeActivity dispatches on every resume. area_id is stored under the key special_id.
 */
package com.mireto.telecast.presentation.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.push.UmRouter;
import com.mireto.telecast.presentation.view.splash.StartActivity;

public class JumpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initData();
	}

	public void initData() {
		Intent intent = getIntent();
		String scheme = intent.getScheme();
		Uri uri = intent.getData();
		System.out.println("scheme:" + scheme);
		// Without data no bundle is stored and startup goes on normally; parameters missing from
		// the URI are stored as null values.
		if (uri != null) {
			uri.getHost();
			intent.getDataString();
			String push_type = uri.getQueryParameter("push_type");
			String roomid = uri.getQueryParameter("roomid");
			String msg_key = uri.getQueryParameter("msg_key");
			String web_url = uri.getQueryParameter("web_url");
			String web_name = uri.getQueryParameter("web_name");
			String area_id = uri.getQueryParameter("area_id");
			Bundle mB = new Bundle();
			mB.putString("push_type", push_type);
			mB.putString("roomid", roomid);
			mB.putString("msg_key", msg_key);
			mB.putString("web_url", web_url);
			mB.putString("special_id", area_id);
			mB.putString("web_name", web_name);
			UmRouter.bundle = mB;

		}

		Intent mainIntent = new Intent(this, StartActivity.class);
		startActivity(mainIntent);
		finish();
	}

	public int getLayoutId() {
		return R.layout.activity_trans;
	}
}
