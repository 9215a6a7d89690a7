/*
 * Shows the phone number bound to the signed-in account or, when none is stored, offers a button
 * to bind one. initData reads the user from AccountManager in onCreate and again in every
 * onResume, so the shown number is refreshed after returning from the binding screen.
 * MobclickAgent receives onResume and onPause for session statistics.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.umeng.analytics.MobclickAgent;

public class BindNumberActivity extends BaseActivity implements IViewOperater {
	private ImageView mBackView;
	private TextView mGetBindNumber;
	private Button mResetBindNum;
	private String numString;
	User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated here, before initView looks up its views.
		setContentView(R.layout.activity_bind_number);
		initView();
		initData();
		loadData();
		setListener();
	}

	@Override
	public void initView() {
		mBackView = (ImageView) findViewById(R.id.home_actionbar_back);
		mResetBindNum = (Button) findViewById(R.id.reset_bind_number);
		mGetBindNumber = (TextView) findViewById(R.id.get_bindnum);
	}

	@Override
	public void initData() {
		mUser = AccountManager.getInstance(this).getUser();
		// With no signed-in user, both views keep their layout defaults.
		if (mUser != null) {
			numString = mUser.getMobile();
			// A null or empty mobile shows the bind button; otherwise the number is displayed and
			// the button is hidden.
			if (numString == null || numString.equals("")) {
				mResetBindNum.setVisibility(View.VISIBLE);
			} else {
				mGetBindNumber.setText(numString);
				mResetBindNum.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void setListener() {
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mResetBindNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.startBindNumberInfoActivity(BindNumberActivity.this);
			}
		});

	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the user every time the screen returns, picking up a number saved by the
		// binding screen.
		initData();
		loadData();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
}
