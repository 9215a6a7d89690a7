/*
 * Runs the same onCreate sequence as the other person-center pages: layout, view lookup, title
 * text, then the click handlers. loadData does nothing. The back area just closes the page.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;

/**
 * Shown for "my follows" while no one is logged in: a prompt whose button opens the login screen
 * in its place.
 */
public class NotLoginActivity extends BaseActivity implements IViewOperater {
	private TextView mTitleText;
	private TextView mLoginText;
	private LinearLayout mBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// The order matters: initData and setListener use the views that initView looked up.
		initView();
		initData();
		setListener();
		loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_not_login;
	}

	@Override
	public void initView() {
		mTitleText = (TextView) findViewById(R.id.title_text);
		mLoginText = (TextView) findViewById(R.id.not_login_btn);
		mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
	}

	@Override
	public void initData() {
		mTitleText.setText(R.string.not_login_title);
	}

	@Override
	public void setListener() {
		mBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLoginText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts login first, then finishes this page, so backing out of login returns
				// past the prompt rather than to it.
				ActivityUtil.startLoginActivity(NotLoginActivity.this);
				finish();
			}
		});
	}

	@Override
	public void loadData() {
	}
}
