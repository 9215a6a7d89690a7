/*
 * First step of changing the password by SMS: the user enters a mobile number, asks for a
 * verification code, and then submits the code to be checked. Asking for the code first calls
 * QiKeAccount.checkPhone. Only its error callback with code 1004 starts the 60-second countdown
 * and has RetrievePassPresenter send the SMS, while a 200 status reports the number as
 * unregistered. A verified code opens ChangePassInfoActivity through ActivityUtil with the code.
 * The number is left in the static mPhoneNum, which that screen reads, so this screen must run
 * first. setTimer, CountTimer and onDestroy share timer and second.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.RegExpUtil;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.QiKeAccount;
import com.mireto.telecast.presentation.presenter.retrievepass.RetrievePassPresenter;
import com.mireto.telecast.presentation.presenter.retrievepass.VerifyCodeNumPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.ErrorCodeClassify;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.dialog.LoadingDialog;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述: 修改密码页面
 */
public class ChangePassActivity extends BaseActivity implements IViewOperater {

	private EditText mPhoneEdit;
	private EditText mCodeEdit;
	private Button mNextStep;
	private LinearLayout mBackView;
	private ImageView mBack;
	private TextView mTitle;
	private TextView mGetVerifyCode;
	private String mCode;
	private RetrievePassPresenter mRetrievePresenter;
	private VerifyCodeNumPresenter mCodeNumPresenter;
	/**
	 * Public and static so that ChangePassInfoActivity can read the number after this activity has
	 * finished. It is overwritten on each code request and each next-step click.
	 */
	public static String mPhoneNum;
	private QiKeAccount account;

	private Timer timer;
	/**
	 * Declared but not used by any code in this class.
	 */
	private static final String COUNTRY = "86";

	private NormalDialog mNormalDialog;
	private NormalDialog mNormalDialog2;
	private LoadingDialog dialog;

	/**
	 * Length of the countdown in seconds. second counts down from it and is reset to it when the
	 * countdown ends.
	 */
	private static final int WAITSECOND = 60;

