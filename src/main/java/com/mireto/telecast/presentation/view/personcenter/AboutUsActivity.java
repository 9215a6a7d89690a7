/*
 * Activity that runs the IViewOperater steps itself from onCreate, after setting the layout. It
 * looks up the title, version text and back area, fills the title and a formatted version line,
 * and closes on a back tap.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommonDataUtils;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity implements IViewOperater {
	private TextView mTitleText;
	private TextView mVersionText;
	private LinearLayout mBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since findViewById finds nothing until then.
		setContentView(getLayoutId());
		initView();
		initData();
		setListener();
		loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_about_us;
	}

	@Override
	public void initView() {
		mTitleText = (TextView) findViewById(R.id.title_text);
		mVersionText = (TextView) findViewById(R.id.about_version);
		mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
	}

	@Override
	public void initData() {
		mTitleText.setText(R.string.about_us_title);
		// The version name from CommonDataUtils fills the format argument of about_us_version.
		mVersionText.setText(getString(R.string.about_us_version, CommonDataUtils.getAppVersionName()));
	}

	@Override
	public void setListener() {
		mBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void loadData() {
	}
}
