/*
 * Shows the signed-anchor rule text passed in the intent extra "anchorDesc" under a fixed title.
 * The back layout closes the screen.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;

/**
 * 签约主播规则
 */
public class SignAnchorRuleActivity extends LiveBaseActivity {
	private TextView mTitleText;
	private ImageView mBackImage;
	private TextView mAnchorRule;
	private LinearLayout mBackLayout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_sign_anchor_rule;
	}

	@Override
	public void initView() {
		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleText.setText("签约主播规则");
		mBackImage = (ImageView) findViewById(R.id.back_btn);
		mAnchorRule = (TextView) findViewById(R.id.anchor_text);
		mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
	}

	@Override
	public void initData() {
		// A missing extra gives null, which the TextView shows as empty text.
		String desc = getIntent().getStringExtra("anchorDesc");
		mAnchorRule.setText(desc);
		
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

	/**
	 * There is nothing to load, because the rule text comes only from the intent.
	 */
	@Override
	public void loadData() {
	}

}