	private int second = WAITSECOND;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());

		initView();
		initData();
		setListener();
		loadData();
	}

	@Override
	public void initView() {
		// The loading dialog is created once here and shown or dismissed on every code request.
		dialog = new LoadingDialog(this);

		mTitle = (TextView) findView(R.id.home_actionbar_title);
		mTitle.setText(R.string.change_pass);
		mBackView = (LinearLayout) findView(R.id.ll_back);
		mBack = (ImageView) findView(R.id.home_actionbar_back);

		mGetVerifyCode = (TextView) findView(R.id.get_verifycode);
		mPhoneEdit = (EditText) findView(R.id.input_phone);
		mCodeEdit = (EditText) findView(R.id.input_verifycode);
		mNextStep = (Button) findView(R.id.next_step);

		mRetrievePresenter = new RetrievePassPresenter(getContext());
		mCodeNumPresenter = new VerifyCodeNumPresenter(getContext());

	}

	@Override
	public void initData() {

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

		/**
		 * 获取短信验证码
		 */
		mGetVerifyCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading dialog is shown before validation, so each branch below must dismiss
				// it: the invalid-number branch does so directly and through showLoginDialog2.
				dialog.show();
				mPhoneNum = mPhoneEdit.getText().toString();
				// Only a number that passes RegExpUtil.isMobile reaches the server; otherwise the
				// "enter the full phone number" dialog appears.
				if (RegExpUtil.isMobile(mPhoneNum)) {

					account.checkPhone(mPhoneNum, new IAccountPresenterCallBack() {

						@Override
						public boolean callbackResult(Object obj) {
							// Any result object from checkPhone is ignored; only onErrer and
							// callBackStats drive the flow.
							return false;
						}

						@Override
						public void onErrer(int errerCode, String msg) {
							// Only error code 1004 from checkPhone leads on to sending the SMS.
							// Any other code dismisses the loading dialog and goes to
							// ErrorCodeOperate.
							if (errerCode == 1004) {
								// The countdown starts before the SMS request returns, so the
								// button stays disabled even if sending fails.
								setTimer();
								mRetrievePresenter.getNumVerify2(mPhoneNum, new IAccountPresenterCallBack() {

									@Override
									public void onErrer(int errerCode, String msg) {
										dialog.dismiss();
										ErrorCodeClassify.ErrorCodeOutput(ChangePassActivity.this, errerCode, msg);
									}

									@Override
									public boolean callbackResult(Object obj) {
										return false;
									}

									@Override
									public void callBackStats(int status) {
										dialog.dismiss();
										// A 200 status shows the "SMS sent" toast; any other
										// status is passed to ErrorCodeOperate with an empty
										// message.
										if (status == 200) {
											Toast.makeText(ChangePassActivity.this, "短信已发送，请查收！",
													Toast.LENGTH_SHORT).show();
										} else {
											ErrorCodeOperate.newOperateCode(getContext(), status, "");
										}
									}
								});
							} else {
								if (dialog != null) {
									dialog.dismiss();
								}
								ErrorCodeOperate.newOperateCode(getContext(), errerCode, msg);
							}
						}

						@Override
						public void callBackStats(int status) {
							dialog.dismiss();
							// A 200 status from checkPhone means the number is not registered
							// here, so no SMS is requested.
							if (status == 200) {
								Toast.makeText(getContext(), "此号码还未注册", Toast.LENGTH_SHORT).show();
							} else {
								ErrorCodeOperate.newOperateCode(getContext(), status, "");
							}
						}
					});

				} else {
					dialog.dismiss();
					showLoginDialog2();
				}
			}

		});

		mNextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mPhoneNum = mPhoneEdit.getText().toString();
				mCode = mCodeEdit.getText().toString();

				// Empty phone input opens the "enter phone number" dialog, and empty code input
				// shows a toast; both checks trim first.
				if (!"".equals(mPhoneNum.trim())) {
					if (!mCode.trim().equals("")) {

						// The request is made only if the code passes RegExpUtil.isCheckCode. A
						// failing code shows the toast about phone and code not matching.
						if (mPhoneNum.equals(mPhoneEdit.getText().toString()) && RegExpUtil.isCheckCode(mCode)) {
							mCodeNumPresenter.VerifyNumCode(mPhoneNum, mCode, new IAccountPresenterCallBack() {

								@Override
								public void onErrer(int errerCode, String msg) {
									// Errors go to both ExeCommonError and ErrorCodeOperate.
									ExeCommonError.exeCommonError(errerCode, msg, ChangePassActivity.this, getClass());
									ErrorCodeOperate.newOperateCode(getContext(), errerCode, msg);
								}

								@Override
								public boolean callbackResult(Object obj) {
									return false;
								}

								@Override
								public void callBackStats(int status) {
									// Only status 200 moves on, passing the checked code to the
									// next screen and closing this one. Any other status leaves
									// the user here with no message.
									if (status == 200) {
										ActivityUtil.startChangePassInfoActivity(getContext(), mCode);
										finish();
									}
								}
							});
						} else {

							Toast.makeText(getContext(), "手机号和验证码不一致", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getContext(), "验证码为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					showLoginDialog();
				}
			}
		});
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_retrieve_pass;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Greys out and disables the code button, then ticks CountTimer once per second, starting
	 * immediately.
	 */
	private void setTimer() {
		mGetVerifyCode.setBackgroundResource(R.drawable.bg_capital_rounds);
		mGetVerifyCode.setTextColor(Color.parseColor("#999999"));
		mGetVerifyCode.setEnabled(false);
		timer = new Timer();
		// With second at 60, the first tick at 0 s shows 59, the tick at 58 s shows 1, and the
		// tick at 59 s sees 1, re-enables the button and resets second to 60.
		timer.schedule(new CountTimer(), 0, 1000);
	}

	/**
	 * Runs on the Timer's background thread, so every view change and every change to second is
	 * posted to the UI thread.
	 */
	class CountTimer extends TimerTask {

		@Override
		public void run() {

			((Activity) getContext()).runOnUiThread(new Runnable() { // UI
				// thread
				@Override
				public void run() {
					if (second == 1) {
						mGetVerifyCode.setBackgroundResource(R.drawable.bg_capital_round);
						mGetVerifyCode.setTextColor(Color.parseColor("#ffffff"));
						mGetVerifyCode.setEnabled(true);
						// Cancelling stops further ticks; a new Timer is created on the next code
						// request.
						timer.cancel();
						second = WAITSECOND;
						mGetVerifyCode.setText(R.string.get_verifycode);
					} else {
						second--;
						// The label is the remaining seconds followed by the R.string.recode text.
						mGetVerifyCode.setText(second + getResources().getString(R.string.recode));
					}
				}
			});
		}

	}

	/**
	 * Shown when the phone field is empty. Confirm does nothing in the listener, and cancel closes
	 * this activity.
	 */
	private void showLoginDialog() {
		mNormalDialog = new NormalDialog(this, new NormalDialog.onCompleteListener() {

			@Override
			public void comfirm() {
			}

			@Override
			public void cancel() {
				finish();
			}
		}, "确定", "取消", "请输入手机号，点击获取密码");
		mNormalDialog.show();
	}

	/**
	 * Shown when the number fails the mobile check. Cancel closes this activity.
	 */
	private void showLoginDialog2() {
		dialog.dismiss();
		mNormalDialog2 = new NormalDialog(this, new NormalDialog.onCompleteListener() {

			@Override
			public void comfirm() {
			}

			@Override
			public void cancel() {
				finish();
			}
		}, "确定", "取消", "请输入完整手机号");
		mNormalDialog2.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null until the first code request, hence the check. Cancelling stops ticks that
		// would otherwise touch views after destruction.
		if (timer != null) {
			timer.cancel();
		}
	}
}
