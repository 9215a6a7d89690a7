/*
 * Shows the ranking rules with a fixed title. The rule text comes from the launching intent's
 * "topDesc2" string extra and goes into the tv_rechage_apply text view, and the back bar finishes
 * the activity.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;

/**
 * 排行榜规则
 *
 */
public class RankRuleActivity extends LiveBaseActivity {
	private TextView mTitleText;
	private LinearLayout mBackLayout;
	private TextView mIknowText;
	private String topDesc;

	@Override
	public int getLayoutId() {
		return R.layout.activity_rank_rule;
	}

	@Override
	public void initView() {
		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleText.setText("排行榜规则");
		mIknowText =  (TextView) findViewById(R.id.tv_rechage_apply);
		mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
	}

	@Override
	public void initData() {
		// The caller must supply this extra; if it is absent, getStringExtra returns null and that
		// null is what reaches setText.
		topDesc = getIntent().getStringExtra("topDesc2");
		mIknowText.setText(topDesc);
	}

	@Override
	public void setListener() {
		mBackLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void loadData() {}
	
}
