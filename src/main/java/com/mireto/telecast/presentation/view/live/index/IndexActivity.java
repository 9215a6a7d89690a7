/*
 * Home screen where a signed-in user sets up a screen-recording live broadcast and starts it. It
 * shows the user's profile and lets them set a title, game tag, announcement, orientation, one of
 * three bitrate tiers and a push server line. A right-hand drawer shows one of three panels,
 * picked through DRAWABLE_TYPE. Starting goes through checkBindNumber, checkNetState, checkAudio
 * and operateStartRecorder, then RoomPresenter.setRoomSetting, OnSetRootCallBack and getRoomUrl,
 * and ends in OnOpenRoomUrlCallback, which starts the live service with mLiveDto. Selections are
 * kept in the TagCache and ServerLineCache singletons, and onDestroy unregisters the listeners
 * registered in initData and setListener under the same keys.
 */
package com.mireto.telecast.presentation.view.live.index;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.SimpleDrawerListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mediamaster.pushapi.Pusher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.support.RootUtil.RootTools;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CmdUtils;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.module.service.ReStartService;
import com.mireto.telecast.module.service.ReStartService.RestateState;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.model.dto.GameTagBeanList;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.model.dto.NewRoomDto;
import com.mireto.telecast.presentation.model.dto.PushServerBean;
import com.mireto.telecast.presentation.model.dto.RoomDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;
import com.mireto.telecast.presentation.model.dto2.live.index.PushServerListDto;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.bdlocation.BdLocation;
import com.mireto.telecast.presentation.presenter.livemessage.GiftPresenter;
import com.mireto.telecast.presentation.presenter.localapp.LocalAppManager;
import com.mireto.telecast.presentation.presenter.localapp.LocalAppManager.OnFilterGameTagListener;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.nettest.NetTestManager;
import com.mireto.telecast.presentation.presenter.nettest.NetTestManager.OnNetTestListener;
import com.mireto.telecast.presentation.presenter.notifycenter.AppSettingNotify;
import com.mireto.telecast.presentation.presenter.recommend.IndexRecommendPresenter;
import com.mireto.telecast.presentation.presenter.reddot.RedDotNotifyPresenter;
import com.mireto.telecast.presentation.presenter.reddot.RedDotNotifyPresenter.RedDotNotifyInterface;
import com.mireto.telecast.presentation.presenter.restart.IRestartCallBack;
import com.mireto.telecast.presentation.presenter.restart.RestartManager;
import com.mireto.telecast.presentation.presenter.room.GameTagListPresenter;
import com.mireto.telecast.presentation.presenter.room.LiveUtils;
import com.mireto.telecast.presentation.presenter.room.RoomPresenter;
import com.mireto.telecast.presentation.presenter.room.ServerLineCache;
import com.mireto.telecast.presentation.presenter.room.TagCache;
import com.mireto.telecast.presentation.presenter.room.TagCache.onRecentTagChangeListener;
import com.mireto.telecast.presentation.presenter.share.SharePresenter;
import com.mireto.telecast.presentation.view.adapters.wrap.CustomGameTagWrap;
import com.mireto.telecast.presentation.view.adapters.wrap.GameTagWrap;
import com.mireto.telecast.presentation.view.adapters.wrap.base.CommonAdapterType;
import com.mireto.telecast.presentation.view.adapters.wrap.base.OnWrapItemClickListener;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.splash.StartActivity;
import com.mireto.telecast.presentation.view.widgets.CustomBannerView;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;
import com.mireto.telecast.presentation.view.widgets.ZzStateView;
import com.mireto.telecast.presentation.view.widgets.ZzStateView.IRefreshListener;
import com.mireto.telecast.presentation.view.widgets.ZzStateView.NetState;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager.OnClickListenerContent;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;
import com.mireto.telecast.presentation.view.widgets.toast.util.OSJudgementUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the listener for tag-row clicks, state-view retries, dialog buttons,
 * speed-test results and red-dot updates, so each callback arrives in one of the methods of this
 * class.
 */
