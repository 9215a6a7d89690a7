/*
 * Second step of changing the password: the user enters a new password, which is sent with the
 * phone number and SMS code from the first step through RetrievePassPresenter.resetPass. The code
 * comes from the "mCode" intent extra, and the number from the static
 * ChangePassActivity.mPhoneNum. On success, the user is logged out, the login screen opens and
 * this screen closes.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.retrievepass.RetrievePassPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述: 找回密码
 */
public class ChangePassInfoActivity extends BaseActivity implements IViewOperater {

	private Button mComplete;
	private EditText mPassWordEdit;
	private String mPassWord;
	private ImageView mBack;
	public TextView mTitle;
	/**
	 * Captured once in initView, before any logout; used only to report the success to statistics.
	 */
	private User mUser;

	protected static final String TAG = "TAG";
	private String mCode;

	/**
	 * Read from ChangePassActivity.mPhoneNum when the reset is sent; if it is null, the reset is
	 * skipped.
	 */
	private String mMobile;
	private RetrievePassPresenter mPassPresenter;
	public NormalDialog mNormalDialog;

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
		mTitle = (TextView) findView(R.id.home_actionbar_title);
		mTitle.setText(R.string.change_pass);

		mBack = (ImageView) findView(R.id.home_actionbar_back);

		mComplete = (Button) findView(R.id.next_step);
		mPassWordEdit = (EditText) findView(R.id.input_pwd);
		mUser = AccountManager.getInstance(getContext()).getUser();

		mPassPresenter = new RetrievePassPresenter(this);

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// mCode stays null if the intent has no "mCode" extra, and then retrievePass sends
		// nothing.
		mCode = intent.getStringExtra("mCode");

	}

	@Override
	public void setListener() {

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mPassWord = mPassWordEdit.getText().toString();

				// Whitespace-only input counts as empty and opens the "enter password" dialog
				// instead.
				if (!"".equals(mPassWord.trim())) {
					int count1 = mPassWord.trim().length();
					// The range applies to the trimmed length, so "  abc123  " (6 after trimming)
					// passes.
					if (count1 < 6 || count1 > 18) {
						Toast.makeText(getContext(), "限制密码长度6-18位", Toast.LENGTH_SHORT).show();
					} else {
						retrievePass();
					}

				} else {
					showLoginDialog();
				}
			}
		});
	}

	/**
	 * Repeats the 6-18 check, then sends the reset only when the mobile number, password and code
	 * are all non-null; otherwise nothing happens and no message is shown.
	 */
	protected void retrievePass() {
		mMobile = ChangePassActivity.mPhoneNum;
		mPassWord = mPassWordEdit.getText().toString();
		int count = mPassWord.trim().length();
		if (count < 6 || count > 18) {
			Toast.makeText(this, "限制密码长度6-18位", Toast.LENGTH_SHORT).show();
		} else {
			if (mMobile != null && mPassWord != null && mCode != null) {
				// The untrimmed text is what gets sent, so any surrounding spaces that passed the
				// length check are part of the new password.
				mPassPresenter.resetPass(mMobile, mPassWord, mCode, new IAccountPresenterCallBack() {

					@Override
					public void onErrer(int errerCode, String msg) {
						ErrorCodeOperate.newOperateCode(getContext(), errerCode, msg);
					}

					@Override
					public boolean callbackResult(Object obj) {
						Toast.makeText(getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
						if (mUser != null) {
							StatisticsIncident.getInstance().analysisModifyPasswordSuccess(getContext(),
									mUser.getUser_id(), mUser.getNick(), mMobile);
						}
						// Logging out before opening the login screen means the user has to sign
						// in again with the new password.
						AccountManager.getInstance(getContext()).logout();
						ActivityUtil.startLoginActivity(getContext());
						finish();
						return false;
					}

					@Override
					public void callBackStats(int status) {

					}
				});
			}
		}
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_retrieve_info;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Cancel in this dialog logs the user out as well as closing the screen; confirm does nothing
	 * in the listener.
	 */
	private void showLoginDialog() {
		mNormalDialog = new NormalDialog(this, new NormalDialog.onCompleteListener() {

			@Override
			public void comfirm() {
			}

			@Override
			public void cancel() {
				AccountManager.getInstance(getContext()).logout();
				finish();
			}
		}, "确定", "取消", "请输入密码");
		mNormalDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
