/*
 * Builds bottom sheets for picking a gender, a photo source or a video quality, all sharing the
 * one PopupWindow held in mPopupWin. Each show method inflates its layout, wires the rows and
 * hands the view to initPopupWindow, which creates the window and shows it at the bottom of the
 * anchor's window. A gender tap goes through setSex, which sends the choice to
 * PersonCenterPresenter.resetIntro. On a User result it saves the gender in AccountManager, tags
 * the TDGAAccount and reports a label to the caller. Photo taps reach a PhotoPresenter only after
 * setPhotoPresenter has set one; until then they do nothing.
 */
package com.mireto.telecast.presentation.view.widgets.cuspopupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.personcenter.PersonCenterPresenter;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenter;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenter.OnImageSaveListener;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.tendcloud.tenddata.TDGAAccount;

/**
 * PopupWin的控制类
 * 
 */
public class PopupWinManager {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Holds only the most recently shown popup; each show call overwrites it, so
	 * dismissPopupWindow closes just that latest one.
	 */
	private PopupWindow mPopupWin;
	private PersonCenterPresenter mPersonCenterPresenter;
	private PhotoPresenter mPhotoPresenter;
	TDGAAccount account;
	private StatisticsIncident mStatisticsInstance;

	public PopupWinManager(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPersonCenterPresenter = new PersonCenterPresenter(context);
		mStatisticsInstance = StatisticsIncident.getInstance();

	}

	public PhotoPresenter getPhotoPresenter() {
		return mPhotoPresenter;
	}

	public void setPhotoPresenter(PhotoPresenter photoPresenter) {
		this.mPhotoPresenter = photoPresenter;
	}

	public interface OnSelectItemListener {
		public void selectWhich(String select);
	}

	/**
	 * 选择性别的popwin
	 */
	public void showSexPopupWin(View v, OnDismissListener onDismissListener, final OnSelectItemListener listener) {
		View contentView = mInflater.inflate(R.layout.popup_sex, null);
		TextView mMale = (TextView) contentView.findViewById(R.id.male);
		TextView mFemale = (TextView) contentView.findViewById(R.id.female);
		mMale.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes at once, before the update started in setSex completes; the
				// listener hears back later, and only on success.
				dismissPopupWindow();
				setSex("man", listener);
			}
		});
		mFemale.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				setSex("woman", listener);
			}
		});

		// 点击取消，抽屉消失
		TextView cancleText = (TextView) contentView.findViewById(R.id.cancle);
		cancleText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		initPopupWindow(contentView, v, onDismissListener);
	}

	private void setSex(final String gender, final OnSelectItemListener listener) {
		// The id, nick and verify token come from the cached user, while every other profile field
		// is sent as an empty string and only gender carries a value.
		User user = AccountManager.getInstance(mContext).getUser();
		String user_id = user.getUser_id();
		String nick = user.getNick();
		String user_verify = user.getUser_verify();
		mPersonCenterPresenter.resetIntro(user_id, user_verify, nick, "", "", "", "", gender,
				new IAccountPresenterCallBack() {
					@Override
					public boolean callbackResult(Object obj) {
						// Only a User result counts as success: its gender is copied onto the
						// cached user, which updateUser then saves so later reads see the new
						// value.
						if (obj != null && obj instanceof User) {
							User tempUser = (User) obj;
							User user = AccountManager.getInstance(mContext).getUser();
							mStatisticsInstance.analysisRegisteredDataClick(mContext, true, 200);
							user.setGender(tempUser.getGender());

							account = TDGAAccount.setAccount(user.getUser_id());

							AccountManager.getInstance(mContext).updateUser(user);
							// Maps the request code back to a label: "man" gives 男 and MALE,
							// "woman" gives 女 and FEMALE; the account tag is skipped when
							// setAccount returned null.
							if (gender.equals("man")) {
								listener.selectWhich("男");
								if (account != null) {
									account.setGender(TDGAAccount.Gender.MALE);
								}
							} else if (gender.equals("woman")) {
								listener.selectWhich("女");
								if (account != null) {
									account.setGender(TDGAAccount.Gender.FEMALE);
								}
							} else {
								listener.selectWhich("空");
							}
							dismissPopupWindow();
						}
						return false;
					}

					@Override
					public void callBackStats(int state) {

					}

					@Override
					public void onErrer(int code, String message) {
						// A failure only reports its code to statistics; the listener is not
						// called and the popup has already closed.
						mStatisticsInstance.analysisRegisteredDataClick(mContext, false, code);
					}
				});
	}

	/**
	 * 选择头像需要上传图片的popwin
	 */
	public void showPhotoPopupWin(View v, ImageView iconImage, OnDismissListener onDismissListener,
			OnImageSaveListener onImageSaveListener) {
		View contentView = mInflater.inflate(R.layout.popup_photo, null);
		// 点击取消，抽屉消失
		TextView cancleText = (TextView) contentView.findViewById(R.id.cancle);
		cancleText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		TextView cameraText = (TextView) contentView.findViewById(R.id.camera);
		TextView picStorageText = (TextView) contentView.findViewById(R.id.picture_storage);

		// The camera and album handlers do not dismiss the popup themselves.
		cameraText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPhotoPresenter != null) {
					PushLogUtils.i("Register", "2选择takePhoto()");
					mPhotoPresenter.takePhoto();
				}
			}
		});
		picStorageText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPhotoPresenter != null) {
					PushLogUtils.i("Register", "2pickAlbum()");
					mPhotoPresenter.pickAlbum();
				}
			}
		});
		initPopupWindow(contentView, v, onDismissListener);
	}

	/**
	 * 选择清晰度的popwin
	 */
	public void showPlayerPopupWin(View v, OnDismissListener onDismissListener, OnClickListener l) {
		View contentView = mInflater.inflate(R.layout.popup_player, null);
		TextView h_video = (TextView) contentView.findViewById(R.id.h_video);
		TextView xh_video = (TextView) contentView.findViewById(R.id.xh_video);
		TextView xxh_video = (TextView) contentView.findViewById(R.id.xxh_video);

		// One listener serves all three quality rows, so it must tell them apart by the clicked
		// view it receives; none of these rows closes the popup here.
		h_video.setOnClickListener(l);
		xh_video.setOnClickListener(l);
		xxh_video.setOnClickListener(l);

		// 点击取消，抽屉消失
		TextView cancleText = (TextView) contentView.findViewById(R.id.cancle);
		cancleText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		initPopupWindow(contentView, v, onDismissListener);
	}

	private void initPopupWindow(View contentView, View locationView, OnDismissListener onDismissListener) {
		mPopupWin = new PopupWindow(mContext);
		mPopupWin.setContentView(contentView);
		// Full width and content height; with Gravity.BOTTOM and zero offsets the sheet sits on
		// the bottom edge of the window that holds locationView.
		mPopupWin.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable lets an outside tap or the back key close the
		// window, which then fires onDismissListener.
		mPopupWin.setFocusable(true);
		mPopupWin.setTouchable(true);
		mPopupWin.setOutsideTouchable(true);
		/*
		 * 如果不设置背景，setOutsideTouchable(true)无法使在contentView之外的touch消失
		 */
		mPopupWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWin.setAnimationStyle(R.style.anim_menu_bottombar);
		mPopupWin.setOnDismissListener(onDismissListener);
		mPopupWin.showAtLocation(locationView, Gravity.BOTTOM, 0, 0);
	}

	public void dismissPopupWindow() {
		if (mPopupWin != null) {
			mPopupWin.dismiss();
		}
	}
}
