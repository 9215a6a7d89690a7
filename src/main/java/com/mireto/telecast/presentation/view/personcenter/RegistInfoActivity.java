/*
 * Collects a nickname, a password, a gender and an avatar to finish an account registration whose
 * phone number and code arrive as intent extras. Pressing submit first uploads the saved avatar
 * through RegistPresenter. Only when that upload succeeds is the returned file reference stored
 * and registInfor called to validate the text fields and send the registration. PhotoPresenter,
 * shared with PopupWinManager, fills mImagePath when an image is saved, and onActivityResult
 * forwards picker results to it. The activity also watches layout height changes to swap the
 * header image and the avatar block as the soft keyboard opens or closes.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.Uploadfile;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenter;
import com.mireto.telecast.presentation.presenter.regist.RegistPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.cuspopupwindow.PopupWinManager;
import com.mireto.telecast.presentation.view.widgets.dialog.LoadingDialog;
import com.tendcloud.tenddata.TDGAAccount;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Description:注册数据提交界面<br>
 */
@SuppressLint("NewApi")
public class RegistInfoActivity extends BaseActivity implements IViewOperater,
		View.OnLayoutChangeListener {

	// 定义变量
	private static final String FEMALE = "woman";
	private static final String MALE = "man";

	// 定义UI对象
	private LoadingDialog dialog;
	private ImageView mBack ;
	public TextView mTitle ;

	
	private RelativeLayout mSuperlayout;
	private RelativeLayout mTransBackLayout;

	private ImageView mImageViewTop;	// 顶部的iamge
	private RelativeLayout mIconUserLayout; // 头像布局

	private EditText mNickEdit;
	private EditText mPassEdit;
	private RadioGroup mGenderRaidoG;
	private Button mRegisteBtn;
	private ImageView mIconImage;
	private PopupWinManager mPopupWinManager;

	// 定义数据对象
	private String mPhoneStr;
	private String mCode;
	public String mPassStr;
	/**
	 * Starts as MALE to agree with initView checking the male button, which happens before the
	 * change listener exists and so never triggers it.
	 */
	private String mGenderStr = MALE;
	public String mNickStr;
	/**
	 * File reference returned by the avatar upload; registInfor runs only after it is set, so
	 * regist always receives it.
	 */
	private String mPicStr;
	/**
	 * Local path of the saved avatar; while it is null or empty, submit stops before any request
	 * is sent.
	 */
	private String mImagePath = null;
	/**
	 * One third of the screen height; a change in the root layout's bottom larger than this is
	 * taken as the keyboard showing or hiding.
	 */
	private int keyHeight ;

	// 定义presenter
	public PhotoPresenter mPhotoPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setListener depends on this order: it uses mPopupWinManager from initData and the views
		// found in initView.
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
		initData();
		setListener();
		loadData();
	}

	@Override
	public void initView() {
		dialog = new LoadingDialog(this);
		// 获取数据
		mPhoneStr = getIntent().getStringExtra("pnoneNum");
		mCode = getIntent().getStringExtra("code");
		mTitle = (TextView) findView(R.id.home_actionbar_title) ;
		mTitle.setText(R.string.editdata);
		mBack = (ImageView) findView(R.id.home_actionbar_back) ;
		mNickEdit = (EditText) findView(R.id.nickname);
		mPassEdit = (EditText) findView(R.id.password);
		mGenderRaidoG = (RadioGroup) findView(R.id.radiogroup);
		mRegisteBtn = (Button) findView(R.id.submit_btn);
		mIconImage = (ImageView) findView(R.id.user_icon);
		mImageViewTop = (ImageView) findView(R.id.top_layout_iv);
		mIconUserLayout = (RelativeLayout) findView(R.id.user_icon_id);
		mSuperlayout = (RelativeLayout) findView(R.id.super_layout_id);
		// For example, a screen 1920 pixels tall gives 640.
		keyHeight = Device.getScreenWidthAndHeight(this)[1] / 3 ;

		mGenderRaidoG.check(R.id.male);
		mTransBackLayout = (RelativeLayout) findView(R.id.transparent_back);
	}

	@Override
	public void initData() {
		mPopupWinManager = new PopupWinManager(getContext());
	}

	@Override
	public void setListener() {

		// The same instance goes to the popup manager below, so picker results forwarded in
		// onActivityResult reach this presenter.
		mPhotoPresenter = new PhotoPresenter(getContext(), mIconImage);
		mPhotoPresenter
				.setOnImageSaveListener(new PhotoPresenter.OnImageSaveListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onImageSave(String imagePath) {
						// Both this listener and the one passed to showPhotoPopupWin set
						// mImagePath; either one is enough to allow submission.
						mImagePath = imagePath;
						Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
						PushLogUtils.i("Register", "8地址保存成功");
					}
				});
		mPopupWinManager.setPhotoPresenter(mPhotoPresenter);

		mRegisteBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The dialog stays up across the upload and the registration request, and each
				// failing branch below dismisses it.
				dialog.show();
				PushLogUtils.i("Register", "9点击提交数据");
				if (!TextUtils.isEmpty(mImagePath)) {
					// 先上传图片
					new RegistPresenter(getContext()).submitPic("avatar",
							new File(mImagePath),
							new IAccountPresenterCallBack() {

								@Override
								public void onErrer(int code, String msg) {
									if (dialog != null) {
										dialog.dismiss();
									}
									ErrorCodeOperate.newOperateCode(
											getContext(), code, msg);
									StatisticsIncident.getInstance().analysisRegisteredDataClick(getContext(),false, code) ;
									PushLogUtils.i("Register", "上传图片失败code="
											+code);
								}

								@Override
								public boolean callbackResult(Object obj) {
									if (obj != null
											&& obj instanceof Uploadfile) {
										Uploadfile uploadfile = (Uploadfile) obj;
										// The registration chain continues only when the result is
										// an Uploadfile; any other result leaves the dialog
										// showing and sends nothing.
										mPicStr = uploadfile.getFile();
										StatisticsIncident.getInstance().analysisRegisteredDataClick(getContext(),true, 200) ;
										PushLogUtils.i("Register", "10上传图片失败成功");
										registInfor();
									}
									return false;
								}

								@Override
								public void callBackStats(int status) {

								}
							});
				} else {
					dialog.dismiss();
					Toast.makeText(RegistInfoActivity.this, "您还没有上传头像",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		mGenderRaidoG
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.male:
							mGenderStr = MALE;
							break;
						case R.id.female:
							mGenderStr = FEMALE;
							break;
						}
					}
				});

		mIconImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PushLogUtils.i("Register", "1点击PhotoPopupWin");
				// The dim backdrop is shown while the photo popup is open and hidden again in its
				// dismiss callback.
				mTransBackLayout.setVisibility(View.VISIBLE);
				mPopupWinManager.showPhotoPopupWin(mIconImage, mIconImage,
						new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								mTransBackLayout.setVisibility(View.GONE);
							}
						}, new PhotoPresenter.OnImageSaveListener() {

							@Override
							public void onImageSave(String imagePath) {
								mImagePath = imagePath;
								PushLogUtils.i("Register", "地址保存成功");

							}
						});
			}
		});
	}

	private void registInfor() {

		mNickStr = mNickEdit.getText().toString();
		mPassStr = mPassEdit.getText().toString();
		int length = mNickEdit.getText().length();
		int passLength = mPassStr.length();

		// Emptiness is checked on trimmed text, but the length limit counts untrimmed characters.
		// All spaces counts as empty, while "abc" with eight trailing spaces has length 11 and is
		// refused.
		if (!"".equals(mNickStr.trim())) {
			if (length > 10) {
				if(dialog != null ){
					dialog.dismiss();
				}
				Toast.makeText(getContext(), "昵称超过10个字符", Toast.LENGTH_SHORT)
						.show();
			} else if (passLength < 6 || passLength > 18) {
				// Accepted password lengths are 6 to 18 inclusive, so 5 or 19 characters end up
				// here.
				Toast.makeText(getContext(), "限制密码长度6-18位", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			} else {

				PushLogUtils.i("Register", "11提交数据");
				new RegistPresenter(getContext()).regist(mPhoneStr, mPassStr,
						mNickStr, mGenderStr, mPicStr, mCode,
						new IAccountPresenterCallBack() {

							@Override
							public void onErrer(int code, String msg) {
								PushLogUtils.i("Register", "提交数据失败："
										+ code);
								if (dialog != null) {
									dialog.dismiss();
								}
								StatisticsIncident.getInstance().analysisRegisteredButtonClick(getContext(),false,code);
								// Code 40002 shows the sensitive-word message; every other code
								// goes to the shared error handler.
								if ( code == 40002) {
									Toast.makeText(getContext(), R.string.sensitive_word, Toast.LENGTH_SHORT).show();
								} else {
									ErrorCodeOperate.newOperateCode(getContext(),code,msg) ;
								}
							}

							@Override
							public boolean callbackResult(Object obj) {
								if (dialog != null) {
									dialog.dismiss();
								}
								// Only a User result completes registration: the user id is set as
								// the TDGAAccount account and the activity finishes. Any other
								// result just closes the dialog.
								if (obj != null && obj instanceof User) {
									User user = (User) obj;
									Log.e("test", user.toString());
									PushLogUtils.i("Register", "注册成功");
									Toast.makeText(getContext(),
											R.string.regist_successed,
											Toast.LENGTH_SHORT).show();
									StatisticsIncident.getInstance().analysisRegisteredButtonClick(getContext(),true,200) ;
									TDGAAccount.setAccount(user.getUser_id());
									finish();
								}

								return false;
							}

							@Override
							public void callBackStats(int status) {

							}
						});
			}
		} else {
			if(dialog!= null ){
				dialog.dismiss();
			}
			Toast.makeText(getContext(), "昵称为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void loadData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The popup is closed and every result goes to the presenter held by the popup manager,
		// the one set up in setListener.
		mPopupWinManager.dismissPopupWindow();
		mPopupWinManager.getPhotoPresenter().onAcitivityResult(requestCode,
				resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_registe_info;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Keyboard detection in onLayoutChange relies on this listener, which is added again on
		// each resume.
		mSuperlayout.addOnLayoutChangeListener(this);
		MobclickAgent.onResume(this) ;
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this) ;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// Both bottoms must be nonzero, which skips layouts whose old bottom is 0. With keyHeight
		// 640, a bottom dropping from 1800 to 1000 (800 > 640) counts as the keyboard opening, so
		// the header image replaces the avatar block. A later rise of 800 restores it.
		if ( oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			mImageViewTop.setVisibility(View.VISIBLE);
			mIconUserLayout.setVisibility(View.GONE);
		} else if ( oldBottom != 0  && bottom != 0 && (bottom - oldBottom) > keyHeight) {
			mImageViewTop.setVisibility(View.GONE);
			mIconUserLayout.setVisibility(View.VISIBLE);
		}

	}

}
