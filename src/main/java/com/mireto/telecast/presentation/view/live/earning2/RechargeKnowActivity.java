/*
 * Shows the withdrawal notice text passed in the intent extra "tixianDesc" under a fixed title.
 * The back layout closes the screen.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;

/**
 * 提现须知
 */
public class RechargeKnowActivity extends LiveBaseActivity{
	private TextView mTitleText;
	/** 返回键 **/
	private ImageView mBackImage;
	private Button mIknowBtn;
	private TextView mDescText;
	private LinearLayout mBackLayout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_recharge_know;
	}

	@Override
	public void initView() {
		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleText.setText("提现须知");
		mBackImage = (ImageView) findViewById(R.id.back_btn);
		mIknowBtn = (Button) findViewById(R.id.btn_iknow);
		mDescText = (TextView) findViewById(R.id.tixian_desc);
		mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
		
	}

	@Override
	public void initData() {
		// When the extra is missing, getStringExtra returns null, and the TextView shows empty
		// text.
		String tixianDesc = getIntent().getStringExtra("tixianDesc");
		mDescText.setText(tixianDesc);
		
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
	 * There is nothing to fetch, because all content comes from the intent.
	 */
	@Override
	public void loadData() {
		
	}
	

}
