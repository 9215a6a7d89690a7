/*
 * Shows the withdrawal request screen: it fills the avatar, nickname, balance and after-tax amount
 * from a NewMineEarningDto passed in the intent, then handles the request button. A tap first asks
 * IsBindCardPresenter about the bank card and, only when the card status is 1, submits the
 * withdrawal through RechargeCashPresenter. The isRequesting flag spans both asynchronous calls,
 * so taps are ignored until the binding check or the withdrawal has answered. initView must run
 * before initData, because fillData writes into the views it looks up.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.earning.BindBankDto;
import com.mireto.telecast.presentation.model.dto2.live.earning.NewMineEarningDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.IsBindCardPresenter;
import com.mireto.telecast.presentation.presenter.earning.RechargeCashPresenter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.text.DecimalFormat;

/**
 * 提现申请页面
 */
public class RechargeApplyActivity extends LiveBaseActivity {
	private TextView mTitleText;
	private ImageView mBackImage;
	private TextView mRechargeKnowText;
	private TextView mIknowBtn;
	private CircleImageView mPersonIcon;
	private TextView mUserName;
	private TextView mMyCost;
	private TextView mMyCard;
	private TextView mRechargeKnow;
	private LinearLayout mBackLayout;
	private TextView mRechargeApplyText;

	/**
	 * Read from the intent extra "NewMineEarningDto"; when it is absent, fillData leaves every
	 * view as the layout set it.
	 */
	private NewMineEarningDto mineEarningDto;

	/** 请求是否是否被执行，避免网速慢时重复点击导致重复出现dialog **/
	private boolean isRequesting;
	private DialogManager dialogManager;

	/** 是否绑定银行卡 **/
	private IsBindCardPresenter mBindPresenter;
	/** 绑定银行卡返回的数据 **/
	private BindBankDto mBindCardDto;
	// 提现
	private RechargeCashPresenter mCashPresenter;
	/**
	 * user_id and user_verify stay null when AccountManager has no user, and are passed as they
	 * are to both presenters.
	 */
	private String user_id;
	private String user_verify;
	private User user;

	@Override
	public int getLayoutId() {
		return R.layout.activity_charge_apply;
	}

