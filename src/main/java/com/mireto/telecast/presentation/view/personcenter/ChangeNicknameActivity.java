/*
 * Lets a signed-in user change their nickname. The save click reads the stored account from
 * AccountManager, checks the typed text, and sends it through PersonCenterPresenter.resetIntro
 * with the stored id, verify token and gender. On success, the nickname is written back into the
 * stored User and into the TalkingData account name, then the screen closes. On error, a toast or
 * ErrorCodeOperate reports it. Umeng session tracking follows onResume and onPause.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.personcenter.PersonCenterPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.tendcloud.tenddata.TDGAAccount;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述: 修改昵称专用Activity
 */
public class ChangeNicknameActivity extends BaseActivity implements IViewOperater {

	private EditText mNickEdit;
	private Button mSaveNameBtn;
	private LinearLayout mBackView;
	private ImageView mBack;
	private TextView mTitle;
	/**
	 * Set from the stored account on each save click that passes the null checks; nothing in this
	 * class reads it afterwards.
	 */
	private String mUserId;
	/**
	 * Holds the typed nickname until the success callback, which may replace it with the nick the
	 * server returns before it is stored.
	 */
	private String mNickString;
	private PersonCenterPresenter mPersonCenterPresenter;

	protected static final String TAG = "TAG";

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
		mTitle.setText(R.string.change_nickname);
		mBack = (ImageView) findView(R.id.home_actionbar_back);
		mBackView = (LinearLayout) findView(R.id.ll_back);

		mNickEdit = (EditText) findView(R.id.input_nickname);
		mSaveNameBtn = (Button) findView(R.id.save_btn);

		mPersonCenterPresenter = new PersonCenterPresenter(this);
		// The TalkingData account is bound only when someone is logged in, so account can stay
		// null, and the success callback checks for that.
		if (AccountManager.getInstance(this).getUser() != null) {
			account = TDGAAccount.setAccount(AccountManager.getInstance(this).getUser().getUser_id());
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mSaveNameBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String user_id = null;
				String user_verify = null;
				String gender = null;

				// All three of id, verify token and gender come from the locally stored User, not
				// from the screen.
				User user = AccountManager.getInstance(ChangeNicknameActivity.this).getUser();
				if (user != null) {
					user_id = user.getUser_id();
					user_verify = user.getUser_verify();
					gender = user.getGender();
				}
				// If there is no stored user, or any of these three values is missing, the click
				// silently does nothing: no toast and no request.
				if (user_id == null || user_verify == null || gender == null) {
					return;
				}
				mUserId = user_id;

				if (gender != null && "man".equals(gender)) {
					gender = "man";
				} else if (gender != null && "woman".equals(gender)) {
					gender = "woman";
				}
				// The length is taken from the untrimmed text, so leading or trailing spaces
				// count: " abcdefgh" is 9 and is rejected, while "abcdefgh" is 8 and is accepted.
				int length = mNickEdit.getText().length();
				mNickString = mNickEdit.getText().toString();

				// Text that is only whitespace counts as empty and shows the "nickname cannot be
				// empty" toast below.
				if (!"".equals(mNickString.trim())) {
					if (length > 8) {
						Toast.makeText(getContext(), "昵称超过8个字符", Toast.LENGTH_SHORT).show();
					} else {
						// Only the nickname and gender carry values; the four other profile fields
						// are sent as empty strings.
						mPersonCenterPresenter.resetIntro(user_id, user_verify, mNickString, "", "", "", "", gender,
								new IAccountPresenterCallBack() {
									@Override
									public boolean callbackResult(Object obj) {
										// The success is reported to statistics with status 200
										// before the result is handled.
										StatisticsIncident.getInstance().analysisRegisteredDataClick(getContext(),
												true, 200);
										// The server's nick wins when the result is a User with a
										// non-empty nick; otherwise the typed text is kept.
										if (obj != null && obj instanceof User) {
											User user = (User) obj;
											if (!TextUtils.isEmpty(user.getNick())) {
												mNickString = user.getNick();
											}
										}
										// The stored account is changed in place and saved again
										// through updateUser, so other screens that read
										// AccountManager see the new nick.
										User user = AccountManager.getInstance(getContext()).getUser();
										if (user != null) {
											user.setNick(mNickString);
											AccountManager.getInstance(ChangeNicknameActivity.this).updateUser(user);
										}
										if (null != account) {
											account.setAccountName(mNickString);
										}
										// Returning false after finish() leaves any further
										// handling to the caller of this callback.
										finish();
										return false;
									}

									@Override
									public void onErrer(int errerCode, String msg) {
										// Error 40002 gets its own toast from
										// R.string.sensitive_word; all other codes go to
										// ErrorCodeOperate, and every error is reported to
										// statistics as a failure with its code.
										if (errerCode == 40002) {
											Toast.makeText(getContext(), R.string.sensitive_word, Toast.LENGTH_SHORT)
													.show();
										} else {
											ErrorCodeOperate.newOperateCode(getContext(), errerCode, msg);
										}
										StatisticsIncident.getInstance().analysisRegisteredDataClick(getContext(),
												false, errerCode);
									}

									@Override
									public void callBackStats(int status) {

									}
								});
					}
				} else {

					Toast.makeText(ChangeNicknameActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_change_nickname;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Set only in initView and read in the success callback to rename the TalkingData account.
	 */
	TDGAAccount account;

}
