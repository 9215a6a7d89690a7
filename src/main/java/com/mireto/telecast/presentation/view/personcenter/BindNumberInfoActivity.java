/*
 * Binds a new phone number to the current account in two steps. Tapping the verify-code label
 * checks the number's format with RegExpUtil, then checks it with QiKeAccount.checkPhone, and that
 * callback asks RetrievePassPresenter to send an SMS code. A 200 reply starts a 60-second
 * countdown that disables the label. Tapping the reset button sends the user id, verify token,
 * number and code to BindNumberPresenter; a 200 reply stores the number in the cached User through
 * AccountManager and closes the screen. A DialogManager loading dialog covers each request, and
 * the countdown Timer is cancelled in onDestroy.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.RegExpUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.account.QiKeAccount;
import com.mireto.telecast.presentation.presenter.personcenter.BindNumberPresenter;
import com.mireto.telecast.presentation.presenter.retrievepass.RetrievePassPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class BindNumberInfoActivity extends BaseActivity implements IViewOperater {

	private LinearLayout mBackView;
	private EditText mPhoneEdit;
	private EditText mPhoneCodeEdit;
	private NormalDialog mNormalDialog2;
	private String mNumberCode;
	private Button mResetNumBtn;
	private BindNumberPresenter mBindNumberPresenter;
	private String mNumber;
	private RetrievePassPresenter mRetrievePresenter;
	private DialogManager mDialogManager;
	private QiKeAccount account;
	private TextView mGetVerify;
	private String mPhoneNum;
	private Timer timer;
	/**
	 * Seconds left in the countdown. It drops by one on each timer tick and is reset to WAITSECOND
	 * when a tick finds it at 1.
	 */
	private int second = 60;
	private static final int WAITSECOND = 60;
	private User mUser;
	/**
	 * Copied from mUser on each bind tap; both stay null when no user is signed in.
	 */
	private String user_id, user_verify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_number_info);

		initView();
		initData();
		loadData();
		setListener();
	}

	@Override
	public void initView() {
		mBackView = (LinearLayout) findViewById(R.id.view_actionbar_back);
		mGetVerify = (TextView) findViewById(R.id.get_verifycode);
		mPhoneEdit = (EditText) findViewById(R.id.input_phone);
		mPhoneCodeEdit = (EditText) findViewById(R.id.input_verifycode);
		mResetNumBtn = (Button) findViewById(R.id.reset_number);
		// The presenters and user are obtained here, and onCreate calls initView before
		// setListener, so they exist before any listener can fire.
		mRetrievePresenter = new RetrievePassPresenter(this);
		mBindNumberPresenter = new BindNumberPresenter(this);
		mUser = AccountManager.getInstance(this).getUser();
	}

	@Override
	public void initData() {
		// account must exist before the verify-code listener set in setListener can call
		// checkPhone.
		mDialogManager = new DialogManager(this);
		account = new QiKeAccount(getContext());
	}

	@Override
	public void setListener() {
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mResetNumBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUser != null) {
					user_id = mUser.getUser_id();
					user_verify = mUser.getUser_verify();
				}
				mNumber = mPhoneEdit.getText().toString();
				mNumberCode = mPhoneCodeEdit.getText().toString();
				// A number that is empty after trimming opens the hint dialog, and an empty code
				// shows a toast. The request is sent only when both are non-empty; the number's
				// format is not checked on this path.
				if (!"".equals(mNumber.trim())) {
					if (!mNumberCode.trim().equals("")) {
						mDialogManager.showDialog(DialogStyle.LOADING, null);
						mBindNumberPresenter.bindNum(user_id, user_verify, mNumber, mNumberCode, new IAccountPresenterCallBack() {

							@Override
							public boolean callbackResult(Object obj) {
								return false;
							}

							@Override
							public void callBackStats(int statusCode) {
								mDialogManager.dismissDialog();
								// On 200 the analytics event receives the previous mobile, because
								// setMobile runs after it. The new number is then saved through
								// AccountManager before the screen closes.
								if (statusCode == 200) {
									Toast.makeText(getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
									StatisticsIncident.getInstance().analysisBindingPhoneSuccess(getContext(), user_id,
											mUser.getNick(), mUser.getMobile());
									mUser.setMobile(mNumber);
									AccountManager.getInstance(BindNumberInfoActivity.this).updateUser(mUser);
									finish();
								} else {
									// Non-200 statuses go to ErrorCodeOperate with an empty
									// message.
									ErrorCodeOperate.operateCode(BindNumberInfoActivity.this, statusCode, "");
								}
							}

							@Override
							public void onErrer(int errerCode, String the_result_fail) {
								ErrorCodeOperate.operateCode(getContext(), errerCode, the_result_fail);
								mDialogManager.dismissDialog();
							}
						});

					} else {
						Toast.makeText(getContext(), "验证码为空", Toast.LENGTH_SHORT).show();
					}

				} else {
					showLoginDialog2();
				}
			}
		});
		mGetVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhoneNum = mPhoneEdit.getText().toString();
				// Only a number accepted by RegExpUtil starts the request chain; anything else
				// shows the hint dialog.
				if (RegExpUtil.isMobile(mPhoneNum)) {
					mDialogManager.showDialog(DialogStyle.LOADING, null);
					account.checkPhone(mPhoneNum, new IAccountPresenterCallBack() {

						@Override
						public boolean callbackResult(Object obj) {
							return false;
						}

						@Override
						public void onErrer(int errerCode, String the_result_fail) {
							mDialogManager.dismissDialog();
							ErrorCodeOperate.newOperateCode(getContext(), errerCode, the_result_fail);
						}

						// checkPhone's callBackStats starts the SMS request whatever its
						// statusCode is. The loading dialog stays up until the SMS callback
						// dismisses it.
						@Override
						public void callBackStats(int statusCode) {
							mRetrievePresenter.getNumVerify(mPhoneNum, new IAccountPresenterCallBack() {
								@Override
								public boolean callbackResult(Object result) {
									return false;
								}

								@Override
								public void onErrer(int errerCode, String the_result_fail) {
									mDialogManager.dismissDialog();
									ErrorCodeOperate.newOperateCode(getContext(), errerCode, the_result_fail);
								}

								@Override
								public void callBackStats(int statusCode) {
									mDialogManager.dismissDialog();
									// Only 200 starts the countdown; other codes are passed to
									// ErrorCodeOperate.
									if (statusCode == 200) {
										Toast.makeText(BindNumberInfoActivity.this, "短信已发送，请查收！", Toast.LENGTH_SHORT).show();
										setTimer();
									} else {
										ErrorCodeOperate.newOperateCode(getContext(), statusCode, "");
									}
								}

							});
						}
					});

				} else {
					showLoginDialog2();
				}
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

	private void setTimer() {
		// Each successful send creates a new Timer and stores it in the field, replacing any
		// previous one.
		timer = new Timer();
		timer.schedule(new CountTimer(), 0, 1000);// 这里起始时间为0，即时生效
	}

	/**
	 * Runs on the Timer's background thread and posts each tick to the UI thread, because views
	 * may only be changed there. getContext() is cast to Activity to reach runOnUiThread.
	 */
	class CountTimer extends TimerTask {

		@Override
		public void run() {
			((Activity) getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Trace: the first tick, with no delay, takes second from 60 to 59 and
					// disables the label, which shows 59 followed by the two suffix strings. The
					// 60th tick finds 1, re-enables and restyles the label, cancels the timer and
					// restores 60 for the next send.
					if (second == 1) {
						mGetVerify.setEnabled(true);
						timer.cancel();
						second = WAITSECOND;
						mGetVerify.setText(R.string.get_verify);
						mGetVerify.setBackgroundResource(R.drawable.tele_btn_blue);
						mGetVerify.setTextColor(Color.parseColor("#ffffff"));
					} else {
						second--;
						mGetVerify.setEnabled(false);
						mGetVerify.setBackgroundResource(R.drawable.bjshouji_btn_huise_n);
						mGetVerify.setTextColor(Color.parseColor("#999999"));
						mGetVerify.setText(second + getResources().getString(R.string.recode) + getResources().getString(R.string.can_repet_send));
					}
				}
			});
		}

	}

	/**
	 * Cancel closes the whole screen, while confirm only dismisses the dialog. The message text is
	 * passed as the trailing content argument.
	 */
	private void showLoginDialog2() {
		mDialogManager.showDialog(DialogStyle.COMMON_INTOR, new DialogManager.OnClickListenerContent() {
			@Override
			public void onClick(View view, Object... content) {
				switch (view.getId()) {
				case R.id.tv_cancel_common:
					mDialogManager.dismissDialog();
					BindNumberInfoActivity.this.finish();
					break;
				case R.id.tv_yes_common:
					mDialogManager.dismissDialog();
					break;
				}
			}
		}, "请输入完整手机号，点击获取验证码");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks once the activity is gone. timer is still null if no code was ever sent.
		if (timer != null)
			timer.cancel();
	}
}
