/*
 * Hosts the app's main screen: a bottom-tabbed pager of four fragments, plus overlay controls for
 * a red-packet flow and a daily sign-in banner. onCreate runs initView, initData, setListener and
 * loadData in that order, so views exist before listeners attach and the pager has its adapter
 * before any deep link from the launching intent is handled. HomeRedPresenter drives the
 * red-packet and sign-task UI back through the IoperationRedInterface callbacks, and
 * RedDotNotifyPresenter toggles a badge on the pager through notifyRedDotChanged. The red-packet
 * views sit in a ViewStub that is inflated only when showRedPackage or hideRedPackage first needs
 * them.
 */
package com.mireto.telecast.presentation.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CrashHandler;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.DisplayUtils;
import com.mireto.telecast.library.util.GuideUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.MIUIUtil;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.library.util.SystemApiUtil;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.module.receiver.DateChangeReceiver;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.ImageDataDto;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.presenter.LocalImg.NetImageCacheManager;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.homeredp.HomeRedPresenter;
import com.mireto.telecast.presentation.presenter.livesetting.StaticsPresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogPresenter;
import com.mireto.telecast.presentation.presenter.reddot.RedDotNotifyPresenter;
import com.mireto.telecast.presentation.presenter.splash.WelcomPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.presenter.task.ChatGetUserInfoPresenter;
import com.mireto.telecast.presentation.presenter.task.TaskPresenter;
import com.mireto.telecast.presentation.presenter.update2.UploadManager;
import com.mireto.telecast.presentation.presenter.viewpagerimages.ImagesLoadingPresenter;
import com.mireto.telecast.presentation.view.fragment.FragmentBaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.fragment.anchor.AttentionFragment;
import com.mireto.telecast.presentation.view.fragment.game.GameFragement;
import com.mireto.telecast.presentation.view.fragment.personal.PersonalFragment;
import com.mireto.telecast.presentation.view.fragment.recommend.RecommandFragement3;
import com.mireto.telecast.presentation.view.push.UmRouter;
import com.mireto.telecast.presentation.view.widgets.BottomTitleViewPager;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;
import com.mireto.telecast.presentation.view.widgets.StartGuideDialog3;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.mireto.telecast.presentation.view.widgets.indicator.IndexFragementAdapter;
import com.mireto.telecast.presentation.view.widgets.toast.util.OSJudgementUtil;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HomeActivity extends FragmentBaseActivity implements IViewOperater,
		ChatGetUserInfoPresenter.GetChatUserInfoListener, RedDotNotifyPresenter.RedDotNotifyInterface,
		HomeRedPresenter.IoperationRedInterface {
	private BottomTitleViewPager mVp;
	private int ERRORCODE = 10051;
	private int ERRORLIMIT = 10055;

	private ImageView mSearchView;
	private ImageView iv_gift;
	public AttentionFragment mAttentionFragment;
	public GameFragement mGameFragement;
	public RecommandFragement3 mRecommandFragement3;
	private PersonalFragment mPersonalFragment;
	private StartGuideDialog3 guideDialog;
	public ChatGetUserInfoPresenter mChatGetUserInfoPresenter;

	private User mUser;
	public String[] mTabTitles;

	private ImageView mRedright;
	private RelativeLayout mNoRedpackageLayout;
	private RelativeLayout mSeeRedpackageLayout;
	private RelativeLayout mRedpackageLayout;
	public RelativeLayout mRedpackageView;
	public RelativeLayout mSeeRedpackageView;
	public RelativeLayout mNoRedpackageView;
	public RelativeLayout mBtnRedpViews;

	public ImageView mNoredpackageBtn;
	public Button mRedpackageBtn;

	public Button mSeeredbtn;
	public ImageView mOpenredbtn;
	public ImageView mSeeredpackageBtn;
	public ImageView mOpenRedpackageBtn;

	private LinearLayout mCloseView;// 关闭控件
	private ImageView mClose;
	private View centerViewContainer;

	private HomeRedPresenter mHRedPresenter;
	/**
	 * Static handle to the running activity, assigned in onCreate and returned by getInstance so
	 * code without a reference can reach the pager, fragments and dialogs.
	 */
	public static HomeActivity mInstance = null;
	private UmRouter mRouter;
	private List<ImageDataDto.DataList> mImagesList;
	private ImagesLoadingPresenter mImagesPresenter;
	public ArrayList<String> mImageLoadings;
	private String metaData;

	private TextView mGoSign;
	private TextView mSignDay;
	/**
	 * Set by signDataCome; operateTask opens it in a web page only when it is neither null nor
	 * empty.
	 */
	public String sign_url;
	public LinearLayout mSignLayout;
	/**
	 * When true, onKeyDown returns false for a first (non-repeated) back press instead of showing
	 * the exit dialog.
	 */
	public boolean isForce = false;

	/**
	 * Inflated lazily; the three red-packet layout fields stay null until then, and that null
	 * check is how showRedPackage and hideRedPackage know whether to inflate.
	 */
	private ViewStub redpackage_view_stub;

	private ImageView mBankView;
	View view_upper;
	RelativeLayout rl_all;
	private boolean isadvertShow = false;

	private boolean isRedshow = true;
	int statusBarHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any init step so that getInstance already returns this activity while
		// fragments and presenters are being created.
		mInstance = this;
		setContentView(getLayoutId());
		initView();
		initData();
		setListener();
		loadData();
		isFirstEnterIn();
		initBroadcastReceiver();
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * ACTION_TIME_TICK fires once a minute and is delivered only to receivers registered in code,
	 * which is why this receiver is registered here rather than in the manifest.
	 */
	private void initBroadcastReceiver() {
		DateChangeReceiver receiver = new DateChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);// 时间改变时的广播
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		registerReceiver(receiver, filter);
	}

	private void setMIUI() {
		boolean moreThanMIUI6 = SystemApiUtil.moreThanMIUI6();
		if (moreThanMIUI6) {
			statusBarHeight = DisplayUtils.getStatusBarHeight(QikeApplication.getApplication());
			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) view_upper
					.getLayoutParams();
			layoutParams.height = statusBarHeight;
			view_upper.setLayoutParams(layoutParams);
			view_upper.setVisibility(View.VISIBLE);
			MIUIUtil.setStatusBarDarkMode(true, this);
		}
	}

	@Override
	public void initView() {
		view_upper = findViewById(R.id.view_upper);
		rl_all = (RelativeLayout) findViewById(R.id.rl_all);
		mVp = (BottomTitleViewPager) findViewById(R.id.mainviewpager);
		mSearchView = (ImageView) findViewById(R.id.search_img);
		iv_gift = (ImageView) findViewById(R.id.iv_gift);
		centerViewContainer = findViewById(R.id.index_bottom_center_view_container);
		mSignLayout = (LinearLayout) findViewById(R.id.sign_layout);
		mCloseView = (LinearLayout) findViewById(R.id.home_close);
		mClose = (ImageView) findViewById(R.id.iv_home_close);
		mGoSign = (TextView) findViewById(R.id.home_sign);
		mSignDay = (TextView) findViewById(R.id.sign_daycount);
		mBankView = (ImageView) findViewById(R.id.bank_in);

		redpackage_view_stub = (ViewStub) findViewById(R.id.redpackage_view_stub);

		mRedright = (ImageView) findViewById(R.id.redright_view);

		mBtnRedpViews = (RelativeLayout) findViewById(R.id.btn_redp_views);
		mImageLoadings = new ArrayList<String>();
		mImagesPresenter = new ImagesLoadingPresenter(this);
		mImagesList = new ArrayList<ImageDataDto.DataList>();
	}

	/**
	 * Must run only after redpackage_view_stub has been inflated, since findViewById returns null
	 * for the stub's content before that. Every red-packet control gets this activity as its click
	 * listener, so all of them are routed through onClick.
	 */
	public void initRedView() {
		mNoRedpackageLayout = (RelativeLayout) findViewById(R.id.noredpackage_layout);
		mSeeRedpackageLayout = (RelativeLayout) findViewById(R.id.seeredpackage_layout);
		mRedpackageLayout = (RelativeLayout) findViewById(R.id.redpackage_layout);

		mRedpackageView = (RelativeLayout) findViewById(R.id.redpackage_view);
		mSeeRedpackageView = (RelativeLayout) findViewById(R.id.seeredpackage_view);
		mNoRedpackageView = (RelativeLayout) findViewById(R.id.noredpackage_view);

		mNoredpackageBtn = (ImageView) findViewById(R.id.noredpackageshut_btn);
		mOpenRedpackageBtn = (ImageView) findViewById(R.id.redpackageshut_btn);
		mSeeredpackageBtn = (ImageView) findViewById(R.id.seeredpackageshut_btn);
		mRedpackageBtn = (Button) findViewById(R.id.redpackage_btn);

		mSeeredbtn = (Button) findViewById(R.id.seered_btn_id);
		mOpenredbtn = (ImageView) findViewById(R.id.openredbtn);
		mRedpackageBtn.setOnClickListener(this);
		mSeeredbtn.setOnClickListener(this);

		mNoredpackageBtn.setOnClickListener(this);
		mOpenredbtn.setOnClickListener(this);
		mOpenRedpackageBtn.setOnClickListener(this);
		mSeeredpackageBtn.setOnClickListener(this);

		mNoRedpackageLayout.setOnClickListener(this);
		mSeeRedpackageLayout.setOnClickListener(this);
		mRedpackageLayout.setOnClickListener(this);

	}

	@Override
	public void initData() {
		RedDotNotifyPresenter.getInstance().registerObserver(this);
		mHRedPresenter = new HomeRedPresenter(this);
		mHRedPresenter.setCallback(this);

		WelcomPresenter mWPresenter = new WelcomPresenter();
		mWPresenter.sendDeviceToken(QikeApplication.device_token);
		mRouter = new UmRouter(this);
		// 升级检测
		mHRedPresenter.checkUpgrade();
		mChatGetUserInfoPresenter = new ChatGetUserInfoPresenter(getContext(), this);
		User mUser = AccountManager.getInstance(this).getUser();
		// The user info request is sent only when someone is logged in; its result arrives in
		// getChatUserInfoSuccess, which stores the balances.
		if (mUser != null) {
			// 判断用户，有用户就获取个人信息
			mChatGetUserInfoPresenter.getChatUserInfo();
		}
		// Title order must match the fragment array below, since index i of both is paired into
		// tab i.
		mTabTitles = new String[] { getResources().getString(R.string.home_live),
				getResources().getString(R.string.home_game), getResources().getString(R.string.home_attention),
				getResources().getString(R.string.home_mime) };

		mRecommandFragement3 = new RecommandFragement3();
		mGameFragement = new GameFragement();
		mAttentionFragment = new AttentionFragment();
		mPersonalFragment = new PersonalFragment();

		// Array order fixes the pager index used by setPager: 0 shows mRecommandFragement3 and 3
		// shows mPersonalFragment.
		Fragment[] mFragments = { mRecommandFragement3, mGameFragement, mAttentionFragment, mPersonalFragment };
		FragmentManager fm = getSupportFragmentManager();
		IndexFragementAdapter mFragementAdapter = new IndexFragementAdapter(fm, mFragments);
		mVp.setTitles(mTabTitles);
		mVp.setAdapter(mFragementAdapter);
		mVp.setCurrentItem(0);

		// 判断手机版本是否支持直播，如果支持就显示，不支持就不显示
		if (Device.checkCanRecored())
			centerViewContainer.setVisibility(View.VISIBLE);
		else
			centerViewContainer.setVisibility(View.GONE);
		GuideUtils.HomeActivityGuideController(this);
		uploadExcetpion();
		checkPushLog();
		// 发送设备信息到服务器
		new StaticsPresenter().statisticsDeviceInfo(this);
		NetImageCacheManager.getInstance().cacheImage(this);
		// The player's native libraries must be loaded before native_profileBegin, which calls
		// into them.
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
	}

	/**
	 * Logging starts only when PushLogPresenter reports it enabled. On MIUI 8 it also needs the
	 * overlay-window permission; without it the presenter's status is changed instead of starting
	 * the log.
	 */
	private void checkPushLog() {
		if (PushLogPresenter.getInstance().checkStatus(getContext())) {
			if (OSJudgementUtil.isMIUI8()) {
				if (DeviceUtils.checkAlertWindowPermission(this)) {
					PushLogPresenter.getInstance().startLog(this);
				} else {
					PushLogPresenter.getInstance().changeStatus(this);
				}
			} else {
				PushLogPresenter.getInstance().startLog(this);
			}
		}
	}

	/**
	 * The null guard covers calls that arrive before initView has bound the pager.
	 */
	public void setPager(int current) {
		if (mVp != null) {
			mVp.setCurrentItem(current);
		}
	}

	/**
	 * Sends a logged-in user to recharge and anyone else to login.
	 */
	public void go2ChargePage() {
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			ActivityUtil.startRechargeActivity(this);
		} else {
			ActivityUtil.startLoginActivity(this);
		}
	}

	public void RefreshPersonalCloudData() {
		if (mPersonalFragment != null) {
			mPersonalFragment.reFreshCloudData();
		}
	}

	// 获取HomeActivity实例
	public static HomeActivity getInstance() {
		if (mInstance == null) {
			mInstance = new HomeActivity();
		}
		return mInstance;
	}

	@Override
	public void setListener() {
		centerViewContainer.setOnClickListener(this);
		mSearchView.setOnClickListener(this);
		mGoSign.setOnClickListener(this);
		mRedright.setOnClickListener(this);
		mBankView.setOnClickListener(this);
		iv_gift.setOnClickListener(this);
		mCloseView.setOnClickListener(this);
		mClose.setOnClickListener(this);

	}

	// view的点击事件
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.redright_view:
			showRedPackage();
			break;
		case R.id.index_bottom_center_view_container:
			if (AccountManager.getInstance(this).getUser() == null) {
				Toast.makeText(this, "未登录哦", Toast.LENGTH_SHORT).show();
				ActivityUtil.startLoginActivity(this);
			} else {
				ActivityUtil.startIndexMainActivity(this);
			}

			break;

		case R.id.iv_gift:
			go2Gift();
			break;
		case R.id.redpackage_btn:
			mHRedPresenter.collarRed();
			break;
		case R.id.redpackageshut_btn:
			hideRedPackage();
			break;
		case R.id.seered_btn_id:
			hideRedPackage();
			// Unlike the other close buttons, this one also hides the entry button, so the flow
			// cannot be reopened from it.
			mBtnRedpViews.setVisibility(View.GONE);
			break;
		case R.id.seeredpackageshut_btn:
			hideRedPackage();
			break;
		case R.id.openredbtn: // 查看
			mRedpackageLayout.setVisibility(View.VISIBLE);
			mSeeRedpackageLayout.setVisibility(View.GONE);
			mNoRedpackageLayout.setVisibility(View.GONE);
			break;
		case R.id.noredpackageshut_btn:
			hideRedPackage();
			break;
		case R.id.home_sign:
			operateTask();
			break;
		case R.id.home_close:
		case R.id.iv_home_close:
			// Dismissing the banner stores isDayFirst as false and the current formatted date
			// under dataStr, the same two values operateTask writes.
			PreferencesUtils.savePrefBoolean(this, "isDayFirst", false);
			String data = FormatCurrentData.formatData();
			PreferencesUtils.savePrefString(this, "dataStr", data);
			mSignLayout.setVisibility(View.GONE);
			break;
		case R.id.bank_in:
			ActivityUtil.startBanKingActivity(this);
			break;
		case R.id.search_img:
			StatisticsIncident.getInstance().analysisSearchClick(this);
			ActivityUtil.startSearchActivity(this);
			break;
		default:
			break;
		}
	}

	/**
	 * A logged-in user has the first-enter and daily flags cleared, the banner hidden, and the
	 * task page opened when a sign URL is known; anyone else is sent to login.
	 */
	private void operateTask() {
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			PreferencesUtils.savePrefBoolean(this, "FIRST_ENTER_IN", false);

			PreferencesUtils.savePrefBoolean(this, "isDayFirst", false);
			String data = FormatCurrentData.formatData();
			PreferencesUtils.savePrefString(this, "dataStr", data);
			mSignLayout.setVisibility(View.GONE);
			if (sign_url != null && !sign_url.isEmpty()) {
				ActivityUtil.startWebActivity(this, sign_url, getResources().getString(R.string.home_my_task_title));
			}
		} else {
			Toast.makeText(this, "未登录哦", Toast.LENGTH_SHORT).show();
			ActivityUtil.startLoginActivity(this);
		}
	}

	private void go2Gift() {
		String url = Paths.GIFT_CENTER_URL;
		Loger.d("url---" + url);
		ActivityUtil.startWebActivity(this, url, getResources().getString(R.string.home_my_gift));
	}

	@Override
	public void loadData() {
		Intent intent = getIntent();
		if (intent != null) {
			JumpClass.getData(this, intent);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_home;
	}

	// 上传程序崩溃时记录的错误信息
	private void uploadExcetpion() {
		boolean isExcepiton = PreferencesUtils.loadPrefBoolean(this, "player_is_creash", false);
		if (isExcepiton) {
			PreferencesUtils.savePrefBoolean(this, "player_is_creash", false);
			String filePath = PreferencesUtils.loadPrefString(this, "player_creash_path_key");
			if (!TextUtils.isEmpty(filePath))
				CrashHandler.uploadFile(filePath);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isForce) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		RedDotNotifyPresenter.getInstance().notifyChange();
		MobclickAgent.onResume(this);
		mRouter.dispatchRouter();
		mRouter.dispatchChannel();
		TalkingDataGA.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TalkingDataGA.onPause(this);
	}

	/**
	 * Confirm finishes the activity and then ends the process with System.exit(0); cancel does
	 * nothing.
	 */
	private void showExitDialog() {
		mNormalDialog = new NormalDialog(this, new NormalDialog.onCompleteListener() {

			@Override
			public void comfirm() {
				finish();
				System.exit(0);
			}

			@Override
			public void cancel() {

			}
		}, "确定", "取消", getResources().getString(R.string.quit_hint));
		mNormalDialog.show();
	}

	public NormalDialog mNormalDialog;

	@Override
	public void getChatUserInfoSuccess(MyPersonCenterDto mChatUserInfoDto) {
		if (mChatUserInfoDto == null || mChatUserInfoDto.getVirtual_money() == null
				|| mChatUserInfoDto.getVirtual_money().isEmpty() || mChatUserInfoDto.getVirtual_fycoin() == null
				|| mChatUserInfoDto.getVirtual_fycoin().isEmpty()) {
			return;
		}
		int cloud = Integer.parseInt(mChatUserInfoDto.getVirtual_money());
		int fyb = Integer.parseInt(mChatUserInfoDto.getVirtual_fycoin());
		AccountManager.getInstance(this).setCloud(cloud);
		AccountManager.getInstance(this).setFyb(fyb);
	}

	@Override
	public void getChatUserInfoFail(int errorNumber, String message) {
	}

	/**
	 * The URL is kept for operateTask; the banner itself is updated through the
	 * isSignTaskVisibility and setSignTaskContent callbacks.
	 */
	public void signDataCome(String day, String sign_url) {
		// 判断任务是否有对应的任务，来决定是否显示任务标示
		this.sign_url = sign_url;
		mHRedPresenter.isSignTask(day);
	}

	@Override
	protected void onDestroy() {
		TaskPresenter.mTimerComplete = false;
		super.onDestroy();
		RedDotNotifyPresenter.getInstance().unRegisterObserver(this);
		UploadManager.getInstance().destoryData();
	}

	/**
	 * Clears FIRST_ENTER_IN on the first launch only; later launches read false and write nothing.
	 */
	public void isFirstEnterIn() {
		boolean isFirst = PreferencesUtils.loadPrefBoolean(this, "FIRST_ENTER_IN", true);
		if (isFirst) {
			PreferencesUtils.savePrefBoolean(this, "FIRST_ENTER_IN", false);
		}

	}

	@Override
	public void notifyRedDotChanged(List<Integer> position) {
		if (position != null && position.size() > 0) {
			mVp.mMenewMessage.setVisibility(View.VISIBLE);
		} else {
			mVp.mMenewMessage.setVisibility(View.GONE);
		}
	}

	@Override
	public void showRedPackage() {
		if (mRedpackageLayout == null || mSeeRedpackageLayout == null || mNoRedpackageLayout == null) {
			redpackage_view_stub.inflate();
			initRedView();
		}
		isRedshow = false;
		mRedpackageLayout.setVisibility(View.GONE);
		mSeeRedpackageLayout.setVisibility((View.GONE));
		mNoRedpackageLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public void hideRedPackage() {
		if (mRedpackageLayout == null || mSeeRedpackageLayout == null || mNoRedpackageLayout == null) {
			redpackage_view_stub.inflate();
			initRedView();
		}
		PreferencesUtils.savePrefBoolean(this, "FIRST_ENTER_ONE", false);
		mNoRedpackageLayout.setVisibility(View.GONE);
		mSeeRedpackageLayout.setVisibility((View.GONE));
		mRedpackageLayout.setVisibility(View.GONE);
	}

	@Override
	public void IsRedBtnVisibility(boolean isVisbility) {
		if (isVisbility) {
			mBtnRedpViews.setVisibility(View.VISIBLE);
		} else {
			mBtnRedpViews.setVisibility(View.GONE);
		}
	}

	// 当领取红包成功的时候(1.显示领取结果 2.刷新个人中心 3.将是否第一次领取红包变为false)
	@Override
	public void redSuccess() {
		RefreshPersonalCloudData();
		mRedpackageLayout.setVisibility(View.GONE);
		mSeeRedpackageLayout.setVisibility((View.VISIBLE));
		mNoRedpackageLayout.setVisibility(View.GONE);
		mBtnRedpViews.setVisibility(View.GONE);

		boolean isFirst = PreferencesUtils.loadPrefBoolean(this, "FIRST_ENTER_RED", true);
		if (isFirst) {
			PreferencesUtils.savePrefBoolean(this, "FIRST_ENTER_RED", false);
		}
	}

	@Override
	public void isSignTaskVisibility(boolean isVisbility) {
		if (isVisbility) {
			mSignLayout.setVisibility(View.VISIBLE);
		} else {
			mSignLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void setSignTaskContent(String content) {
		mSignDay.setText(content);
	}

}
