/*
 * Shows the personal center: the signed-in user's profile, coin balance and badges, a set of entry
 * rows that open other screens, and "new" dots on those rows. On each resume it reads the current
 * user from AccountManager. With a user, it asks MyPersonCenterPresenter for the profile; the
 * MyPersonCenterDto comes back through callbackResult and is drawn by operateLoginView, which also
 * writes avatar, level, nick and coin count back into AccountManager. Without a user, it shows the
 * logged-out layout. It registers with RedDotNotifyPresenter in initData and unregisters in
 * onDestroy; notifyRedDotChanged maps numbered positions to dots, and entry clicks remove the
 * matching position.
 */
package com.mireto.telecast.presentation.view.fragment.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.NetPicTextView.NetImageGetter;
import com.mireto.telecast.library.util.NetPicTextView.NetTagHandler;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.person.MyPersonCenterPresenter;
import com.mireto.telecast.presentation.presenter.reddot.RedDotNotifyPresenter;
import com.mireto.telecast.presentation.view.HomeActivity;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PersonalFragment extends BaseFragment implements
		IDataCallBack, View.OnClickListener,
		RedDotNotifyPresenter.RedDotNotifyInterface {
	/**
	 * Name passed to getSharedPreferences when sp is opened in initView.
	 */
	private static final String FIRST_ENTER = null;
	/**
	 * Threshold compared with the level exp in operateLoginView; an exp below it saves the
	 * invisible preference as 1.
	 */
	private static final int IS_GRADE = 1800000;
	/**
	 * Read from FIRSTIN in initView, defaulting to true until the my-tools click stores false.
	 */
	private Boolean isFirst;
	private TextView mNickText;
	private ImageView mIconImage;
	private TextView mTitleText;
	private RelativeLayout mFeedBackLayout; // 版本更新 功能意见反馈
	private RelativeLayout mMyToolsLayout;
	private RelativeLayout mMyTaskLayout; // 我的任务
	private RelativeLayout mSettingLayout; // 设置
	private LinearLayout mPersonLayout; // 头部个人信息区域
	private RelativeLayout mAttentionLayout; // 我的关注

	public RelativeLayout mMessageLayout; // 个人私信

	private MyPersonCenterPresenter mCenterPresenter;

	private RelativeLayout mMyrecordLayout;
	private TextView mNotLoginText;
	private LinearLayout mLoginPersonInfo;
	private LinearLayout mRecharge;
	private ImageView iv_real;
	/**
	 * The identity_auth value that makes iv_real visible.
	 */
	public int IV_REAL_ONE = 1;

	private TextView mFeiyunCount;
	private RelativeLayout mBeAnchorLayout;

	private ImageView iv_sex;
	private User mUser;
	/**
	 * fylcourse URL from the last profile, opened by the become-anchor click on devices that
	 * cannot record; it stays null until a profile arrives.
	 */
	public String myDoanchor;
	private LinearLayout ll_charge;
	public TextView tv_charge;

	private RelativeLayout mLayoutProfit; // 赚钱
	private ImageView mHotdotMeg; // 热点私信
	private ImageView mIv_Newnotice; // new公告
	private ImageView mIv_NewtoAnchor; // new成为主播
	private ImageView mHotdotTask; // 热点任务中心
	private RelativeLayout mMyMessageLayout;
	private ImageView mHotDot; // 公告热点
	private ImageView mIvNewprofit; // newmoney
	private ImageView mIvNewSuggestionFeedback; // 建议反馈new
	private RelativeLayout layout_my_remind;// 我的提醒

	@Override
	public int getLayoutId() {
		return R.layout.tele_fragment_personal;
	}

	@Override
	public void initView() {
		mNotLoginText = (TextView) findViewById(R.id.person_not_login);
		mNotLoginText.setVisibility(View.VISIBLE);

		mLoginPersonInfo = (LinearLayout) findViewById(R.id.login_person_info);

		mNickText = (TextView) findViewById(R.id.personal_nickname);
		mTitleText = (TextView) findViewById(R.id.personal_title);
		mRecharge = (LinearLayout) findViewById(R.id.recharge);
		mIconImage = (ImageView) findViewById(R.id.person_icon);
		mFeiyunCount = (TextView) findViewById(R.id.feiyun_count);
		mHotDot = (ImageView) findViewById(R.id.hotdot);
		mHotdotMeg = (ImageView) findViewById(R.id.hotdotmessage);
		mIvNewprofit = (ImageView) findViewById(R.id.iv_newprofit);
		mIvNewSuggestionFeedback = (ImageView) findViewById(R.id.suggestion_feedback_notice);

		tv_fyb = (TextView) findViewById(R.id.tv_fyb);

		tv_charge = (TextView) findViewById(R.id.tv_charge);
		tv_charge.setOnClickListener(this);
		ll_charge = (LinearLayout) findViewById(R.id.ll_charge);
		ll_charge.setVisibility(View.GONE);
		ll_charge.setOnClickListener(this);

		mPersonLayout = (LinearLayout) findViewById(R.id.personal_myinfo_layout);
		mAttentionLayout = (RelativeLayout) findViewById(R.id.layout_myattention);
		layout_my_remind = (RelativeLayout) findViewById(R.id.layout_my_remind);
		mMessageLayout = (RelativeLayout) findViewById(R.id.layout_message);
		mBeAnchorLayout = (RelativeLayout) findViewById(R.id.layout_toanchor);
		mSettingLayout = (RelativeLayout) findViewById(R.id.layout_setting);
		mMyTaskLayout = (RelativeLayout) findViewById(R.id.layout_my_task);
		mMyMessageLayout = (RelativeLayout) findViewById(R.id.layout_my_message);
		mLayoutProfit = (RelativeLayout) findViewById(R.id.layout_profit);
		mFeedBackLayout = (RelativeLayout) findViewById(R.id.layout_feedback);
		mSuggestionFeedBackLayout = (RelativeLayout) findViewById(R.id.layout_suggestion_feedback);
		mMyToolsLayout = (RelativeLayout) findViewById(R.id.layout_my_tools);
		mMyrecordLayout = (RelativeLayout) findViewById(R.id.layout_my_record);
		iv_real = (ImageView) findViewById(R.id.iv_real);

		mHotdotTask = (ImageView) findViewById(R.id.hotdottask);
		mIv_Newnotice = (ImageView) findViewById(R.id.iv_newnotice);
		mIv_NewtoAnchor = (ImageView) findViewById(R.id.iv_newtoanchor);

		iv_sex = (ImageView) findViewById(R.id.iv_sex);

		// Unless reFreshCloudData has already run, mUser is still null here and the logged-out
		// layout is shown; onResume refreshes it.
		if (mUser != null) {
			initLoginView();
		} else {
			initNotLoginView();
		}
		sp = getContext().getSharedPreferences(FIRST_ENTER, Context.MODE_PRIVATE);
		isFirst = sp.getBoolean("FIRSTIN", true);
	}

	/**
	 * Only starts the request; the views change later, when the presenter calls callbackResult. If
	 * initData has not created the presenter yet, nothing is requested.
	 */
	private void initLoginView() {
		if (mCenterPresenter != null) {
			mCenterPresenter.startRequest();
		}
	}

	@SuppressLint("ResourceAsColor")
	private void operateLoginView(MyPersonCenterDto dto) {
		mNotLoginText.setVisibility(View.GONE);
		mLoginPersonInfo.setVisibility(View.VISIBLE);

		mRecharge.setVisibility(View.GONE);
		mFeiyunCount.setVisibility(View.VISIBLE);
		Loger.d("dto---" + dto.toString());
		if (dto != null) {

			mFeiyunCount.setText(dto.getVirtual_money());
			// A non-numeric virtual_fycoin throws NumberFormatException here. The parsed count is
			// stored in AccountManager and shown in tv_fyb.
			mFyb = Integer.parseInt(dto.getVirtual_fycoin());
			myDoanchor = dto.getFylcourse();
			String headPic = dto.getAvatar();
			// The avatar is written into the stored user right away; the other fields are copied
			// again further down.
			User user = AccountManager.getInstance(getActivity()).getUser();
			user.setAvatar(headPic);
			AccountManager.getInstance(getActivity()).updateUser(user);
			AccountManager.getInstance(getActivity()).setFyb(mFyb);
			// Html.fromHtml turns the font tag into an orange span around the coin count only.
			tv_fyb.setText(Html.fromHtml("飞云币：" + "<font color='#FF6600'>" + mFyb
					+ "</font>" + " 币"));
			List<String> icons = dto.getLv().getIcon();
			mNickText.setText(dto.getNick().trim());
			String[] title = dto.getTitle();
			// Gets one img tag plus a non-breaking space per level icon, then per title, in that
			// order. For icons [a, b] and title [c], it holds three img tags: a, b, c. Null or
			// empty lists add nothing.
			String mHtml = "";
			if (icons != null && icons.size() > 0) {
				for (String c : icons) {
					mHtml += ("<img src=\"" + c + "\" />&nbsp;");
				}

			}
			if (title != null && title.length > 0) {
				for (String c : title) {
					mHtml += ("<img src=\"" + c + "\" />&nbsp;");
				}

			}

			Loger.d("mNickText---" + mHtml);
			// Image sources are resolved by NetImageGetter for mTitleText and other tags go to
			// NetTagHandler, so the title row holds only pictures.
			Spanned spanned = Html.fromHtml(mHtml,
					new NetImageGetter(getContext(), mTitleText),
					new NetTagHandler(getContext()));
			mTitleText.setText(spanned);
			// "man" picks live_icon_nan and any other non-empty gender picks live_icon_nv; a null
			// or empty gender leaves iv_sex unchanged.
			if (dto.getGender() != null && !dto.getGender().isEmpty()) {
				if ("man".equals(dto.getGender())) {
					iv_sex.setImageResource(R.drawable.live_icon_nan);
				} else {
					iv_sex.setImageResource(R.drawable.live_icon_nv);
				}
			}
			// The invisible preference is saved as 1 only when upneed is present and exp parses
			// below IS_GRADE; nothing here sets it back.
			if (dto.getLv().getUpneed() != null
					&& Integer.parseInt(dto.getLv().getExp())<IS_GRADE) {
				PreferencesUtils.savePrefInt(getContext(), "invisible", 1);
			}
			ll_charge.setVisibility(View.VISIBLE);

			// identity_auth must parse as an int; only the value 1 shows iv_real.
			if (IV_REAL_ONE == Integer.parseInt(dto.getIdentity_auth())) {
				iv_real.setVisibility(View.VISIBLE);
			} else {
				iv_real.setVisibility(View.GONE);
			}

			// getDimension returns pixels as a float, which is truncated to int and used as both
			// width and height. The same tele_cache_title2 drawable as the logged-out view is
			// passed in.
			int size = (int) getContext().getResources().getDimension(
					R.dimen.person_icon_wh);

			ImageLoaderUtils.realLoadImg2(mIconImage,
					R.drawable.tele_cache_title2, size, size, dto.getAvatar());

			// A fresh snapshot used only by the personal info click; next_exp is set only when
			// upneed is present.
			mDataUser = new User();
			mDataUser.setMobile(dto.getMobile());
			mDataUser.setExp(Integer.parseInt(dto.getLv().getExp()));
			if (dto.getLv().getUpneed() != null) {
				mDataUser.setNext_exp(Integer.parseInt(dto.getLv().getUpneed()));
			}
			mDataUser.setIcon(dto.getLv().getIcon());
			mDataUser.setGender(dto.getGender());
			mDataUser.setNick(dto.getNick());

			// This local shadows the field mUser. The stored user is reloaded, updated from dto
			// and saved back, while the field keeps the object read in reFreshCloudData.
			User mUser = AccountManager.getInstance(getContext()).getUser();

			if (user != null) {
				mUser.setExp(Integer.parseInt(dto.getLv().getExp()));
				if (dto.getLv().getUpneed() != null) {
					mUser.setNext_exp(Integer.parseInt(dto.getLv().getUpneed()));
				}
				mUser.setAvatar(dto.getAvatar());
				mUser.setNick(dto.getNick());
				mUser.setGender(dto.getGender());
				mUser.setTitle(dto.getTitle());
				mUser.setMobile(dto.getMobile());
			}

			AccountManager.getInstance(getContext()).updateUser(mUser);
		}
	}

	/**
	 * Hides the balance, charge row and recharge entry, and sets the default avatar; mDataUser and
	 * myDoanchor keep their last values.
	 */
	private void initNotLoginView() {
		mNotLoginText.setVisibility(View.VISIBLE);
		mLoginPersonInfo.setVisibility(View.GONE);

		ll_charge.setVisibility(View.GONE);
		mRecharge.setVisibility(View.GONE);
		mFeiyunCount.setVisibility(View.GONE);

		mIconImage.setImageResource(R.drawable.tele_cache_title2);
	}

	@Override
	public void initData() {
		// Registration pairs with unRegisterObserver in onDestroy. setListener attaches this as
		// the presenter's callback, so it must run after initData creates the presenter.
		RedDotNotifyPresenter.getInstance().registerObserver(this);
		mCenterPresenter = new MyPersonCenterPresenter(getContext());
	}

	@Override
	public void setListener() {
		mCenterPresenter.setOnPresenterCallBack(this);
		mPersonLayout.setOnClickListener(this);
		mNotLoginText.setOnClickListener(this);
		mSettingLayout.setOnClickListener(this);
		mFeedBackLayout.setOnClickListener(this);
		mSuggestionFeedBackLayout.setOnClickListener(this);
		mMyToolsLayout.setOnClickListener(this);
		mBeAnchorLayout.setOnClickListener(this);
		mAttentionLayout.setOnClickListener(this);
		mMyrecordLayout.setOnClickListener(this);
		mMyTaskLayout.setOnClickListener(this);
		mMyMessageLayout.setOnClickListener(this);
		layout_my_remind.setOnClickListener(this);
		mRecharge.setOnClickListener(null);
		mLayoutProfit.setOnClickListener(this);

	}

	@Override
	public void loadData() {
	}

	/**
	 * Starts and ends the Umeng analytics page as the fragment becomes visible or hidden, so the
	 * two calls stay paired.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			MobclickAgent.onPageStart("PersonalFragment");
		} else {
			MobclickAgent.onPageEnd("PersonalFragment");
		}
	}

	public void onResume() {
		super.onResume();

		// Dots and profile are refreshed on every resume, so a login or logout done on another
		// screen shows on return.
		RedDotNotifyPresenter.getInstance().notifyChange();
		reFreshCloudData();

	}

	/**
	 * 刷新数据
	 */
	public void reFreshCloudData() {
		// Both the user and the cached coin count come from AccountManager; a null user switches
		// to the logged-out layout.
		mUser = AccountManager.getInstance(getContext()).getUser();
		mFyb = AccountManager.getInstance(getActivity()).getFyb();
		if (mUser != null) {
			initLoginView();
		} else {
			initNotLoginView();
		}
		loadData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean callbackResult(Object obj, Page page) {
		// The instanceof test also rejects null; results of any other type are ignored.
		if (obj != null && obj instanceof MyPersonCenterDto) {
			MyPersonCenterDto dto = (MyPersonCenterDto) obj;
			operateLoginView(dto);
		}
		return false;
	}

	@Override
	public void callBackError(int code, String msg) {
		ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_charge:
			ActivityUtil.startRechargeActivity(getContext());
			break;
		case R.id.personal_myinfo_layout:
			// With a user but no profile loaded yet, mDataUser is null and the click does nothing.
			if (mUser != null) {
				if (mDataUser != null) {
					ActivityUtil.startPersonInfoActivity(getContext(),
							mDataUser.getMobile(), mDataUser.getExp(),
							mDataUser.getNext_exp(), mDataUser.getIcon(),
							mDataUser.getNick(), mDataUser.getGender());
				}
			} else {
				ActivityUtil.startLoginActivity(getContext());
			}
			break;
		case R.id.person_not_login:
			ActivityUtil.startLoginActivity(getContext());
			break;
		case R.id.recharge:
			ActivityUtil.startRechargeActivity(getContext());
			break;
		case R.id.ll_charge:
			ActivityUtil.startRechargeActivity(getContext());
			break;
		// The rows below check AccountManager directly rather than the field mUser. When logged
		// out, attention opens startNotLoginActivity instead of login.
		case R.id.layout_myattention:
			if (AccountManager.getInstance(getContext()).getUser() != null) {
				ActivityUtil.startMyAttentionActivity2(getContext());
			} else {
				ActivityUtil.startNotLoginActivity(getContext());
			}

			break;
		case R.id.layout_profit: // 赚钱
			if (AccountManager.getInstance(getContext()).getUser() != null) {
				ActivityUtil.startMineEarningActivity(getContext());
			} else {
				ActivityUtil.startLoginActivity(getContext());
			}

			break;
		case R.id.layout_my_record:
			if (AccountManager.getInstance(getContext()).getUser() != null) {
				ActivityUtil.startRecordActivity(getContext());
			} else {
				ActivityUtil.startLoginActivity(getContext());
			}

			break;
		case R.id.layout_my_task:

			// When logged in, clears FIRST_ENTER_IN and isDayFirst and saves
			// FormatCurrentData.formatData() as dataStr. It then opens HomeActivity's sign_url
			// only when the host is HomeActivity and the URL is non-empty. Position 3, the
			// mHotdotTask dot, is removed in both branches.
			User user = AccountManager.getInstance(getContext()).getUser();
			if (user != null) {
				PreferencesUtils.savePrefBoolean(getActivity(), "FIRST_ENTER_IN",
						false);
				PreferencesUtils.savePrefBoolean(getActivity(),
						"isDayFirst", false);
				String data = FormatCurrentData.formatData();
				PreferencesUtils.savePrefString(getActivity(), "dataStr", data);
				FragmentActivity activity = getActivity();
				if (activity != null && activity instanceof HomeActivity) {
					String sign_Url = ((HomeActivity) activity).sign_url;
					if (sign_Url != null && !sign_Url.isEmpty()) {
						ActivityUtil.startWebActivity(getActivity(),
								sign_Url,
								getResources().getString(R.string.home_my_task_title));
					}
				}
			} else {
				Toast.makeText(getActivity(), "未登录哦", Toast.LENGTH_SHORT)
						.show();
				ActivityUtil.startLoginActivity(getActivity());
			}
			// 去掉新的任务提示
			RedDotNotifyPresenter.getInstance().removeRedDot(101, 3);

			break;
		case R.id.layout_my_tools:
			if (AccountManager.getInstance(getContext()).getUser() != null) {
				// FIRSTIN false is persisted and mHotDot hidden before the tools screen opens.
				sp.edit().putBoolean("FIRSTIN", false).apply();
				mHotDot.setVisibility(View.GONE);
				ActivityUtil.startMyToolsActivity(getContext());

			} else {
				ActivityUtil.startLoginActivity(getContext());
			}

			// Position 8 drives mHotDot in notifyRedDotChanged and is removed even when login
			// opens instead.
			RedDotNotifyPresenter.getInstance().removeRedDot(101, 8);
			break;
		case R.id.layout_my_remind: // 我的提醒
			if (AccountManager.getInstance(getContext()).getUser() != null) {
				ActivityUtil.startPlayRemindActivity(getActivity());
			} else {
				ActivityUtil.startLoginActivity(getContext());
			}
			break;
		case R.id.layout_my_message:
			if (AccountManager.getInstance(getContext()).getUser() != null) {
				ActivityUtil.startMessageActivity(getContext());
			} else {
				ActivityUtil.startLoginActivity(getContext());
			}
			// 去掉新的私信提示
			RedDotNotifyPresenter.getInstance().removeRedDot(101, 4);
			// 点击过的数据保存到本地
			String dataStrNew = FormatCurrentData.getDataNative();
			// Position 4, the mHotdotMeg dot, is removed on every click; the getDataNative value
			// is saved as DATA_CODE_MESSAGE.
			PreferencesUtils.savePrefString(getContext(), "DATA_CODE_MESSAGE",
					dataStrNew);
			break;
		case R.id.layout_toanchor: // 成为主播
			// Without a user only login opens. A device that can record opens the broadcast
			// screen. Otherwise the fylcourse URL from the last profile opens, and nothing happens
			// if no profile has loaded.
			if (AccountManager.getInstance(getContext()).getUser() == null) {
				ActivityUtil.startLoginActivity(getContext());
			} else if (Device.checkCanRecored()) {
				ActivityUtil.startIndexMainActivity(getContext());

			} else {
				if (myDoanchor != null && !myDoanchor.isEmpty()) {
					ActivityUtil.startWebActivity(getContext(), myDoanchor,
							"我要做主播");
				}
			}
			// Position 2, the mIv_NewtoAnchor dot, is cleared in every branch, including when
			// nothing opens.
			RedDotNotifyPresenter.getInstance().removeRedDot(101, 2);
			break;
		case R.id.layout_suggestion_feedback: // 建议反馈

			// Opens without a login check; the position 11 dot is removed first.
			RedDotNotifyPresenter.getInstance().removeRedDot(101, 11);
			ActivityUtil.startSuggestionFeedbackActivity(getContext());
			break;
		case R.id.layout_feedback:
			// 功能意见反馈去掉新的NEW
			RedDotNotifyPresenter.getInstance().removeRedDot(101, 1);
			// Position 1 is mIv_Newnotice in notifyRedDotChanged; this row opens without a login
			// check.
			ActivityUtil.startOnliveServiceActivity(getContext());
			break;
		case R.id.layout_setting:
			// Settings open without a login check; ids not listed do nothing.
			ActivityUtil.startSettingActivity(getContext());
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops red-dot callbacks from reaching this fragment's views after it is destroyed.
		RedDotNotifyPresenter.getInstance().unRegisterObserver(this);
	}

	private RelativeLayout mSuggestionFeedBackLayout;
	private TextView tv_fyb;
	/**
	 * Starts at 0 and is replaced from AccountManager on refresh and from each profile.
	 */
	private int mFyb = 0;
	private User mDataUser;
	/**
	 * Opened in initView; holds FIRSTIN, which the my-tools click sets to false.
	 */
	SharedPreferences sp;

	/**
	 * 签到布局隐藏掉
	 */
	public void setSignLayout() {
		// Under any host other than HomeActivity, or when detached, nothing is hidden.
		if (getActivity() != null && getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).mSignLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void notifyRedDotChanged(List<Integer> showPositions) {

		// Every dot is hidden first and only the listed positions are shown again, so a null or
		// empty list clears them all. For [4, 8], only mHotdotMeg and mHotDot show; unmapped
		// positions such as 5 are ignored.
		mHotdotMeg.setVisibility(View.GONE);
		mIv_Newnotice.setVisibility(View.GONE);
		mIv_NewtoAnchor.setVisibility(View.GONE);
		mHotdotTask.setVisibility(View.GONE);
		mHotDot.setVisibility(View.GONE);

		mIvNewprofit.setVisibility(View.GONE);
		mIvNewSuggestionFeedback.setVisibility(View.GONE);

		if (showPositions != null && showPositions.size() > 0) {
			for (int i = 0; i < showPositions.size(); i++) {
				if (4 == showPositions.get(i).intValue()) {
					mHotdotMeg.setVisibility(View.VISIBLE);
				} else if (1 == showPositions.get(i).intValue()) {
					mIv_Newnotice.setVisibility(View.VISIBLE);
				} else if (2 == showPositions.get(i).intValue()) {
					mIv_NewtoAnchor.setVisibility(View.VISIBLE);
				} else if (3 == showPositions.get(i).intValue()) {
					mHotdotTask.setVisibility(View.VISIBLE);
				} else if (8 == showPositions.get(i).intValue()) {
					mHotDot.setVisibility(View.VISIBLE);
				} else if (9 == showPositions.get(i).intValue()) {
					mIvNewprofit.setVisibility(View.VISIBLE);
				} else if (11 == showPositions.get(i).intValue()) {
					mIvNewSuggestionFeedback.setVisibility(View.VISIBLE);
				}
			}
		}
		// Logs the raw list, which may be null.
		Loger.d("--me-" + showPositions);

	}

}