public class IndexActivity extends LiveBaseActivity implements
		OnWrapItemClickListener, IRefreshListener, OnClickListenerContent,
		OnNetTestListener, RedDotNotifyInterface {
	/**
	 * Tag passed to PushLogUtils for every log line written by this screen.
	 */
	private static final String TAG = "IndexActivity";
	/**
	 * Set only by the drawer listener's open and close callbacks; onKeyDown reads it so that Back
	 * closes the drawer instead of leaving the screen.
	 */
	private boolean isOpenDrawable = false;
	/**
	 * Filled only by OnUpdateUserInfoCallBack; until that succeeds, a click on the top user
	 * container does nothing.
	 */
	private User accountUser;

	// 侧滑
	private DrawerLayout mDrawerLayout;
	private TextView mbarTitle;
	/** 右上角图标 */
	private ImageView mRightIcon1;
	private ImageView mRightIcon2;

	// Top
	private View mUserContainer;
	private ImageView mUserIcon;
	private TextView mUserName;
	private TextView mUserRoom;
	private ImageView mSexIcon;
	private View mViewIdentityAuth;
	private HorizontalDynamicImageView userTitle;
	private ImageView mIvEarnsTips;
	private View mViewEarns;
	private TextView mTvFansCount;

	private View mGameTagContainer;// 游戏分类的父容器
	private EditText mEditLiveTitle;// 标题输入框
	private TextView mGameTitle;// 游戏分类


	private View mQxContainer;

	private View mGqContainer;

	private View mCqContainer;

	private TextView mQxTv;

	private TextView mGqTv;

	private TextView mCqTv;

	private TextView mStartRecorderBtn;// 开始录屏按钮

	private View mHScreenContainer;
	private View mVScreenContainer;

	private ImageView mleftIcon;

	private ImageView mrightIcon;

	private TextView mleftTv;

	private TextView mrightTv;
	/**
	 * Accumulates orientation, bitrate, game name, RTMP URL and startup info, and is handed to the
	 * live service and RestartManager once a push URL arrives.
	 */
	private LiveScreenDto mLiveDto;
	/** 侧滑内容区域 */
	private View mGameListContainer;
	private ListView mGameListView;
	private ZzStateView mStateView;
	private ZzStateView mServerLineStateView;

	// 版本号TextView
	private TextView appVersion;
	private TextView sdkVersion;

	/** 服务器线路 */
	private View mServerLineContainer;
	private View mViewSelectLineContainer;

	private DialogManager mDialogManager;

	// 线路item
	private TextView mTvServerLine;

	/**
	 * Static handle to the live instance, set in initData and cleared in onDestroy.
	 */
	public static IndexActivity indexActivity = null;
	private RoomPresenter mRoomPresenter;
	private SharePresenter mSharePresenter;
	private GameTag mCurrentTag;
	private GameTagListPresenter mGameTagPresenter;
	/**
	 * Last tier passed to checkFbl; the orientation buttons pass it back in so that switching
	 * orientation keeps the chosen tier.
	 */
	private int mCurrentFby;

	private CommonAdapterType<BaseItemDto> mAdapter;
	/**
	 * Kept as a field so the drawer listener can toggle its soft-keyboard flag on open and close.
	 */
	private CustomGameTagWrap mCustomTagWrap;
	private boolean isForce = false;

	// 播音
	private View mAnnounceContainer;
	private EditText mAnnounceEdit;
	private TextView mAnnounceBtn;

	private View myNotice;

	/**
	 * Panel currently shown in the drawer; operateOpenDrawalbe sets it before opening so
	 * onDrawerOpened knows which failed load to retry.
	 */
	private int DRAWABLE_TYPE;
	private final int DRAWABLE_TYPE_ANN = 1;
	private final int DRAWABLE_TYPE_TAG = 2;
	private final int DRAWABLE_TYPE_LINE = 3;

	/**
	 * Starts false, so opening the tag panel before any successful tag load triggers loadTagData.
	 */
	private boolean isLoadTagSuccess = false;
	/**
	 * Starts true, so the line panel retries getPushServer on open only after
	 * OnGetPushServerCallBack.onErrer has set it to false.
	 */
	private boolean isLoadPushServerLineSuccess = true;

	/** 所有服务推流线路集合 */
	private List<PushServerBean> mListPushServerLine;
	private GiftPresenter mGiftPresenter;
	/**
	 * Four line slots in layout order; onClick maps tv_line_item_1 to 4 onto indexes 0 to 3 for
	 * changeServerLine.
	 */
	private List<TextView> viewLines;

	public static final String SAVE_RECENT_TAG_KEY = "save_recent_tag_key";
	public static final String SAVE_ALL_TAG_KEY = "save_all_tag_key";

	public static final String SAVE_TAG_KEY = "save_tag_key";
	public static final String SAVE_TITLE_KEY = "save_title_key";
	public static final String SAVE_CURRENT_LIVE_KEY = "save_current_live_key";
	public static final String SAVE_CURRENT_ORIENTION_KEY = "save_current_oriention_key";
	public static final String SAVE_ALL_LINES_KEY = "save_all_lines_key";
	public static final String SAVE_ANN_KEY = "save_ann_key";
	/**
	 * Key under which the recent-tag listener is registered in setListener and removed in
	 * onDestroy.
	 */
	public static final String RECENT_CALLBACK_KEY = "recent_callback_key";
	/**
	 * Key under which the restart-state callback is registered in setListener and removed in
	 * onDestroy.
	 */
	public static final String INDEX_RESTART_KEY = "index_restart_key";
	public static final int SERVER_LINE_ACTIVE = 1;

	private ImageView mIvProtocolSelect;// 选择View
	/**
	 * Starts true; changeAgreeStatus flips it, and the start button shows a toast and stops while
	 * it is false.
	 */
	private boolean isAgreeProtocol = true;// 是否同意协议
	private CustomBannerView mBannerView;
	private IndexRecommendPresenter indexRecommendPresenter;
	private MyPersonCenterDto myPersonCenterDto;
	/**
	 * Agreement page URL taken from the profile response; goLookProtocol falls back to
	 * Paths.NEWAPI while it is empty.
	 */
	private String mProtocolUrl;
    private View mViewHadReadProtocol;
	private View mViewProtocol;
	@Override
	public int getLayoutId() {
		return R.layout.activity_index;
	}

	@Override
	public void initView() {
		findViewById(R.id.bar_left_icon).setOnClickListener(this);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		mbarTitle = (TextView) findViewById(R.id.home_actionbar_title);
		mRightIcon1 = (ImageView) findViewById(R.id.bar_right_icon1);
		mRightIcon2 = (ImageView) findViewById(R.id.bar_right_icon2);
		mRightIcon1.setVisibility(View.VISIBLE);// 设置右侧的图标为可见
		mRightIcon2.setVisibility(View.VISIBLE);
		mRightIcon1.setImageResource(R.drawable.login_icon_cesu);
		mRightIcon2.setImageResource(R.drawable.login_icon_shezhi);

		// Top
		mUserContainer = findViewById(R.id.index_top_container);
		mUserIcon = (ImageView) findViewById(R.id.index_user_icon);
		mUserName = (TextView) findViewById(R.id.index_user_name);
		mUserRoom = (TextView) findViewById(R.id.index_user_room);
		mSexIcon = (ImageView) findViewById(R.id.index_user_sex);
		mViewIdentityAuth = findViewById(R.id.index_user_identity_auth);
		userTitle = (HorizontalDynamicImageView) findViewById(R.id.index_user_title);
		mIvEarnsTips = (ImageView) findViewById(R.id.index_myearns_img);
		mViewEarns = findViewById(R.id.index_earns);
		mTvFansCount = (TextView) findViewById(R.id.inder_fans_count);

		mGameTagContainer = findViewById(R.id.index_game_tag_container);
		mEditLiveTitle = (EditText) findViewById(R.id.index_input_title_edit);
		mGameTitle = (TextView) findViewById(R.id.index_game_title);

		// 清析度
		mQxContainer = findViewById(R.id.index_qx_container);
		mGqContainer = findViewById(R.id.index_gq_container);
		mCqContainer = findViewById(R.id.index_cq_container);
		mQxTv = (TextView) findViewById(R.id.qx_tv);
		mGqTv = (TextView) findViewById(R.id.gq_tv);
		mCqTv = (TextView) findViewById(R.id.cq_tv);

		// 开始录屏按钮
		mStartRecorderBtn = (TextView) findViewById(R.id.index_start_recorder_btn);

		// 横竖屏
		mHScreenContainer = findViewById(R.id.index_h_recorder_container);
		mVScreenContainer = findViewById(R.id.index_v_recorder_container);
		mleftIcon = (ImageView) findViewById(R.id.index_v_recorder_icon);
		mrightIcon = (ImageView) findViewById(R.id.index_h_recorder_icon);
		mleftTv = (TextView) findViewById(R.id.index_v_recorder_title);
		mrightTv = (TextView) findViewById(R.id.index_h_recorder_title);

		// 侧滑
		mGameListContainer = findViewById(R.id.index_tag_container);
		mGameListView = (ListView) findViewById(R.id.index_game_list);
		mStateView = (ZzStateView) findViewById(R.id.index_state_view);
		mServerLineContainer = findViewById(R.id.index_server_line_container_2);
		mServerLineStateView = (ZzStateView) findViewById(R.id.index_server_line_state_view);

		// 编辑宣言
		mAnnounceContainer = findViewById(R.id.view_index_publish_container);
		mAnnounceEdit = (EditText) findViewById(R.id.announce_edit);
		mAnnounceBtn = (TextView) findViewById(R.id.save_announce);

		// Lets mStateView swap the game list for its loading or error layouts.
		mStateView.setContentView(mGameListView);

		appVersion = (TextView) findViewById(R.id.app_version);
		appVersion.setVisibility(View.GONE);
		sdkVersion = (TextView) findViewById(R.id.sdk_version);

		// 线路
		mViewSelectLineContainer = findViewById(R.id.index_server_line_container_1);
		mTvServerLine = (TextView) findViewById(R.id.index_server_line_title);

		myNotice = findViewById(R.id.index_notice);

		viewLines = new ArrayList<TextView>();
		viewLines.add((TextView) findViewById(R.id.tv_line_item_1));
		viewLines.add((TextView) findViewById(R.id.tv_line_item_2));
		viewLines.add((TextView) findViewById(R.id.tv_line_item_3));
		viewLines.add((TextView) findViewById(R.id.tv_line_item_4));

		mBannerView = (CustomBannerView) findViewById(R.id.id_index_banner);
		mIvProtocolSelect = (ImageView) findViewById(R.id.id_index_protocol_img);
		mViewHadReadProtocol = findViewById(R.id.id_index_had_read_protocol);
		mViewProtocol = findViewById(R.id.id_index_protocol);
		// Locking the drawer closed blocks swipe gestures only, so the drawer opens solely through
		// operateOpenDrawalbe's openDrawer call.
		initDrawer();
	}

	/**
	 * 标识是否显示新人指引
	 */
	private void showTips() {
		boolean isFirstIn = PreferencesUtils.loadPrefBoolean(this, "isFirstIn",
				true);
		if (isFirstIn) {
			mIvEarnsTips.setVisibility(View.VISIBLE);
			PreferencesUtils.savePrefBoolean(this, "isFirstIn", false);
		} else {
			mIvEarnsTips.setVisibility(View.GONE);
		}
	}

	private void initDrawer() {
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	@Override
	public void initData() {
		// Paired with unRegisterObserver in onDestroy; updates arrive in notifyRedDotChanged.
		RedDotNotifyPresenter.getInstance().registerObserver(this);

		indexActivity = this;
		mbarTitle.setText(getResources().getString(
				R.string.string_index_title));

		mRoomPresenter = new RoomPresenter(this);
		mSharePresenter = new SharePresenter(this);
		mGameTagPresenter = new GameTagListPresenter(this);
		mLiveDto = new LiveScreenDto();
		// 标签 (the cache is read for the orientation just below, so it is set up first)
		TagCache.getInstance().init(this);
		// Restores the saved orientation with 900000 as the starting tier; setScreenOriention
		// saves the orientation back and calls checkFbl, which needs mLiveDto created just above.
		setScreenOriention(TagCache.getInstance().getCurrentOriention(), 900000);

		mDialogManager = new DialogManager(this);

		// 用户信息
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			ImageLoader.getInstance().displayImage(user.getAvatar(), mUserIcon);
			mUserIcon.setTag(user.getAvatar());
			mUserName.setText(user.getNick());
			mUserRoom.setText(getResources().getString(R.string.string_room_num,
					user.getUser_id()));
			mTvFansCount.setText(String.format(getString(R.string.string_user_fans), CommenUtils.fansCountTrans(user.getFans())));
			
			// Any gender value that matches neither constant gets the same icon as WOMANGENDER.
			if(User.WOMANGENDER.equals(user.getGender())){
				mSexIcon.setImageResource(R.drawable.live_icon_nv);
			}else if(User.MANGENDER.equals(user.getGender())){
				mSexIcon.setImageResource(R.drawable.live_icon_nan);
			}else{
				mSexIcon.setImageResource(R.drawable.live_icon_nv);
			}
			if (User.IDENTITY_AUTH_YES == user.getIdentity_auth()) {
				mViewIdentityAuth.setVisibility(View.VISIBLE);
			} else {
				mViewIdentityAuth.setVisibility(View.GONE);
			}
			// The title image strip is shown only when the user has at least one title entry.
			if (user.getTitle() != null && user.getTitle().length > 0) {
				userTitle.setVisibility(View.VISIBLE);
				userTitle.setImgs(user.getTitle());
			} else {
				userTitle.setVisibility(View.GONE);
			}
		}
		// getAdapter assigns mAdapter, which parseBean on the next statement fills, so this call
		// has to come first.
		mGameListView.setAdapter(getAdapter());

		// Shows the cached recent and all-tag lists straight away, before the network load in
		// loadData replaces them.
		parseBean(TagCache.getInstance().getRecentTags(), TagCache
				.getInstance().getAllTags());

		// 推流线路
		ServerLineCache lineCache = ServerLineCache.getInstance();
		lineCache.init(getContext());
		// Draws cached lines now; if the cache holds none, initServerLine puts the line state view
		// into LOADING until getPushServer answers.
		initServerLine(lineCache.getServerLine());

		// 测速回调
		NetTestManager.getInstance().setOnNetTestListener(this);

		// 初始化礼物
		mGiftPresenter = new GiftPresenter(this);
		mGiftPresenter.initGiftSrc();

		String version = Device.getVersion(getContext());
		String jvarsion = Pusher.getVersion();
		String nVersion = Pusher.getNativeVersion();
		// Joins the pusher's Java and native versions with "--", so "a" and "b" become "a--b".
		String allVersion = jvarsion + "--" + nVersion;
		appVersion.setText(version);
		sdkVersion.setText(allVersion);
		checkUpgrade();// 检查更新
		uploadExcetpion();
		// Created here once; updateRecommend builds a new one only if this field is still null.
		indexRecommendPresenter = new IndexRecommendPresenter(this,
				mBannerView);
	}

	/**
	 * Slot 0 of viewLines is always the "default line" entry. Server line n is shown in slot n +
	 * 1, and lines beyond the last slot are not shown. Every slot is hidden first,
	 * so slots left over from a longer earlier list stay hidden.
	 */
	private void initServerLine(List<PushServerBean> serverLine) {
		// Keeps a reference to the list that is drawn, so changeServerLine and
		// OnGetPushServerCallBack.onErrer see the same entries.
		mListPushServerLine = serverLine;
		for (TextView view : viewLines) {
			view.setVisibility(View.INVISIBLE);
		}
		if (serverLine != null && serverLine.size() > 0) {

			boolean isUsingDefault = ServerLineCache.getInstance()
					.isUsingDefaultLine();
			TextView tv;

			// 选择默认线路
			if (isUsingDefault) {
				tv = viewLines.get(0);
				tv.setVisibility(View.VISIBLE);
				String title = getString(R.string.string_server_line_default_line);
				tv.setText(title);
				mTvServerLine.setText(String.format(
						getString(R.string.string_server_line_title), title));
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.shape_corner_item_check);
			} else {
				// 未选择默认线路
				tv = viewLines.get(0);
				tv.setVisibility(View.VISIBLE);
				String title = getString(R.string.string_server_line_default_line);
				tv.setText(title);
				tv.setTextColor(Color.parseColor("#999999"));
				tv.setBackgroundResource(R.drawable.shape_corner_item_normal);
			}
			int i = 1;
			for (PushServerBean bean : serverLine) {
				// Slot 0 is reserved, so only the first three beans fit; the loop stops at the
				// fourth.
				if (i >= viewLines.size()) {
					break;
				}
				tv = viewLines.get(i);
				tv.setVisibility(View.VISIBLE);
				tv.setText(bean.getTitle());
				// An active bean is drawn checked only while the default line is off; with the
				// default on, every bean slot is drawn unchecked.
				if (bean.getActive() == 1 && !isUsingDefault) {
					mTvServerLine.setText(String.format(
							getString(R.string.string_server_line_title),
							bean.getTitle()));
					tv.setTextColor(Color.WHITE);
					tv.setBackgroundResource(R.drawable.shape_corner_item_check);
				} else {
					tv.setTextColor(Color.parseColor("#999999"));
					tv.setBackgroundResource(R.drawable.shape_corner_item_normal);
				}
				i++;
			}
		} else {
			// An empty or missing list shows the loading state and leaves all four slots hidden.
			mServerLineStateView.show(NetState.LOADING);
		}
	}

	/************************************ 版本更新 *********************************************/
	private void checkUpgrade() {
	}

	/******************************************* 版本更新结束 ***********************************************/

	private CommonAdapterType getAdapter() {
		mAdapter = new CommonAdapterType<BaseItemDto>(this);
		GameTagWrap mTagWrap = new GameTagWrap();
		mTagWrap.setOnWrapItemClickListener(this);
		mCustomTagWrap = new CustomGameTagWrap();
		mCustomTagWrap.setOnWrapItemClickListener(this);

		mAdapter.addViewObtains(2, mCustomTagWrap);
		mAdapter.addViewObtains(1, mTagWrap);
		return mAdapter;
	}

	@Override
	public void setListener() {
		mViewEarns.setOnClickListener(this);
		mRightIcon1.setOnClickListener(this);
		mRightIcon2.setOnClickListener(this);

		mQxContainer.setOnClickListener(this);
		mGqContainer.setOnClickListener(this);
		mCqContainer.setOnClickListener(this);
		mStartRecorderBtn.setOnClickListener(this);
		mVScreenContainer.setOnClickListener(this);
		mHScreenContainer.setOnClickListener(this);

		mUserContainer.setOnClickListener(this);

		mAnnounceBtn.setOnClickListener(this);

		mSharePresenter.setOnClickListener(this);

		for (TextView tv : viewLines) {
			tv.setOnClickListener(this);
		}

		mGameTagContainer.setOnClickListener(this);
		mGameTitle.setOnClickListener(this);
		// Tag load results arrive in TagListCallBack, which rebuilds the list and updates
		// isLoadTagSuccess.
		mGameTagPresenter.setOnGameListCallBack(new TagListCallBack());

		mStateView.setOnRefreshListener(this);

		// The retry button on the line state view fetches the line list again.
		mServerLineStateView.setOnRefreshListener(new IRefreshListener() {

			@Override
			public void onNodataRefresh(View view) {
				getPushServer();
			}
		});
		mViewSelectLineContainer.setOnClickListener(this);

		mDrawerLayout.setDrawerListener(new SimpleDrawerListener() {

			@Override
			public void onDrawerClosed(View drawerView) {
				// On close the keyboard is hidden for both edit boxes, the custom-tag row is told
				// to hide its keyboard, and focus goes back to the title box.
				super.onDrawerClosed(drawerView);
				isOpenDrawable = false;
				DeviceUtils.hideIme(IndexActivity.this, mEditLiveTitle);
				DeviceUtils.hideIme(IndexActivity.this, mAnnounceEdit);
				if (mCustomTagWrap != null) {
					mCustomTagWrap.setHideSoft(true);
				}
				mEditLiveTitle.setFocusable(true);
				mEditLiveTitle.setFocusableInTouchMode(true);
				mEditLiveTitle.requestFocus();
				mEditLiveTitle.findFocus();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				isOpenDrawable = true;
				
				if (mCustomTagWrap != null) {
					mCustomTagWrap.setHideSoft(false);
				}
				// Retries only the panel being opened and only after its last load failed, so a
				// successful load is not repeated on every open.
				if (!isLoadTagSuccess && DRAWABLE_TYPE == DRAWABLE_TYPE_TAG) {

					loadTagData();
				}
				if (!isLoadPushServerLineSuccess && DRAWABLE_TYPE == DRAWABLE_TYPE_LINE) {
					getPushServer();
				}
				DeviceUtils.hideIme(IndexActivity.this, mEditLiveTitle);
				DeviceUtils.hideIme(IndexActivity.this, mAnnounceEdit);

			}
		});

		// While a restart runs, a blocking dialog driven by mRestartListener is shown; both the
		// finish and error states remove it.
		RestartManager.getInstance().registStateCallBack(INDEX_RESTART_KEY,
				new IRestartCallBack() {

					@Override
					public void onRestartState(RestateState rs) {
						switch (rs) {
						case RETARTING:
							mDialogManager.showDialog(DialogStyle.RESTART,
									mRestartListener);
							break;
						case RESTARTFINISH:
							mDialogManager.dismissDialog();
							break;
						case RESTARTERROR:
							mDialogManager.dismissDialog();
							break;
						}
					}
				});

		TagCache.getInstance().registOnTitleTagChangeListener(
				RECENT_CALLBACK_KEY, new onRecentTagChangeListener() {

					@Override
					public void onTitleChange(String title) {

					}

					@Override
					public void onTagChange(GameTag tag) {

					}

					// Only recent-tag changes matter here; they rebuild the whole drawer list
					// through parseBean.
					@Override
					public void onRecentTagChanges(List<GameTag> recent,
							List<GameTag> all) {
						parseBean(recent, all);
					}
				});
		myNotice.setOnClickListener(this);
		mViewProtocol.setOnClickListener(this);
		mIvProtocolSelect.setOnClickListener(this);
		mViewHadReadProtocol.setOnClickListener(this);
	}

	@Override
	public void onItemClick(View v, Object... obj) {
		switch (v.getId()) {
		case R.id.tv_left_item:

			operateTagGame(obj);
			break;
		case R.id.tv_right_item:
			operateTagGame(obj);
			break;
		case R.id.drawable_input_right_img:
			operateCustomtag(obj);
			break;
		default:
			break;
		}
	}

	/**
	 * Expects obj[0] to be the typed text; it is wrapped in a GameTag with the fixed id "10000"
	 * and then handled like a chosen list tag.
	 */
	private void operateCustomtag(Object[] obj) {
		if (obj != null) {

			String tagStr = (String) obj[0];
			GameTag tag = new GameTag();
			tag.setId("10000");
			tag.setName(tagStr);
			operateTagGame(new Object[] { tag });

		}
	}

	/**
	 * 游戏条目
	 * 
	 * @param obj
	 */
	private void operateTagGame(Object[] obj) {
		if (obj != null) {
			if (obj[0] instanceof GameTag) {
				mCurrentTag = (GameTag) obj[0];
				mGameTitle.setText(mCurrentTag.getName());
				TagCache.getInstance().saveCurrentTag(mCurrentTag);
				mDrawerLayout.closeDrawer(Gravity.END);
			}
		}
	}

	@Override
	public void onNodataRefresh(View view) {
		loadTagData();
	}

	@Override
	public void onClick(View view, Object... content) {
		switch (view.getId()) {
		case R.id.tv_cancel_common:
			mDialogManager.dismissDialog();
			break;
		case R.id.tv_yes_common:
			mDialogManager.dismissDialog();
			finish();
			break;
		case R.id.share_start_title:
			operateShare();
			break;
		}

	}

	/**
	 * Last step of the start checks; it goes straight on to operateStartRecorder.
	 */
	private void operateShare() {
		operateStartRecorder();
	}

	/**
	 * 选择线路后需要重新获取推流地址
	 */
	public void getPushServer() {
		User user = AccountManager.getInstance(this).getUser();
		if (user == null) {
			ActivityUtil.startLoginActivity(this);
			finish();
			return;
		}
		mRoomPresenter.getPushServer(user.getUser_id(), user.getUser_verify(),
				new OnGetPushServerCallBack());
	}

	@Override
	public void onCheckFinish(String result) {
		PushLogUtils.v(TAG, "ping回调  :" + (result == null ? "null" : result));
		ServerLineCache.getInstance().setDefaultLine(result);
	}

	/************************************************** 测速结束 *************************************/

	/************************************************* 我的消息红点 ****************************************/
	@Override
	public void notifyRedDotChanged(List<Integer> showPositions) {
		// The tips image is shown when at least one position is reported and hidden for null or an
		// empty list.
		if(showPositions!=null&&showPositions.size()>0){
			mIvEarnsTips.setVisibility(View.VISIBLE);
		}else{
			mIvEarnsTips.setVisibility(View.GONE);
		}
	}

	/** ****************************************游戏标签List******************************* */

	private void parseBean(List<GameTag> recent, List<GameTag> datas) {
		List<GameTagBeanList> recentLists = convert2List(recent,
				getString(R.string.string_recent_game_tag));
		List<GameTagBeanList> hotLists = convert2List(datas,
				getString(R.string.string_hot_game_tag));
		mAdapter.clear();
		GameTag customTag = new GameTag();
		customTag.setItemType(2);

		mAdapter.addBean(customTag);
		for (int i = 0; i < recentLists.size(); i++) {
			mAdapter.addBean(recentLists.get(i));
		}
		for (int i = 0; i < hotLists.size(); i++) {
			mAdapter.addBean(hotLists.get(i));
		}

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Packs tags into rows of at most two and puts the header only on the first row. Example: 5
	 * tags give [t1,t2], [t3,t4], [t5]; null or empty input returns an empty list.
	 */
	private List<GameTagBeanList> convert2List(List<GameTag> beans,
			String headertitle) {
		List<GameTagBeanList> datas = new ArrayList<GameTagBeanList>();
		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				if (datas.size() == 0
						|| datas.get(datas.size() - 1).getDatas().size() == 2) {
					GameTagBeanList b = new GameTagBeanList();
					b.setDatas(new ArrayList<GameTag>());
					b.getDatas().add(beans.get(i));
					if (datas.size() == 0) {
						b.setHeaderTitle(headertitle);
					}
					datas.add(b);
				} else {
					datas.get(datas.size() - 1).getDatas().add(beans.get(i));
				}
			}
		}
		return datas;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			boolean result = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (isOpenDrawable) {
					mDrawerLayout.closeDrawer(Gravity.END);
				} else {
					result = super.onKeyDown(keyCode, event);
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			return result;
		}
	
	/**
	 * The confirm button of this dialog reaches onClick(View, Object...), which finishes the
	 * activity.
	 */
	private void showExitApp(){
		mDialogManager.showDialog(DialogStyle.COMMON_INTOR, this,
				getResources().getString(R.string.string_exit_intro));
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_line_item_1:
			changeServerLine(0);
			break;
		case R.id.tv_line_item_2:
			changeServerLine(1);
			break;
		case R.id.tv_line_item_3:
			changeServerLine(2);
			break;
		case R.id.tv_line_item_4:
			changeServerLine(3);
			break;
		case R.id.bar_left_icon:
			finish();
			break;
		case R.id.bar_right_icon1:
			ActivityUtil.startSpeedTestActivity(getContext());
			break;
		case R.id.bar_right_icon2:
			ActivityUtil.startSettingActivity(getContext());
			break;
		case R.id.index_top_container:
			// Nothing happens until OnUpdateUserInfoCallBack has filled accountUser.
			if(accountUser!=null)
			ActivityUtil.startPersonInfoActivity(getContext(),
					accountUser.getMobile(), accountUser.getExp(),
					accountUser.getNext_exp(), accountUser.getIcon(),
					accountUser.getNick(),accountUser.getGender());
			break;
		case R.id.index_earns:
			ActivityUtil.startMineEarningActivity(getContext());
			break;
		case R.id.index_notice:
			operateOpenDrawalbe(DRAWABLE_TYPE_ANN);
			break;
		case R.id.index_game_tag_container:
			operateOpenDrawalbe(DRAWABLE_TYPE_TAG);
			break;
		case R.id.index_game_title:
			operateOpenDrawalbe(DRAWABLE_TYPE_TAG);
			break;
		case R.id.index_server_line_container_1:
			operateOpenDrawalbe(DRAWABLE_TYPE_LINE);
			break;
		case R.id.index_v_recorder_container:
			// 1 selects vertical and 0 horizontal; the current tier is passed along so checkFbl
			// reapplies it.
			setScreenOriention(1, mCurrentFby);
			break;
		case R.id.index_h_recorder_container:
			setScreenOriention(0, mCurrentFby);
			break;
		case R.id.index_qx_container:
			// The three tier buttons pass 600000, 900000 or 1300000 on to checkFbl, which hands
			// the same value to LiveUtils.setVideobitrate.
			checkFbl(600000);
			break;
		case R.id.index_gq_container:
			checkFbl(900000);
			break;
		case R.id.index_cq_container:
			checkFbl(1300000);
			break;
		case R.id.index_start_recorder_btn:
			// Order of the start checks: agreement ticked, then a bound phone number, then network
			// and permissions in checkNetState and checkAudio.
			if(!isAgreeProtocol){
				Toast.makeText(getContext(), getString(R.string.string_please_read_protocol), Toast.LENGTH_SHORT).show();
				return;
			}
			if(checkBindNumber()){
				checkNetState();
				}
			break;
		case R.id.id_index_protocol_img:
			changeAgreeStatus();
			break;
		case R.id.id_index_had_read_protocol:
			changeAgreeStatus();
			break;
		case R.id.id_index_protocol:
			goLookProtocol();
			break;
		case R.id.save_announce:
			// Saves the announcement text right away instead of waiting for the start button.
			TagCache.getInstance().saveIntro(
					mAnnounceEdit.getText().toString());

			mDrawerLayout.closeDrawer(Gravity.END);
			break;
		}

	}
	/**
	 * Uses the agreement URL from the profile when there is one, otherwise Paths.NEWAPI.
	 */
	private void goLookProtocol() {
		if(!TextUtils.isEmpty(mProtocolUrl)){
			ActivityUtil.startWebActivity(this, mProtocolUrl, getString(R.string.string_feiyun_protocol));
		}else{
			ActivityUtil.startWebActivity(this, Paths.NEWAPI, getString(R.string.string_feiyun_protocol));
		}
	
	}

	/**
	 * Turning agreement off greys the start button and the tick icon; turning it on restores both,
	 * and the flag flips after the drawables change.
	 */
	private void changeAgreeStatus() {
		if(isAgreeProtocol){
			mStartRecorderBtn.setBackgroundResource(R.drawable.shape_corner_item_uncheck);
			mIvProtocolSelect.setImageResource(R.drawable.icon_select_n);
		}else{
			mStartRecorderBtn.setBackgroundResource(R.drawable.shape_corner_item_check);
			mIvProtocolSelect.setImageResource(R.drawable.icon_select_pre);
		}
		isAgreeProtocol=!isAgreeProtocol;
		
	}

	private void uploadExcetpion() {
	}

	/**
	 * 设置游戏的方向： 横竖屏
	 * 
	 * @param oriention
	 *            0 ---横屏 1-----竖屏
	 */

	private void setScreenOriention(int oriention, int type) {
		mLiveDto.setOrientation(oriention);
		TagCache.getInstance().saveCurrentOrrention(oriention);
		if (oriention == 1) {
			mleftTv.setTextColor(getResources().getColor(
					R.color.color_index_oriention_check));
			mrightTv.setTextColor(getResources().getColor(
					R.color.color_fby_normal_tv));

			mleftIcon.setImageResource(R.drawable.login_icon_shuping_c);
			mrightIcon.setImageResource(R.drawable.login_icon_hengping);
		} else {
			mleftTv.setTextColor(getResources().getColor(
					R.color.color_fby_normal_tv));
			mrightTv.setTextColor(getResources().getColor(
					R.color.color_index_oriention_check));
			mleftIcon.setImageResource(R.drawable.login_icon_shuping);
			mrightIcon.setImageResource(R.drawable.login_icon_hengping_c);
		}
		checkFbl(type);
	}

	/**
	 * 切换线路服务器
	 * 
	 * @param i
	 */
	private void changeServerLine(int i) {
		if (mListPushServerLine != null && mListPushServerLine.size() >= i) {
			if (i == 0) {
				// Choosing the default again while it is already in use changes nothing and leaves
				// the drawer open.
				if (!ServerLineCache.getInstance().isUsingDefaultLine()) {
					ServerLineCache.getInstance().saveIsUsingDefaultLine(true);
					initServerLine(mListPushServerLine);
					mDrawerLayout.closeDrawer(Gravity.END);
				}

				PushLogUtils.v(TAG, "select default server line");
			} else {
				int j = i - 1;
				// Tapping the line that is already active while the default is off does nothing.
				if (mListPushServerLine.get(j).getActive() == 1
						&& !ServerLineCache.getInstance().isUsingDefaultLine()) {
					// 当前选中线路

				} else {
					if (mListPushServerLine != null) {
						int size = mListPushServerLine.size();
						for (int x = 0; x < size; x++) {
							if (x == j) {
								mListPushServerLine.get(j).setActive(1);
								PushLogUtils.v(
										TAG,
										"select "
												+ mListPushServerLine.get(j)
														.getTitle());
							} else {
								mListPushServerLine.get(x).setActive(0);
							}
						}
						ServerLineCache.getInstance().saveIsUsingDefaultLine(
								false);
						ServerLineCache.getInstance().saveServerLine(
								mListPushServerLine);
						initServerLine(mListPushServerLine);
						mDrawerLayout.closeDrawer(Gravity.END);
					}
				}
			}
		}
	}

	/**
	 * Shows exactly one of the three drawer panels; DRAWABLE_TYPE is set before opening so
	 * onDrawerOpened can check it.
	 */
	private void operateOpenDrawalbe(int type) {
		DRAWABLE_TYPE = type;
		switch (type) {
		case DRAWABLE_TYPE_ANN:
			mAnnounceContainer.setVisibility(View.VISIBLE);
			mGameListContainer.setVisibility(View.GONE);
			mServerLineContainer.setVisibility(View.GONE);
			break;
		case DRAWABLE_TYPE_TAG:
			mGameListContainer.setVisibility(View.VISIBLE);
			mAnnounceContainer.setVisibility(View.GONE);
			mServerLineContainer.setVisibility(View.GONE);
			break;
		case DRAWABLE_TYPE_LINE:
			mServerLineContainer.setVisibility(View.VISIBLE);
			mGameListContainer.setVisibility(View.GONE);
			mAnnounceContainer.setVisibility(View.GONE);
			break;
		}
		mDrawerLayout.openDrawer(Gravity.END);
	}

	@TargetApi(16)
	private void checkFbl(int type) {
		operateNormal();
		mCurrentFby = type;
		switch (type) {
		case 600000:
			mQxTv.setBackground(getResources().getDrawable(
					R.drawable.shape_check_fbl));
			mQxTv.setTextColor(getResources()
					.getColor(R.color.color_fby_check_tv));
			LiveUtils.setVideobitrate(this, mLiveDto, 600000);
			break;
		case 900000:
			mGqTv.setBackground(getResources().getDrawable(
					R.drawable.shape_check_fbl));
			mGqTv.setTextColor(getResources()
					.getColor(R.color.color_fby_check_tv));
			LiveUtils.setVideobitrate(this, mLiveDto, 900000);
			break;
		case 1300000:
			mCqTv.setBackground(getResources().getDrawable(
					R.drawable.shape_check_fbl));
			mCqTv.setTextColor(getResources()
					.getColor(R.color.color_fby_check_tv));
			LiveUtils.setVideobitrate(this, mLiveDto, 1300000);
			break;
		}
	}

	@TargetApi(16)
	private void operateNormal() {
		mQxTv.setBackground(getResources().getDrawable(
				R.drawable.shape_normal_fbl));
		mGqTv.setBackground(getResources().getDrawable(
				R.drawable.shape_normal_fbl));
		mCqTv.setBackground(getResources().getDrawable(
				R.drawable.shape_normal_fbl));
		mQxTv.setTextColor(getResources().getColor(R.color.color_fby_normal_tv));
		mGqTv.setTextColor(getResources().getColor(R.color.color_fby_normal_tv));
		mCqTv.setTextColor(getResources().getColor(R.color.color_fby_normal_tv));
	}

	/**
	 * Confirm logs the user out, opens the login screen and finishes this one; cancel only
	 * dismisses.
	 */
	private void operateExitLogin() {
		mDialogManager.showDialog(DialogStyle.COMMON_INTOR,
				new OnClickListenerContent() {

					@Override
					public void onClick(View view, Object... content) {
						switch (view.getId()) {
						case R.id.tv_cancel_common:
							mDialogManager.dismissDialog();
							break;
						case R.id.tv_yes_common:
							mDialogManager.dismissDialog();
							AccountManager.getInstance(
									IndexActivity.this.getContext()).logout();
							ActivityUtil.startLoginActivity(IndexActivity.this);
							finish();
							break;
						}

					}
				}, getResources().getString(R.string.string_exit_login));

	}

	/**
	 * Checks are run in order and the first failure shows its toast: title empty once spaces are
	 * removed (such as "   "), no game tag label, offline, then checkPhoneState.
	 */
	private void operateStartRecorder() {
		PushLogUtils.i(TAG, "operateStartRecorder");
		String liveTitle = mEditLiveTitle.getText().toString();
		String gameTitle = mGameTitle.getText().toString();
		String intro = mAnnounceEdit.getText().toString();

		if (liveTitle == null || liveTitle.replace(" ", "").length() == 0) {
			// 标题为空
			Toast.makeText(getContext(), R.string.live_title, Toast.LENGTH_SHORT).show();

		} else if (TextUtils.isEmpty(gameTitle)) {
			// 标签为空
			Toast.makeText(getContext(), R.string.live_tag, Toast.LENGTH_SHORT).show();

		} else if (!Device.isOnline(this)) {
			// 网络不可用
			Toast.makeText(getContext(), R.string.network_errer, Toast.LENGTH_SHORT).show();
			
		}  else if (checkPhoneState()) {

			// Only after every check passes are the game name and the edited fields written, so a
			// failed attempt leaves the caches unchanged.
			mLiveDto.setGamename(gameTitle);

			// 缓存编辑内容
			TagCache.getInstance().saveTitle(liveTitle);
			TagCache.getInstance().saveIntro(intro);
			//保存最近的游戏标签
			TagCache.getInstance().saveRecentTag(
					TagCache.getInstance().getCurrentTag());
			// 设置房间
			mDialogManager.showDialog(DialogStyle.LOADING, null,
					"正在获取推流地址");
			// First network step: OnSetRootCallBack receives the result and goes on to request the
			// push URL.
			mRoomPresenter.setRoomSetting(this, liveTitle, gameTitle,
					intro, new OnSetRootCallBack());

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (QikeApplication.mHost == null) {
			// A missing host is rebuilt from the stored host data, and the screen finishes if that
			// still leaves it null.
			StartActivity.initLiveHost(StartActivity.getHostDto(this));
			if (QikeApplication.mHost == null) {
				finish();
			}
		}
		// 检查是否登录
		if (AccountManager.getInstance(this).getUser() == null) {
			finish();
			return;
		}
		if (isForce) {
			checkUpgrade();
		}
		updataGameTag();
		updateUserInfo();
		AppSettingNotify.getInstance(this).goSettings(this);

		//检测重新开播
		if(ReStartService.RETATESTATE==RestateState.RESTARTERROR){
			ActivityUtil.startLiveInfoActivity(this);
		}
		// 主播推荐位
		updateRecommend();
	}
	@Override
	public void onPause() {
		// Banner rotation is stopped while the screen is in the background; onResume fetches
		// recommendation data again.
		super.onPause();
		mBannerView.closeTraining();
	}
	
	private void updateRecommend() {
		if(indexRecommendPresenter==null){
			indexRecommendPresenter = new IndexRecommendPresenter(this,
					mBannerView);
		}
		indexRecommendPresenter.getIndexRecommendDatas();
	
	}

	private void updateUserInfo() {
		User user = AccountManager.getInstance(this).getUser();
		if (user == null) {
			finish();
			return;
		}
		// The profile response reaches OnUpdateUserInfoCallBack, which refreshes the top area,
		// accountUser and the start button.
		mRoomPresenter.updateUserInfo("1", new OnUpdateUserInfoCallBack());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		indexActivity = null;
		TagCache.getInstance().unRegistOnTitleTagChangeListener(
				RECENT_CALLBACK_KEY);
		RedDotNotifyPresenter.getInstance().unRegisterObserver(this);
		NetTestManager.getInstance().unRegistNetTestListener();
		RestartManager.getInstance().unRegistStateCallBack(INDEX_RESTART_KEY);

	}

	/**
	 * Only non-empty cached values overwrite the fields, and the cursor goes to the end of
	 * restored text. If an IndexOutOfBoundsException is thrown, the remaining fields in the block
	 * are not filled.
	 */
	private void updataGameTag() {
		String roomName = TagCache.getInstance().getTitle();
		GameTag tag = TagCache.getInstance().getCurrentTag();
		String intro = TagCache.getInstance().getIntro();
		try {
			if (!TextUtils.isEmpty(roomName)) {
				mEditLiveTitle.setText(roomName);
				mEditLiveTitle.setSelection(roomName.length());
			}

			if (tag != null) {
				mGameTitle.setText(tag.getName());
			}

			if (!TextUtils.isEmpty(intro)) {
				mAnnounceEdit.setText(intro);
				mAnnounceEdit.setSelection(intro.length());
			}

		} catch (IndexOutOfBoundsException e) {
		}
	}

	/**
	 * Last step of the start chain. On success it needs a NewRoomDto with a non-null RTMP address;
	 * it then fills mLiveDto, starts the live service, hands the same DTO to RestartManager and
	 * shows a toast when the countdown is above 0.
	 */
	class OnOpenRoomUrlCallback implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			if (obj != null && obj instanceof NewRoomDto) {
				NewRoomDto dto = (NewRoomDto) obj;
				RoomDto roomDto = dto.getPush_url();
				if (roomDto != null && roomDto.getRtmp() != null) {
					PushLogUtils.i(TAG, "OnOpenRoomUrlCallback_callbackResult:"
							+ roomDto.getRtmp());

					// 视频直播地址
					mLiveDto.setRtmp_url(roomDto.getRtmp());
					mLiveDto.setIsRestart(false);
					mLiveDto.setStartup_info(dto.getStartup_info());
					ActivityUtil.startLiveService(IndexActivity.this, mLiveDto);
					// 停推重启的数据
					RestartManager.getInstance().startRestart(
							IndexActivity.this, mLiveDto);
					mDialogManager.dismissDialog();
					if (dto.getIdentity_auth_countdown() > 0) {
						Toast.makeText( getContext(), getResources().getString(R.string.string_last_day_hint,
								"" + dto.getIdentity_auth_countdown()),
								Toast.LENGTH_LONG).show();
					}

				}
			}
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			// Error codes lead to different screens: 2003 and 2006 show the ban window with the
			// server message; 2021, 2022 and 2023 show an image dialog whose tap opens
			// bind-number, real-name or bind-card screens; 2025 and 2024 open status screens;
			// other codes go to ErrorCodeOperate.
			PushLogUtils.i(TAG, "OnOpenRoomUrlCallback_onErrer:" + code
					+ "meg:" + msg);
			mDialogManager.dismissDialog();
			if (code == 2003
					|| code == 2006) {
				FlowManager.getInstance().showBanWindow(msg);
			} else if (code == 2021) {
				mDialogManager.showDialog(DialogStyle.COMMON_IMAGE,
						new OnClickListenerContent() {

							@Override
							public void onClick(View view, Object... content) {
								switch (view.getId()) {

								case R.id.id_dialog_common_image_iv:
									ActivityUtil
											.startBindNumberInfoActivity(IndexActivity.this);
									mDialogManager.dismissDialog();
									break;
								}
							}
						}, R.drawable.need_auth_tips);
			} else if (code == 2022) {
				mDialogManager.showDialog(DialogStyle.COMMON_IMAGE,
						new OnClickListenerContent() {

							@Override
							public void onClick(View view, Object... content) {
								switch (view.getId()) {

								case R.id.id_dialog_common_image_iv:
									ActivityUtil
											.startRealNameActivity(IndexActivity.this);
									mDialogManager.dismissDialog();
									break;
								}
							}
						}, R.drawable.need_auth_tips);
			} else if (code == 2023) {
				mDialogManager.showDialog(DialogStyle.COMMON_IMAGE,
						new OnClickListenerContent() {

							@Override
							public void onClick(View view, Object... content) {
								switch (view.getId()) {

								case R.id.id_dialog_common_image_iv:
									ActivityUtil
											.startBindYinCardActivity(IndexActivity.this);
									mDialogManager.dismissDialog();
									break;
								}
							}
						}, R.drawable.need_auth_tips);
			} else if (code == 2025) {
				ActivityUtil.startBindCardSuccessActivity(getContext());
			} else if (code == 2024) {
				ActivityUtil.startRealNameStatusActivity(getContext());
			} else {
				ErrorCodeOperate.operateCode(IndexActivity.this, code, msg);
			}
		}

	}

	/**
	 * Second step of the start chain: once the room settings are accepted, the loading dialog is
	 * dismissed and the push URL is requested.
	 */
	class OnSetRootCallBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			mDialogManager.dismissDialog();
			PushLogUtils.i(TAG, "OnSetRootCallBack_callbackResult");
			mRoomPresenter.getRoomUrl(new OnOpenRoomUrlCallback());
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			mDialogManager.dismissDialog();
			PushLogUtils.i(TAG, "OnSetRootCallBack_onErrer" + code + "message:"
					+ msg);
			ErrorCodeOperate.operateCode(IndexActivity.this, code, msg);
		}

	}

	/**
	 * The button tag stores which style was last applied ("0" trial text, "1" normal), so the
	 * style is set only when it changes. The tag starts null, so the first call always applies a
	 * style; the trial style changes only the text.
	 */
	private void changeStartRecordButtonSytle() {
		if(myPersonCenterDto!=null&&myPersonCenterDto.getTry_author()!=null&&myPersonCenterDto.getTry_author()==1){
			if(!"0".equals(mStartRecorderBtn.getTag())){
				mStartRecorderBtn.setTag("0");
				mStartRecorderBtn.setText(getString(R.string.string_index_try_author));
			}

		}else{
			if(!"1".equals(mStartRecorderBtn.getTag())){
				mStartRecorderBtn.setText(getString(R.string.string_start_recorder));
				mStartRecorderBtn.setBackgroundResource(R.drawable.shape_corner_item_check);
				mStartRecorderBtn.setTextColor(Color.WHITE);
				mStartRecorderBtn.setTag("1");
			}
		}
	}

	/**
	 * Returns true at once when Device.getSysVersion() is above 20. Otherwise it needs root to be
	 * available and access granted; if not, it shows a toast and returns false.
	 */
	private boolean checkPhoneState() {
		int version = Device.getSysVersion();
		if (version > 20) {
			return true;
		} else {
			// 判断是否具有root权限
			if (CmdUtils.haveRoot() || RootTools.isRootAvailable()) {
				if (RootTools.isAccessGiven()) {
					// 获取ROOT权限
					return true;
				}
			}
			Toast(getContext().getResources().getString(
					R.string.string_no_powder_info));
		}
		return false;
	}
	/**
	 * Returns false without any message when no user is stored. An empty or null mobile number
	 * shows a dialog whose image tap opens the bind-number screen.
	 */
	private boolean checkBindNumber( ) {
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			if (user.getMobile() != null && !"".equals(user.getMobile())) {
				return true;
			} else {
				mDialogManager.showDialog(DialogStyle.COMMON_IMAGE,
						new OnClickListenerContent() {

							@Override
							public void onClick(View view, Object... content) {
								switch (view.getId()) {

								case R.id.id_dialog_common_image_iv:
									ActivityUtil
											.startBindNumberInfoActivity(IndexActivity.this);
									mDialogManager.dismissDialog();
									break;
								}
							}
						}, R.drawable.need_auth_tips);
				return false;
			}
		}
		return false;
	}
	/**
	 * Offline shows a toast and stops. A connection type other than "WIFI" asks for confirmation,
	 * and only confirming continues to checkAudio; Wi-Fi continues at once.
	 */
	private void checkNetState() {
		if (!Device.isOnline(this)) {
			// 网络不可用
			Toast.makeText(getContext(), R.string.network_errer, Toast.LENGTH_SHORT).show();
		} else {
			// 非WiFi状态
			if (!"WIFI".equals(Device.getConnectTypeName(this))) {
				mDialogManager.showDialog(DialogStyle.COMMON_INTOR,
						new OnClickListenerContent() {

							@Override
							public void onClick(View view, Object... content) {
								switch (view.getId()) {
								case R.id.tv_cancel_common:
									mDialogManager.dismissDialog();
									break;
								case R.id.tv_yes_common:
									mDialogManager.dismissDialog();
									checkAudio();
									break;
								}
							}
						}, getResources()
								.getString(R.string.string_mobile_net_tips));
			} else {
				checkAudio();
			}
		}
	}

	/**
	 * Button handler for the restart dialog: cancel stops the restart, confirm sends the task to
	 * the background.
	 */
	private OnClickListenerContent mRestartListener = new OnClickListenerContent() {

		@Override
		public void onClick(View view, Object... content) {
			switch (view.getId()) {
			case R.id.tv_cancel_common:
				RestartManager.getInstance().closeRestart(IndexActivity.this);
				break;
			case R.id.tv_yes_common:
				moveTaskToBack(true);
				break;
			}
		}
	};

	/**
	 * When the profile requires GPS (flag equal to 1), the start stops if none of the three
	 * location permissions is granted or GPS is off; with no profile loaded this check is skipped.
	 * Then audio recording is checked, and on MIUI 8 the overlay permission as well.
	 */
	private void checkAudio() {

		PushLogUtils.i(TAG, "checkAudio");

		if(myPersonCenterDto!=null&&myPersonCenterDto.getForce_gps_address()!=null&&myPersonCenterDto.getForce_gps_address()==1){
			if (!DeviceUtils.checkGPSPermission(getContext())
					&& !DeviceUtils.checkCoarseLocationGPSPermission(getContext())
					&& !DeviceUtils.checkFineLocationGPSPermission(getContext())) {
				mDialogManager.showDialog(DialogStyle.COMMON_INTOR,
						gpsPermissListener, "响应国家要求，开启直播必须允许GPS定位权限", "取消", "去设置");
				return;
			}else if (!BdLocation.getInstance().isOpenGPS()) {
				mDialogManager.showDialog(DialogStyle.COMMON_INTOR,
						openGpsListener, "必须打开GPS定位权限才可直播", "取消", "去设置");
				return;
			}
		}

		if (Device.checkAudioRecord(this)) {

			if (OSJudgementUtil.isMIUI8()) {
				if (!DeviceUtils.checkAlertWindowPermission(this)) {
					mDialogManager.showDialog(DialogStyle.WINDOWPERMISSIION,
							mPermissListener);
				} else {
					operateShare();
				}
			} else {

				operateShare();
			}
		} else {

			// Without audio-record access, a floating audio window is shown instead of starting.
			FlowManager.getInstance().showAudioWindow(true);
		}
	}

	@Override
	public void loadData() {
		loadTagData();
		getPushServer();
	}

	private void loadTagData() {
		// The loading view is shown only while the adapter is empty, so existing rows stay visible
		// during a refresh.
		if (mAdapter != null && mAdapter.getCount() == 0) {
			mStateView.show(NetState.LOADING);
		}
		Log.i("test", "加载游戏标签");
		mGameTagPresenter.startRequestTag();
	}


	/**
	 * Cancel still starts the broadcast without the overlay permission; confirm only opens the app
	 * settings.
	 */
	private OnClickListenerContent mPermissListener = new OnClickListenerContent() {
		@Override
		public void onClick(View view, Object... content) {
			switch (view.getId()) {

			case R.id.tv_cancel_common:
				mDialogManager.dismissDialog();
				operateShare();
				break;
			case R.id.tv_yes_common:
				mDialogManager.dismissDialog();
				DeviceUtils.startAppSettignActivity(IndexActivity.this);
				break;
			}
		}
	};
	
	private OnClickListenerContent openGpsListener = new OnClickListenerContent() {
		@Override
		public void onClick(View view, Object... content) {
			switch (view.getId()) {
			case R.id.tv_cancel_common:
				mDialogManager.dismissDialog();
				break;
			case R.id.tv_yes_common:
				mDialogManager.dismissDialog();
				DeviceUtils.startGpsSettignActivity(IndexActivity.this);
				break;
			}
		}
	};
	// 授权GPS权限
	private OnClickListenerContent gpsPermissListener = new OnClickListenerContent() {
		@Override
		public void onClick(View view, Object... content) {
			switch (view.getId()) {
			case R.id.tv_cancel_common:
				mDialogManager.dismissDialog();
				break;
			case R.id.tv_yes_common:
				mDialogManager.dismissDialog();
				DeviceUtils.startAppSettignActivity(IndexActivity.this);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mSharePresenter.operateActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Null until initData has created the gift presenter.
	 */
	public GiftPresenter getmGiftPresenter() {
		return mGiftPresenter;
	}

	/**
	 * Dismisses the dialog in both outcomes and passes errors to ErrorCodeOperate.
	 */
	class OnCloseRoomCalLBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			mDialogManager.dismissDialog();
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			mDialogManager.dismissDialog();
			ErrorCodeOperate.operateCode(IndexActivity.this, code, msg);
		}
	}

	class TagListCallBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			if (obj != null) {
				List<GameTag> datas = (List<GameTag>) obj;
				parseBean(TagCache.getInstance().getRecentTags(), datas);
				TagCache.getInstance().saveAllTags(datas);

				LocalAppManager.getInstance().filterLocalApp(
						IndexActivity.this, datas,
						new OnFilterGameTagListener() {

							@Override
							public void onFilterTag(List<GameTag> fiterTag) {
								parseBean(
										TagCache.getInstance().getRecentTags(),
										fiterTag);
								TagCache.getInstance().saveAllTags(fiterTag);
							}
						});
			}

			isLoadTagSuccess = true;
			mStateView.show(NetState.CONTENT);
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			// A failed refresh keeps the rows already on screen and shows the error view only when
			// the adapter is empty.
			isLoadTagSuccess = false;
			if(mAdapter!=null&&mAdapter.getCount()>0){
				mStateView.show(NetState.CONTENT);
			}else{
				mStateView.show(NetState.LOADERROR);
			}
		}
	}

	class OnGetPushServerCallBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			if (obj != null && obj instanceof PushServerListDto) {
				PushServerListDto dto = (PushServerListDto) obj;
				List<PushServerBean> list = dto.getList();
				if (list != null && list.size() > 0) {
					initServerLine(list);
					ServerLineCache.getInstance().saveServerLine(list);
				}
				isLoadPushServerLineSuccess = true;
				mServerLineStateView.show(NetState.CONTENT);
			}

			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			// Marks the load as failed so the next opening of the line panel retries, and keeps
			// cached lines visible if there are any.
			isLoadPushServerLineSuccess = false;
			if(mListPushServerLine!=null&&mListPushServerLine.size()>0){
				mServerLineStateView.show(NetState.CONTENT);
			}else{
				mServerLineStateView.show(NetState.LOADERROR);
			}
		}

	}

	class OnSelectPushServerCallBack implements BaseCallbackPresenter {

		/**
		 * After the server accepts a line, the line list is fetched again so the active flags come
		 * from the server.
		 */
		@Override
		public boolean callbackResult(Object obj) {
			Toast.makeText(IndexActivity.this, "线路选择成功", Toast.LENGTH_SHORT)
					.show();
			getPushServer();
			mDialogManager.dismissDialog();
			mDrawerLayout.closeDrawer(Gravity.END);
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			Toast.makeText(IndexActivity.this, "线路选择失败,请重试!",
					Toast.LENGTH_SHORT).show();
			mDialogManager.dismissDialog();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String index_value = intent.getStringExtra("live2indexkey");
			if (!TextUtils.isEmpty(index_value)
					&& "live2indexvalue".equals(index_value)) {
				int startRecodeTime = RoomPresenter.getStartRecodeTime();
				if (startRecodeTime > 0) {
					ActivityUtil.startLiveResultActivity(IndexActivity.this);
				}
			}
		}
	}

	class OnUpdateUserInfoCallBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			try {
				if (obj != null && obj instanceof MyPersonCenterDto) {
					myPersonCenterDto = (MyPersonCenterDto) obj;
					String setString = myPersonCenterDto.getGender();
					if (setString != null && "man".equals(setString)) {
						mSexIcon.setImageResource(R.drawable.ic_man_blue);
					} else if (setString != null && "woman".equals(setString)) {
						mSexIcon.setImageResource(R.drawable.ic_woman_red);
					} else if (setString != null && "男".equals(setString)) {
						mSexIcon.setImageResource(R.drawable.ic_man_blue);
					} else if (setString != null && "女".equals(setString)) {
						mSexIcon.setImageResource(R.drawable.ic_woman_red);
					} else {
						mSexIcon.setImageResource(R.drawable.ic_man_blue);
					}
					if (User.IDENTITY_AUTH_YES == Integer.parseInt(myPersonCenterDto.getIdentity_auth())) {
						mViewIdentityAuth.setVisibility(View.VISIBLE);
					} else {
						mViewIdentityAuth.setVisibility(View.GONE);
					}
					if (myPersonCenterDto.getTitle() != null && myPersonCenterDto.getTitle().length > 0) {
						userTitle.setVisibility(View.VISIBLE);
						userTitle.setImgs(myPersonCenterDto.getTitle());
					} else {
						userTitle.setVisibility(View.GONE);
					}
					ImageLoader.getInstance().displayImage(
							myPersonCenterDto.getAvatar(), mUserIcon);
					mUserIcon.setTag(myPersonCenterDto.getAvatar());
					mUserName.setText(myPersonCenterDto.getNick());
					mUserRoom.setText(getResources().getString(R.string.string_room_num, myPersonCenterDto.getUser_id()));
					mTvFansCount.setText(String.format(getString(R.string.string_user_fans), CommenUtils.fansCountTrans(Integer.parseInt(myPersonCenterDto.getFans()))));
					// The stored user is updated with the fresh profile and saved through
					// updateUser; next_exp is set only when the level's upneed is non-null.
					accountUser = AccountManager.getInstance(getContext()).getUser();
					if (accountUser != null) {
						accountUser.setAvatar(myPersonCenterDto.getAvatar());
						accountUser.setGender(myPersonCenterDto.getGender());
						accountUser.setNick(myPersonCenterDto.getNick());
						accountUser.setFans(Integer.parseInt(myPersonCenterDto.getFans()));
						accountUser.setIdentity_auth(Integer.parseInt(myPersonCenterDto.getIdentity_auth()));
						accountUser.setIcon(myPersonCenterDto.getLv().getIcon());
						accountUser.setExp(Integer.parseInt(myPersonCenterDto.getLv().getExp()));
						if (myPersonCenterDto.getLv().getUpneed() != null) {
							accountUser.setNext_exp(Integer.parseInt(myPersonCenterDto.getLv().getUpneed()));
						}
						accountUser.setMobile(myPersonCenterDto.getMobile());
						accountUser.setTitle(myPersonCenterDto.getTitle());
						AccountManager.getInstance(getContext()).updateUser(accountUser);
					}
					 mProtocolUrl = myPersonCenterDto.getFylagreement();
					changeStartRecordButtonSytle();

				}
			} catch (java.lang.Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			// Errors from the profile refresh go to newOperateCode rather than operateCode.
			ErrorCodeOperate.newOperateCode(getContext(), code, msg);
		}

	}

}