	@Override
	public void initView() {

		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleText.setText(R.string.charge_apply);
		mBackImage = (ImageView) findViewById(R.id.back_btn);

		mRechargeKnowText = (TextView) findViewById(R.id.recharge_require);
		// This link is made visible here, and its click opens the withdrawal record page.
		mRechargeKnowText.setVisibility(View.VISIBLE);
		mIknowBtn = (TextView) findViewById(R.id.btn_iknow);
		mPersonIcon = (CircleImageView) findViewById(R.id.person_icon);
		mUserName = (TextView) findViewById(R.id.user_name);
		mMyCost = (TextView) findViewById(R.id.my_cost);
		mMyCard = (TextView) findViewById(R.id.my_card);
		mRechargeKnow = (TextView) findViewById(R.id.tixian_desc);
		mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
		mRechargeApplyText = (TextView) findViewById(R.id.tv_rechage_apply);
		// 是否绑定
		mBindPresenter = new IsBindCardPresenter(this);
		// 提现
		mCashPresenter = new RechargeCashPresenter(this);
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			user_id = user.getUser_id();
			user_verify = user.getUser_verify();
		}
		mineEarningDto = (NewMineEarningDto) getIntent().getSerializableExtra(
				"NewMineEarningDto");
		fillData(mineEarningDto);
		isRequesting = false;
		// Created here and set to null in onDestroy, so binding-check callbacks that arrive later
		// skip the dismiss.
		dialogManager=new DialogManager(this);
	}

	private void fillData(NewMineEarningDto infoDto) {
		if (infoDto != null) {
			if (infoDto.getUser_info() != null) {
				ImageLoaderUtils.realLoadImage(mPersonIcon,
						R.drawable.icon_default, infoDto.getUser_info()
								.getAvatar());
				mUserName.setText(infoDto.getUser_info().getNick());
			}
			// The balance string is shown as it is, with the currency suffix appended.
			mMyCost.setText(infoDto.getMoney() + "元");

			// 税后金额
			double taxShuai =0.95;
			double aftaxMony = 0;
			// A null or non-numeric money value throws inside parseDouble; the exception is
			// swallowed, so aftaxMony stays 0 and the button reads 0.00.
			try {
				aftaxMony = Double.parseDouble(infoDto.getMoney())*taxShuai;
			} catch (Exception e) {
				
			}
			
			
			// The pattern keeps at least one integer digit and exactly two decimals, so 95.0
			// becomes "95.00" and 0 becomes "0.00".
			DecimalFormat df = new DecimalFormat("#0.00"); 
			
			
			String text = df.format(aftaxMony);
			mIknowBtn.setText("提现申请（税后"+text+"元）");
			// 提现提示
			mRechargeKnow.setText(infoDto.getTxDesc());
		}
	}

	@Override
	public void setListener() {
		mBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 我的银行卡
		mMyCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		mIknowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // The flag is set before the asynchronous check starts, so repeated taps on a
				 // slow network open no second loading dialog.
				 if (!isRequesting) {
					dialogManager.showDialog(DialogStyle.LOADING, null);
					isRequesting = true;
					mBindPresenter.isBindCard(user_id, user_verify,
							new IAccountPresenterCallBack() {

								@Override
								public void callBackStats(int i) {
								}

								@Override
								public boolean callbackResult(Object datas) {
									if (dialogManager != null) {
										dialogManager.dismissDialog();
									}
									// A null reply or a reply of any other type is handled as "no
									// card bound" and opens the card-binding page.
									if (datas != null
											&& datas instanceof BindBankDto) {
										mBindCardDto = (BindBankDto) datas;
										// Status 0 (a card under review) and any status other
										// than 1 (expired or cancelled) open the card-state page.
										// Only 1 goes on to the withdrawal request.
										if (mBindCardDto.getStatus() == 0) {
											// 从未绑定
											ActivityUtil
													.startBindCardSuccessActivity(getContext());
										}else if (mBindCardDto.getStatus() == 1) {
											//有效状态
											getCash();
											return false;
										}else {
											//过期或者已注销
											ActivityUtil
											.startBindCardSuccessActivity(getContext());
										}
									} else {
										// 没有绑定银行卡
										ActivityUtil
												.startBindYinCardActivity(RechargeApplyActivity.this);
									}
									// Cleared here when no withdrawal was started; otherwise
									// getCash clears it once the withdrawal has answered.
									isRequesting = false;
									return false;
								}

								@Override
								public void onErrer(int code, String msg) {
									if (dialogManager != null) {
										dialogManager.dismissDialog();
									}
									isRequesting = false;
									ErrorCodeOperate.newOperateCode(
											getContext(), code, msg);
								}
							});
				}
			}
		});
		// Opens the withdrawal record page.
		mRechargeKnowText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.startRechargeRecoredActivity(getContext());
			}
		});
	}

	/**
	 * Submits the withdrawal. Success arrives through callBackStats, which shows the success
	 * toast. Errors go to ErrorCodeOperate.operateCodeEaring. callbackResult takes no action here.
	 */
	private void getCash() {
		mCashPresenter.getCash(user_id, user_verify,
				new IAccountPresenterCallBack() {

					@Override
					public void callBackStats(int i) {
						// Any status value is treated as success: the flag is cleared and the
						// toast is shown without checking i.
						isRequesting = false;
						Toast.makeText(RechargeApplyActivity.this, "申请成功", Toast.LENGTH_LONG).show();
					}

					@Override
					public boolean callbackResult(Object datas) {
						return false;
					}

					@Override
					public void onErrer(int code, String msg) {
						isRequesting = false;
						ErrorCodeOperate.operateCodeEaring(getContext(), code, msg);

					}
				});
	}

	@Override
	public void loadData() {

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the binding-check callbacks see that the screen is gone and skip touching the
		// dialog.
		dialogManager=null;
	}
}
