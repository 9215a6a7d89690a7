/*
 * Runs the broadcaster's live-room screen: it starts the push recorder from the LiveScreenDto
 * passed in the intent, shows chat and gift messages with an unread badge, and lets the host pick
 * a game tag from a locked side drawer. It also drives a call-fans countdown and request, private
 * mode, a face countdown and a custom background saved per user. initView binds the views that
 * initData and setListener later dereference. setListener registers the activity with many
 * singleton managers under string keys, and destoryData removes those registrations. destoryData
 * is reached from both finish and onDestroy, guarded by isDestory so it runs once. The static
 * msgActivity lets other code close the running screen.
 */
package com.mireto.telecast.presentation.view.live.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.model.dto.GameTagBeanList;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.live.IsCallFansDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livemessage.DmPresenter;
import com.mireto.telecast.presentation.presenter.livemessage.MessageNotifyManager;
import com.mireto.telecast.presentation.presenter.livemessage.NetworkSpeedPresenter;
import com.mireto.telecast.presentation.presenter.livemessage.PopupWindowManager;
import com.mireto.telecast.presentation.presenter.livepush.FaceManager;
import com.mireto.telecast.presentation.presenter.livepush.PushManager;
import com.mireto.telecast.presentation.presenter.livepush.PushPresenter;
import com.mireto.telecast.presentation.presenter.localapp.LocalAppUtils;
import com.mireto.telecast.presentation.presenter.notifycenter.DiloagFlowNotifyManager;
import com.mireto.telecast.presentation.presenter.play.SendRedPacketPresenter;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenterYb;
import com.mireto.telecast.presentation.presenter.restart.RestartManager;
import com.mireto.telecast.presentation.presenter.room.BanPresenter;
import com.mireto.telecast.presentation.presenter.room.CallFansPresenter;
import com.mireto.telecast.presentation.presenter.room.GetRoomNum;
import com.mireto.telecast.presentation.presenter.room.HouseManager;
import com.mireto.telecast.presentation.presenter.room.MenuInfoPresenter;
import com.mireto.telecast.presentation.presenter.room.RoomPresenter;
import com.mireto.telecast.presentation.presenter.room.TagCache;
import com.mireto.telecast.presentation.presenter.share.SharePresenter;
import com.mireto.telecast.presentation.presenter.ween.WeenManager;
import com.mireto.telecast.presentation.presenter.ween.WeenViewPresenter;
import com.mireto.telecast.presentation.view.adapters.wrap.CustomGameTagWrap;
import com.mireto.telecast.presentation.view.adapters.wrap.GameTagWrap;
import com.mireto.telecast.presentation.view.adapters.wrap.MsgGiftWrap;
import com.mireto.telecast.presentation.view.adapters.wrap.MsgItemWrap;
import com.mireto.telecast.presentation.view.adapters.wrap.base.CommonAdapterType;
import com.mireto.telecast.presentation.view.adapters.wrap.base.OnWrapItemClickListener;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.live.rank.RankContainerActivity;
import com.mireto.telecast.presentation.view.widgets.MoveRelativeLayout;
import com.mireto.telecast.presentation.view.widgets.cuspopupwindow.PopupWinManagerYb;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;
import com.mireto.telecast.presentation.view.widgets.toast.ToastCompat;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback interfaces of the message, tag, dialog, flow-notify, network-speed,
 * settings-popup, background and face managers, so the activity itself is the listener passed to
 * each of them.
 */
public class MainMessageActivity extends LiveBaseActivity implements MessageNotifyManager.IOnMessageComeCallBack,
		OnWrapItemClickListener, TagCache.OnTitleTagChangeListener, DialogManager.OnClickListenerContent,
		DiloagFlowNotifyManager.OnFlowNotify, NetworkSpeedPresenter.OnUpdateNetWorkSpeedListener,
		PopupWindowManager.OnSettingListener,PopupWinManagerYb.OnUseDefaultBgListener,FaceManager.OnLookFaceListener {
	/**
	 * Key for the anonymous recent-tag listener registered on TagCache; it differs from
	 * TITLE_CHANGE_KEY so both registrations coexist and destoryData can remove each one
	 * separately.
	 */
	public static final String MESSAGE_RECENT_CALLBACK_KEY="message_recent_callback_key";
	private CallFansPresenter callFansPresenter;
	private MenuInfoPresenter mInfoPrensenter;
	private View mNotSpeakContainer;//静音
	private View mHmangerContainer;//房间管理
	private View mCallFansContainer;
	private View mSettingContainer;//设置
	private View mBanListContainer;//屏蔽列表
	private View mSentMsgContainer;
	private View mShareContainer;
	private View mChangeBackgroundContainer;//更换屏幕背景
	private View mTopTitleContainer;
	private View mSentDmContainer;
	private View mUpdateInfo;
	private View mChatMesageBg;// 发送信息背景
	private ListView mMegListview;
	private EditText mSentEt;
	private DrawerLayout mDrawerLayout;
	private ImageView mCloseSentDm;
	private Button mSentBtn;
	private SendRedPacketPresenter sendRedPacketPresenter;
	private RelativeLayout rl_unread;
	private TextView tv_unread;
	private TextView mOnlineTv;
	private TextView mTvNetSpeed;//网速显示
	private RoomPresenter mRoomPresenter;
	private TextView mGameTagTv;
	private GameTag mCheckTag;
	private CommonAdapterType<MessDto> mAdapter;
	private View mGameListContainer;
	private ListView mGameListView;
	private DialogManager mDialogManager;
	private LiveScreenDto mDto;
	/**
	 * Set in initData and cleared in destoryData or before a restart; null means no live screen is
	 * running, which makes ExitMainMessage a no-op.
	 */
	public  static MainMessageActivity msgActivity;
	/**
	 * Same string value as mPrivateListener_key, but the two are used with different managers
	 * (MessageNotifyManager and PushManager).
	 */
	private String MAIN_MEG_KEY="main_message_key";
	/**
	 * Prefix of the preference key holding the background image path; the user id is appended so
	 * each account keeps its own background.
	 */
	private String MAIN_MEG_BG_KEY="main_message_bg_key";
	/**
	 * Set when the screen is being left on purpose (exit or room closed), so onStop closes the
	 * floating window instead of showing the index flow window.
	 */
	private boolean isStop;
	/**
	 * Makes destoryData run its teardown only once, although both finish and onDestroy call it.
	 */
	private boolean isDestory=false;
	private String TITLE_CHANGE_KEY="title_change_key0";
	private String EXIT_KEY_MAIN="exit_key_main";
	private CommonAdapterType mDrawerAdapter;
	private WeenViewPresenter mWeenViewPresenter;
	/**
	 * Messages that arrived while the list was not scrolled to the end; reset whenever the last
	 * item becomes visible.
	 */
	private int mUnReadNum=0;
	private BanPresenter mBanPresenter;
	/**
	 * Recomputed by the scroll listener; decides whether a new message scrolls the list or raises
	 * the unread badge.
	 */
	private boolean mLastItemVisible;
	private TextView mBtnPrivateModel;//私密关
	private TextView mBtnRank;//贡献榜
	private String mPrivateListener_key="main_message_key";
	/**
	 * Set true in onResume and false when the rank screen is opened, so repeated taps before
	 * returning start RankContainerActivity only once.
	 */
	private boolean isActive;
	private SharePresenter mSharePresenter;
	/**
	 * Set when a tag is picked in the drawer and consumed, then reset, in onDrawerClosed.
	 */
	private boolean isChangeTag=false;
	private PopupWindowManager mPopupWindowManager;
	private NetworkSpeedPresenter networkSpeedPresenter;
	private RelativeLayout mTransBackLayout;
	private PopupWinManagerYb photoWindowManager;
	private PhotoPresenterYb photoPresenter;
	private ImageView ivBackground;
	private View callFansTips;
    private View closeTips;
	private View callFansBg;
	/**
	 * Counts taps on the call-fans overlay: the first tap swaps the tips, the next one hides the
	 * overlay.
	 */
	private int clickCallFansBgTime;
	private TextView mTvFaceTips;
	private TextView mTvFaceOpen;
	private LinearLayout mLLFaceDaoJiShi;
	private TextView mTvFaceDaoJiShiTime;
	private TextView mTvFaceDaoJiShiTips;
	private MoveRelativeLayout mViewFaceDaoJiShiContainer;
	private View mViewStartGameContainer;
	private ImageView mIvStartGameImg;

	/**
	 * Adds nothing to the persistable-state variant of onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}
	/**
	 * Seconds left before calling fans is allowed, counted down from CALL_FANS_NEED_TIME_COUNT by
	 * the timer runnable.
	 */
	private int needTime;
	/**
	 * Holds one of the CALL_FANS_STATUS_* values; changed by the timer, by callFans and
	 * callFansHide results, and read by operateCallFansPer and the dialog click handler.
	 */
	private int callFansStatus;
	/**
	 * Call-fans states: waiting for the countdown, countdown done, request in flight, already
	 * sent, and server reports the call is not allowed now.
	 */
	public static final int CALL_FANS_STATUS_NEED_TIME=1;
	public static final int CALL_FANS_STATUS_TIME_ENOUGH=2;
	public static final int CALL_FANS_STATUS_CALLING_FANS=3;
	public static final int CALL_FANS_STATUS_SUCCESS=4;
	public static final int CALL_FANS_STATUS_NOT_IN_TIME=5;
	/**
	 * Holds one of the TYPE_FACE_* values; only changeFaceStatus writes it, and changeFaceDaoJiShi
	 * reads it to decide what a tap does.
	 */
	private int faceType=0;
	public static final int TYPE_FACE_NEED_TIME=0;
	public static final int TYPE_FACE_OPEN=1;
	public static final int TYPE_FACE_ING=2;
	/**
	 * Preference key prefixes; the user id is appended when a user is logged in, otherwise the
	 * bare key is used.
	 */
	private static final String KEY_AUTO_CALL_FANS="key_auto_call_fans";
	private static final String KEY_CALL_FANS_CONTENT="key_call_fans_content";
	/**
	 * Reads the orientation from the TagCache's current dto rather than mDto; only an orientation
	 * of 1 counts as vertical, and a null dto yields false.
	 */
	@Override
	public boolean isVoriention() {
		LiveScreenDto dto= TagCache.getInstance().getCurrentLiveDto();
		boolean isVoriention=false;
		if(dto!=null){
			isVoriention=dto.getOrientation()==1;
		}
		return isVoriention;
	}

	/**
	 * Picks the layout from isVoriention, for example orientation 1 gives activity_message_port
	 * and any other value or no dto gives activity_message_land.
	 */
	@Override
	public int getLayoutId() {
		return isVoriention()? R.layout.activity_message_port:R.layout.activity_message_land;
	}

	/**
	 * Binds every view field; initData and setListener dereference these, so they have to be found
	 * here first. It ends by locking the drawer and restoring the saved background.
	 */
	@Override
	public void initView() {
		mGameTagTv= (TextView) findViewById(R.id.game_tag);
		mSentMsgContainer=findViewById(R.id.bottom_menu_icon1_container);
		mNotSpeakContainer=findViewById(R.id.bottom_menu_icon2_container);
		mHmangerContainer=findViewById(R.id.bottom_menu_icon3_container);
		mShareContainer=findViewById(R.id.bottom_menu_icon4_container);
		mBanListContainer=findViewById(R.id.bottom_menu_icon6_container);
		mCallFansContainer=findViewById(R.id.bottom_menu_icon8_container);
		mSettingContainer=findViewById(R.id.bottom_menu_icon7_container);
		mMegListview= (ListView) findViewById(R.id.msg_main_content_list);
		mOnlineTv= (TextView) findViewById(R.id.online_perple_tv);
		mTvNetSpeed= (TextView) findViewById(R.id.net_speed_tv);
		mTopTitleContainer=findViewById(R.id.top_title_container);
		mUpdateInfo=findViewById(R.id.title_game);
		mChatMesageBg=findViewById(R.id.chat_message_bg);
		mSentDmContainer=findViewById(R.id.video_sent_net_container);
		mCloseSentDm= (ImageView) findViewById(R.id.video_sent_close_iv);
		mSentBtn= (Button) findViewById(R.id.video_sent_btn);
		mSentEt= (EditText) findViewById(R.id.sent_dm_et);
		mSentEt.setFocusable(true);
		mChangeBackgroundContainer=findViewById(R.id.bottom_menu_icon5_container);
		mBtnPrivateModel= (TextView) findViewById(R.id.privateModel);
		mBtnRank= (TextView) findViewById(R.id.rank);

		//侧滑
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		mGameListContainer=findViewById(R.id.index_tag_container);
		mGameListView= (ListView) findViewById(R.id.index_game_list);
        rl_unread= (RelativeLayout) findViewById(R.id.rl_unread);
        tv_unread= (TextView) findViewById(R.id.tv_unread);
		mTransBackLayout= (RelativeLayout) findViewById(R.id.transparent_back);
		ivBackground= (ImageView) findViewById(R.id.message_background);
        callFansTips = findViewById(R.id.call_fans_tips);
		closeTips = findViewById(R.id.close_tips);
	    callFansBg = findViewById(R.id.call_fans_bg);
		mTvFaceTips = (TextView) findViewById(R.id.id_main_face_tips);
		mTvFaceOpen = (TextView) findViewById(R.id.id_main_face_open);
		mLLFaceDaoJiShi = (LinearLayout) findViewById(R.id.id_main_face_daojishi);
		mTvFaceDaoJiShiTime = (TextView) findViewById(R.id.id_main_face_daojishi_time);
		mTvFaceDaoJiShiTips = (TextView) findViewById(R.id.id_main_face_daojishi_tips);
		mViewFaceDaoJiShiContainer = (MoveRelativeLayout) findViewById(R.id.id_main_face_main);

		mViewStartGameContainer = findViewById(R.id.id_start_game_container);
		mIvStartGameImg = (ImageView) findViewById(R.id.id_start_game_img);
		initDrawer();
		setBackground();
	}

	/**
	 * Shows the start-game button only when LocalAppUtils reports the current tag's game as
	 * visible, using that app's icon. Called from initData for a logged-in user and again on every
	 * tag change from the recent-tag listener.
	 */
	private void startGameContainerController() {
		if (LocalAppUtils.checkGameVisible(this,TagCache.getInstance().getCurrentTag())) {
			mViewStartGameContainer.setVisibility(View.VISIBLE);
			mIvStartGameImg.setImageDrawable(LocalAppUtils.getApplicationIcon(getContext(), TagCache.getInstance().getCurrentTag().getAppPackageName()));
			mViewStartGameContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any exception from launching the app is swallowed, so a failed launch leaves
					// the live screen as it is.
					try{
						LocalAppUtils.startApp(getContext(),TagCache.getInstance().getCurrentTag().getAppPackageName());
					}catch (Exception e){

					}

				}
			});
		}else{
			mViewStartGameContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * Restores the background for the current user. No saved path or an empty path gives the
	 * default drawable; a saved path whose file exists is loaded without cache. A path whose file
	 * has gone is removed from preferences, so the next call takes the default branch.
	 */
	private void setBackground() {
		User user= AccountManager.getInstance(this).getUser();
		// With no user or no user id, the key is the bare prefix.
		String user_idStr="";
		if(user!=null&&user.getUser_id()!=null){
			user_idStr=user.getUser_id();
		}
		String path= PreferencesUtils.loadPrefString(this,MAIN_MEG_BG_KEY+user_idStr,null);
		if(path==null||"".equals(path)){
			ivBackground.setImageResource(R.drawable.landscaple_loading);
		}else {
             File file=new File(path);
			if(file.exists()){
				ImageLoaderUtils.displayImageWithNoCache(ivBackground,
						R.drawable.landscaple_loading, "file://"+path);
			}else {
				// This branch sets no image; it only clears the stale path.
				PreferencesUtils.savePrefString(this,MAIN_MEG_BG_KEY+user_idStr,null);
			}
		}
	}

	/**
	 * Locked closed, so the drawer cannot be swiped open; openDrawer is the only way in.
	 */
	private void initDrawer() {
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}


	/**
	 * Builds the presenters and adapters. Without a LiveScreenDto in the intent it finishes, and
	 * because finish is overridden, destoryData runs at once while the rest of the setup is
	 * skipped.
	 */
	@Override
	public void initData() {
		clickCallFansBgTime = 0;
		mDialogManager =new DialogManager(this);
		User user = AccountManager.getInstance(this).getUser();
		// The DmPresenter singleton is initialised before the message adapter is attached and
		// messages are loaded.
		DmPresenter.getInstance(this).init().loadUrl();

		HouseManager.getInstance().getHouseList();
		// The dto is expected under "activity_live_data_key"; if it is missing or null, the
		// activity finishes.
		Serializable serializable=getIntent().getSerializableExtra("activity_live_data_key");
		if(serializable!=null){
			mDto= (LiveScreenDto) serializable;
		}else {
			finish();
		}
		if(mDto==null) {
			finish();
		} else {
			mRoomPresenter=new RoomPresenter(this);
			callFansPresenter = new CallFansPresenter();
			mMegListview.setAdapter(getAdapter());
			// Starts polling the online count; results reach mGetPerpleNumListener, registered in
			// setListener.
			GetRoomNum.getRoomNum(this).pollNum();
			PushManager.getInstance().init(this,mDto).startRecorder();
			// Published only after the recorder has started, so ExitMainMessage can now reach this
			// instance.
			msgActivity=this;
			mBanPresenter =new BanPresenter(this);
			mSharePresenter= new SharePresenter(this);
			mInfoPrensenter = new MenuInfoPresenter(this);
			mPopupWindowManager = new PopupWindowManager(this);
			if(mDto!=null){
				mGameTagTv.setText(mDto.getGamename());
			}
			networkSpeedPresenter=new NetworkSpeedPresenter();
			networkSpeedPresenter.setOnUpdateNetWorkSpeedListener(this);
			// The drawer adapter must be set before parseBean, which fills mDrawerAdapter.
			mGameListView.setAdapter(getDrawerAdapter());
			parseBean(TagCache.getInstance().getRecentTags(), TagCache.getInstance().getAllTags());
			mMegListview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absListView, int i) {
				}

				@Override
				public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// True when the last item, or the one before it, is on screen, for example
					// total 50, first 40 and 9 visible gives 49 >= 49. Reaching the end hides the
					// badge and resets the count.
					mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount-1;
					if(mLastItemVisible){
						rl_unread.setVisibility(View.GONE);
						mUnReadNum = 0;
					}
				}
			});
			// Starts the call-fans countdown for this session.
			initTimer();
			mWeenViewPresenter=new WeenViewPresenter();
			mWeenViewPresenter.init(mDialogManager, this);
			// The red-packet presenter and the game launcher button are set up only for a
			// logged-in user.
			if(user!=null) {
				sendRedPacketPresenter = new SendRedPacketPresenter(this, user.getUser_id());
				sendRedPacketPresenter.init(this);
				startGameContainerController();
			}
		}
	}

	/**
	 * Static entry point that closes the running live screen; it does nothing when none is
	 * registered.
	 */
	public static void ExitMainMessage(boolean isStartIndexActivity) {
		if(msgActivity!=null){
			msgActivity.exitMainMessage(isStartIndexActivity);
		}
	}

	/**
	 * Sets isStop before finishing so onStop closes the floating window; optionally opens the
	 * index screen first.
	 */
	private void exitMainMessage(boolean isStartIndexActivity) {
		RestartManager.getInstance().closeRestart(this);
		isStop=true;
		if(isStartIndexActivity){
			ActivityUtil.startIndexMainActivity(this);
		}
		finish();
	}

	private Handler mTimerHandler;
	private Runnable runnable;
	/**
	 * 600 ticks of one second each, so calling fans unlocks ten minutes after the timer starts.
	 */
	private static final int CALL_FANS_NEED_TIME_COUNT=600;
	/**
	 * Each run decrements needTime and reposts itself one second later until it reaches 0, for
	 * example 600 becomes 599 after the first second. At 0 the status becomes TIME_ENOUGH, the
	 * runnable stops reposting, and if the auto-call preference is 1, fans are called silently.
	 */
	private void initTimer() {
		needTime= CALL_FANS_NEED_TIME_COUNT;
		callFansStatus=CALL_FANS_STATUS_NEED_TIME;
		if(callFansStatus==CALL_FANS_STATUS_NEED_TIME){
			mTimerHandler=new Handler();
			runnable=new Runnable() {
				@Override
				public void run() {
					needTime--;
					if(needTime==0){
						callFansStatus=CALL_FANS_STATUS_TIME_ENOUGH;
						User user = AccountManager.getInstance(getContext()).getUser();
						int isAutoCall=0;
						if(user != null){
							// Default 0 means auto-call is off; the flag is written by the
							// dialog's auto option in onClick(View, Object...).
							isAutoCall= PreferencesUtils.loadPrefInt(getContext(),KEY_AUTO_CALL_FANS+user.getUser_id(),0);
						} else {
							isAutoCall=PreferencesUtils.loadPrefInt(getContext(),KEY_AUTO_CALL_FANS,0);
						}
						if(isAutoCall == 1){
							callFansHide();
						}
					}else {
						// Reposting only while needTime is non-zero is what ends the timer.
						mTimerHandler.postDelayed(runnable,1000);
					}
					// The dialog gets the remaining time on every tick, including the final 0.
					if(mDialogManager!=null){
						mDialogManager.updateCallFansStatus(needTime);
					}
				}
			};
			mTimerHandler.postDelayed(runnable,1000);
		}
	}

	/**
	 * 获取主列表
	 * @return
	 */
	private CommonAdapterType getAdapter() {
		mAdapter=new CommonAdapterType<MessDto>(this);
		MsgItemWrap msgItemWrap=new MsgItemWrap();
		msgItemWrap.setOnWrapItemClickListener(this);
		mAdapter.addViewObtains(1,msgItemWrap);
		MsgGiftWrap msgGiftWrap=new MsgGiftWrap();
		msgGiftWrap.setOnWrapItemClickListener(this);
		mAdapter.addViewObtains(2,msgGiftWrap);
		return mAdapter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PushManager.getInstance().setActivityResult(requestCode, resultCode, data);
		if(mSharePresenter!=null){
			mSharePresenter.operateActivityResult(requestCode, resultCode, data);
		}

		if(photoPresenter!=null){
			photoPresenter.onAcitivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void setListener() {
		MessageNotifyManager.getInstance().registGiftCallBack(MAIN_MEG_KEY,this);
		TagCache.getInstance().registOnTitleTagChangeListener(TITLE_CHANGE_KEY,this);
		GetRoomNum.getRoomNum(this).registeListener(mGetPerpleNumListener);
		findViewById(R.id.stopVideo).setOnClickListener(this);
		mHmangerContainer.setOnClickListener(this);
		mSentMsgContainer.setOnClickListener(this);
		mNotSpeakContainer.setOnClickListener(this);//静音设置
		mShareContainer.setOnClickListener(this);
		mCloseSentDm.setOnClickListener(this);
		mUpdateInfo.setOnClickListener(this);
		mSentBtn.setOnClickListener(this);
		mBanListContainer.setOnClickListener(this);
		mCallFansContainer.setOnClickListener(this);
		mSettingContainer.setOnClickListener(this);
		mSentEt.setOnEditorActionListener(mActionListener);
		mChangeBackgroundContainer.setOnClickListener(this);
		mBtnPrivateModel.setOnClickListener(this);
		mBtnRank.setOnClickListener(this);
		mViewFaceDaoJiShiContainer.setOnClickListener(this);
		mChatMesageBg.setOnClickListener(this);
		DiloagFlowNotifyManager.getInstance().registFlowNotifyListener(EXIT_KEY_MAIN,this);
		// Closing the drawer passes isChangeTag and the chosen tag to the info view, then clears
		// the flag so a later close without a pick passes false; opening it hides the keyboard.
		mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener(){
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				mInfoPrensenter.showUpdataInfoView(true,isChangeTag,mCheckTag);
				isChangeTag=false;
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				DeviceUtils.hideIme(MainMessageActivity.this,mSentEt);
			}
		});
		// A tag change refreshes the start-game button, and a change in recent tags rebuilds the
		// drawer list.
		TagCache.getInstance().registOnTitleTagChangeListener(MESSAGE_RECENT_CALLBACK_KEY, new TagCache.onRecentTagChangeListener(){
			@Override
			public void onTitleChange(String title) {

			}

			@Override
			public void onTagChange(GameTag tag) {
				startGameContainerController();
			}

			@Override
			public void onRecentTagChanges(List<GameTag> recent, List<GameTag> all) {
				parseBean(recent, all);
			}
		});
        rl_unread.setOnClickListener(this);
        callFansBg.setOnClickListener(this);
		//监听数据
		PushManager.getInstance().registOnPrivateListener(mPrivateListener_key, new PushPresenter.OnPrivateTimerListener() {
			@Override
			public void onStartPrivate(int time) {
				changePrivateModeView(time);
			}

			@Override
			public void onProgressPrivate(int time) {
				changePrivateModeView(time);
			}

			@Override
			public void onStopPrivate() {
				changePrivateModeView(0);
			}
		});
		FaceManager.getInstance().registLookFaceListener("MainMessageActivity",this);
	}

	/**
	 * The IME send action sends the message and is consumed by returning true; other actions
	 * return false and keep their default handling.
	 */
	TextView.OnEditorActionListener mActionListener=new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean isOperate=false;
			if(actionId==EditorInfo.IME_ACTION_SEND){
				isOperate=true;
				operateSent();
			}
			return isOperate;
		}
	};
	/**
	 * Expects a GameTag in obj[0]; anything else, or null, is ignored. Closing the drawer triggers
	 * onDrawerClosed, which delivers mCheckTag.
	 */
	private void operateTagGame(Object[] obj) {
		if(obj!=null){
			if(obj[0] instanceof  GameTag){
				mCheckTag= (GameTag) obj[0];
				isChangeTag=true;
				mDrawerLayout.closeDrawer(Gravity.END);
			}
		}
	}

	/**
	 * 自定义标签
	 * @param obj
     */
	private void operateCustomtag(Object[] obj) {
		// Expects the typed text as a String in obj[0] and wraps it in a GameTag with id "10000",
		// then handles it like a picked tag.
		if(obj!=null){
			String tagStr=(String) obj[0];
			GameTag tag=new GameTag();
			tag.setId("10000");
			tag.setName(tagStr);
			operateTagGame(new Object[]{tag});
		}

	}

	/**
	 * 获取游戏列表
	 * @return
     */
	private CommonAdapterType getDrawerAdapter() {
		// View type 2 is the custom-tag input row and type 1 a row of game tags; both report
		// clicks to onItemClick.
		mDrawerAdapter=new CommonAdapterType<GameTag>(this);
		GameTagWrap mTagWrap=new GameTagWrap();
		mTagWrap.setOnWrapItemClickListener(this);
		CustomGameTagWrap mCustomTagWrap= new CustomGameTagWrap();
		mCustomTagWrap.setOnWrapItemClickListener(this);
		mDrawerAdapter.addViewObtains(2,mCustomTagWrap);
		mDrawerAdapter.addViewObtains(1, mTagWrap);
		return mDrawerAdapter;
	}
	/**
	 * Rebuilds the drawer as one custom-input entry (item type 2) followed by the recent rows and
	 * then the hot rows. For example, 3 recent and 4 hot tags give the custom entry plus 2 recent
	 * and 2 hot rows, 5 entries in all.
	 */
	private void parseBean(List<GameTag> recent, List<GameTag> datas) {
		List<GameTagBeanList> recentLists = convert2List(recent, getString(R.string.string_recent_game_tag));
		List<GameTagBeanList> hotLists = convert2List(datas, getString(R.string.string_hot_game_tag));
		mDrawerAdapter.clear();
		if(mDrawerAdapter!=null) {
			GameTag customTag=new GameTag();
			customTag.setItemType(2);
			mDrawerAdapter.addBean(customTag);
			for (int i = 0; i < recentLists.size(); i++) {
				mDrawerAdapter.addBean(recentLists.get(i));
			}
			for (int i = 0; i < hotLists.size(); i++) {
				mDrawerAdapter.addBean(hotLists.get(i));
			}
			mDrawerAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Groups tags into rows of two, and only the first row carries the header. For example, tags a
	 * to e give [a,b] with the header, then [c,d] and [e]; a null or empty list gives no rows, so
	 * that section does not appear.
	 */
	private List<GameTagBeanList> convert2List(List<GameTag> beans, String headertitle) {
		List<GameTagBeanList> datas = new ArrayList<>();
		if(beans != null && beans.size() > 0) {
			GameTagBeanList b;
			for (int i = 0; i < beans.size(); i++) {
				// A new row starts when there is none yet or the last one already holds two tags.
				if (datas.size() == 0 || datas.get(datas.size() -1).getDatas().size() == 2) {
					b = new GameTagBeanList();
					b.setDatas(new ArrayList<GameTag>());
					b.getDatas().add(beans.get(i));
					if (datas.size() == 0)
						b.setHeaderTitle(headertitle);
					datas.add(b);
				} else {
					datas.get(datas.size() - 1).getDatas().add(beans.get(i));
				}
			}
		}
		return datas;
	}

	/**
	 * Writes the polled online count into the label, prefixed with the online-people text.
	 */
	private GetRoomNum.NumChangeListener mGetPerpleNumListener=new GetRoomNum.NumChangeListener() {
		@Override
		public void onNumChangeListener(String roomNum) {
			mOnlineTv.setText("在线人数:"+roomNum);
		}
	};
	/**
	 * Stops the live service and recorder, removes listener registrations, clears msgActivity and
	 * closes the rank screen. Both finish and onDestroy reach it; the isDestory flag makes the
	 * second call do nothing.
	 */
	private void destoryData() {
		if(!isDestory) {
			isDestory=true;
			DmPresenter.getInstance(this).desotryData();
			ActivityUtil.stopLiveService(this);
			GetRoomNum.getRoomNum(this).unRegisteListener(mGetPerpleNumListener);
			TagCache.getInstance().unRegistOnTitleTagChangeListener(TITLE_CHANGE_KEY);
			PushManager.getInstance().stopRecorder();
			DiloagFlowNotifyManager.getInstance().unRegistNotifyListener(EXIT_KEY_MAIN);
			FlowManager.getInstance().closeForeWindow();
			// Cleared here so ExitMainMessage no longer reaches this instance.
			msgActivity=null;
			RankContainerActivity.closeRankActivity();
			TagCache.getInstance().unRegistOnTitleTagChangeListener(MESSAGE_RECENT_CALLBACK_KEY);
			MessageNotifyManager.getInstance().unRegisteGiftCallBack(MAIN_MEG_KEY);
			PushManager.getInstance().clearPrivateTimerListener();
			if(mWeenViewPresenter!=null){
				mWeenViewPresenter.destory();
			}
			if(mBanPresenter!=null){
				mBanPresenter.destoryPrensenter();
			}
			FaceManager.getInstance().clear();
		}
	}
	@Override
	public void onResume() {
        super.onResume();
		isActive=true;
		if(mDto!=null){
		boolean open=	mDto.isRestart();
		if(open){
			mDto.setIsRestart(false);
			Log.i("test","---重启服务---已经启动了界面");
			moveTaskToBack(true);
		}}
		FlowManager.getInstance().closeForeWindow();
	}

	@Override
    protected void onStart() {
        super.onStart();
		if(networkSpeedPresenter==null){
			networkSpeedPresenter=new NetworkSpeedPresenter();
			networkSpeedPresenter.setOnUpdateNetWorkSpeedListener(this);
		}
		networkSpeedPresenter.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		networkSpeedPresenter.stop();
		if(!isStop&&!isDestory) {
			WeenManager.getManager().resetLocal();
			FlowManager.getInstance().showIndexFlowWindow();
			opereateActivationLive();
		}else {
			FlowManager.getInstance().closeForeWindow();
		}
	}

	private void opereateActivationLive() {
		if(!PushManager.getInstance().checkActivationLive()){
         FlowManager.getInstance().showActivationLiveWindow();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent!=null){
			String closeData=intent.getStringExtra("activity_live_close_data_key");
			if("close_live".equals(closeData)){
				mDialogManager.showDialog(DialogStyle.COMMON_INTOR,this,getResources().getString(R.string.string_exit_record));
			}else if("ween_value".equals(closeData)){
				mWeenViewPresenter.showWeenDialog();
			}

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.video_sent_close_iv:
				closeSentDmView();
				break;
			case R.id.video_sent_btn:
				operateSent();
				break;
			case R.id.title_game:
				//底部信息展示
				mInfoPrensenter.showUpdataInfoView(false,true,TagCache.getInstance().getCurrentTag());
				break;
			case R.id.rank:
				// isActive blocks a second start until onResume sets it again.
				if(isActive) {
					isActive = false;
					Intent intent = new Intent(this, RankContainerActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.privateModel:
				operatePrivateMode();
				break;
			case R.id.stopVideo:
				mDialogManager.showDialog(DialogStyle.COMMON_INTOR,this,getResources().getString(R.string.string_exit_record));
				break;
			case R.id.bottom_menu_icon1_container:
				showSentDmView();
				break;
			case R.id.bottom_menu_icon2_container:
				mPopupWindowManager.showPopupWindow(PopupWindowManager.Type.PINGBI,v);
				break;
			case R.id.bottom_menu_icon8_container:
				operateCallFansPer();
				break;
			case R.id.bottom_menu_icon6_container:
				mBanPresenter.showBanListView();
				break;
			case R.id.bottom_menu_icon3_container:
				mBanPresenter.showHouseList();
				break;
			case R.id.bottom_menu_icon5_container:
				changeBackGround(v);
				break;
			case R.id.bottom_menu_icon4_container:
				operateShare();
				break;
			case R.id.bottom_menu_icon7_container:
				mPopupWindowManager.showPopupWindow(PopupWindowManager.Type.SETTING,v);
				mPopupWindowManager.setSettingListener(this);
				break;
			case R.id.id_main_face_main:
				changeFaceDaoJiShi();
				break;
            case R.id.rl_unread:
                // Jumps to the last message; the scroll listener then hides the badge and resets
                // the count.
                mMegListview.setSelection(mAdapter.getCount() - 1);
                break;
			case R.id.chat_message_bg:
				closeSentDmView();
				break;
            case R.id.call_fans_bg:
				// The first tap swaps the close tip for the call-fans tip; the second hides the
				// whole overlay and removes its listener, so further taps do nothing.
				if (clickCallFansBgTime == 0) {
					clickCallFansBgTime ++;
					closeTips.setVisibility(View.GONE);
					callFansTips.setVisibility(View.VISIBLE);
				} else {
					callFansBg.setVisibility(View.GONE);
					callFansTips.setVisibility(View.GONE);
					closeTips.setVisibility(View.GONE);
					callFansBg.setOnClickListener(null);
				}
                break;
			default:
				break;
		}

	}

	/**
	 * In the waiting and running states a tap only toggles the tip text; only the OPEN state
	 * starts face looking.
	 */
	private void changeFaceDaoJiShi() {
		switch (faceType){
			case TYPE_FACE_NEED_TIME:
				changeFaceTipsStatus();
				break;
			case TYPE_FACE_OPEN:
				openFace();
				break;
			case TYPE_FACE_ING:
				changeFaceTipsStatus();
				break;
		}
	}

	private void changeFaceTipsStatus() {
		if(mTvFaceTips.getVisibility()==View.VISIBLE){
			mTvFaceTips.setVisibility(View.GONE);
		}else {
			mTvFaceTips.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The UI switches to the running state before FaceManager is told to start.
	 */
	private void openFace() {
		changeFaceStatus(TYPE_FACE_ING);
		FaceManager.getInstance().startMyFace();
	}

	/**
	 * Records the state and sets the matching views; "60:00" and "15:00" are initial texts until
	 * the first on60Time or on15Time tick overwrites them.
	 */
	private void changeFaceStatus(int type) {
		faceType=type;
		switch (type){
			case TYPE_FACE_NEED_TIME:
				mTvFaceOpen.setVisibility(View.GONE);
				mLLFaceDaoJiShi.setBackgroundResource(R.drawable.bg_face_per_oval);
				mTvFaceDaoJiShiTips.setTextColor(getResources().getColor(R.color.color_999999));
				mTvFaceTips.setText(getString(R.string.string_face_need_time));
				mTvFaceDaoJiShiTime.setText("60:00");
				mLLFaceDaoJiShi.setVisibility(View.VISIBLE);
				mTvFaceTips.setVisibility(View.VISIBLE);
				break;
			case TYPE_FACE_OPEN:
				mTvFaceOpen.setVisibility(View.VISIBLE);
				mLLFaceDaoJiShi.setVisibility(View.GONE);
				mTvFaceTips.setText(getString(R.string.string_face_start));
				mTvFaceTips.setVisibility(View.VISIBLE);
				break;
			case TYPE_FACE_ING:
				mTvFaceOpen.setVisibility(View.GONE);
				mLLFaceDaoJiShi.setBackgroundResource(R.drawable.bg_face_ing_oval);
				mTvFaceDaoJiShiTips.setTextColor(getResources().getColor(R.color.color_a6f478));
				mTvFaceTips.setText(getString(R.string.string_face_ing));
				mTvFaceDaoJiShiTime.setText("15:00");
				mLLFaceDaoJiShi.setVisibility(View.VISIBLE);
				mTvFaceTips.setVisibility(View.VISIBLE);
				break;

		}

	}

	/**
	 * Empty time strings are ignored, so the previous text stays.
	 */
	private void updateFaceTime(String time) {
		if(!TextUtils.isEmpty(time)){
			mTvFaceDaoJiShiTime.setText(time);
		}
	}

	/**
	 * Shows a loading dialog and asks the server whether fans may be called. is_send true shows
	 * the dialog for the local callFansStatus, false shows the NOT_IN_TIME dialog with the
	 * server's desc. A result that is not an IsCallFansDto also falls back to the local status,
	 * and an error goes to ErrorCodeOperate.
	 */
	private void operateCallFansPer() {
		if(callFansPresenter==null){
			callFansPresenter=new CallFansPresenter();
		}
		mDialogManager.showDialog(DialogStyle.LOADING,null);
		callFansPresenter.isCallFans(new BaseCallbackPresenter() {
			@Override
			public boolean callbackResult(Object obj) {
				mDialogManager.dismissDialog();
				if(obj!=null&&obj instanceof IsCallFansDto) {
					IsCallFansDto dto = (IsCallFansDto) obj;
					if(dto.getIs_send()) {
						operateCallFans(callFansStatus);
					}else {
						operateCallFans(CALL_FANS_STATUS_NOT_IN_TIME,dto.getDesc());
					}
				}else {
					operateCallFans(callFansStatus);
				}
				return false;
			}

			@Override
			public void onErrer(int code, String msg) {
				mDialogManager.dismissDialog();
				ErrorCodeOperate.newOperateCode(getContext(),code,msg);
			}
		});
	}

	/**
	 * Loads the auto flag and the saved content for the current user, then picks the dialog by
	 * status. For example, NEED_TIME with needTime 120 shows the dialog with 120 seconds left.
	 * SUCCESS only shows a toast, CALLING_FANS does nothing, and any other status shows the
	 * TIME_ENOUGH dialog.
	 */
	private void operateCallFans(int status,Object... objects) {
		int isAutoCall=0;
		User user = AccountManager.getInstance(getContext()).getUser();
		String content="";
		if(user != null){
			isAutoCall= PreferencesUtils.loadPrefInt(this,KEY_AUTO_CALL_FANS+user.getUser_id(),0);
			content=PreferencesUtils.loadPrefString(this,KEY_CALL_FANS_CONTENT+user.getUser_id(),"");
		} else {
			isAutoCall=PreferencesUtils.loadPrefInt(this,KEY_AUTO_CALL_FANS,0);
			content=PreferencesUtils.loadPrefString(this,KEY_CALL_FANS_CONTENT,"");
		}

		if(status==CALL_FANS_STATUS_NOT_IN_TIME){
			// The server's description is passed only when a caller supplied one; the error paths
			// in callFans pass none.
			if(objects!=null&&objects.length>0){
				mDialogManager.showDialog(DialogStyle.CALLFANS,this,CALL_FANS_STATUS_NOT_IN_TIME,isAutoCall,content,objects[0]);
			}else {
				mDialogManager.showDialog(DialogStyle.CALLFANS,this,CALL_FANS_STATUS_NOT_IN_TIME,isAutoCall,content);
			}
		}else if(status==CALL_FANS_STATUS_NEED_TIME){
			mDialogManager.showDialog(DialogStyle.CALLFANS,this,CALL_FANS_STATUS_NEED_TIME,isAutoCall,content,needTime);
		}else if(status==CALL_FANS_STATUS_SUCCESS){
			Toast.makeText(this,"每天只可以通知一次粉丝呢~",Toast.LENGTH_SHORT).show();
		}else if(status == CALL_FANS_STATUS_CALLING_FANS){

        } else {
			mDialogManager.showDialog(DialogStyle.CALLFANS,this,CALL_FANS_STATUS_TIME_ENOUGH,isAutoCall,content);
		}
	}

	@Override
	public void onClick(View view, Object... content) {
		switch (view.getId()) {
			case R.id.tv_yes_common:
				mDialogManager.dismissDialog();
				opereateCloseRoom(false);
				break;
			case R.id.tv_cancel_common:
				mDialogManager.dismissDialog();
				break;
			case R.id.call_fans_dialog_calling:
				try{
				if(callFansStatus==CALL_FANS_STATUS_TIME_ENOUGH) {
					mDialogManager.dismissDialog();
					callFans((String) content[1]);
				}}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.call_fans_dialog_auto:
				User user = AccountManager.getInstance(this).getUser();
				if(user!=null){
					PreferencesUtils.savePrefInt(this,KEY_AUTO_CALL_FANS+user.getUser_id(),(Integer) content[0]);
				} else {
					PreferencesUtils.savePrefInt(this,KEY_AUTO_CALL_FANS,(Integer) content[0]);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * An empty text falls back to the default call message. The text is saved per user so the
	 * dialog and callFansHide reuse it, and the status stays CALLING_FANS while the request runs.
	 * Success, or error codes 10055 and 7002, set SUCCESS with a toast; codes 10058 and 7001 show
	 * the NOT_IN_TIME dialog. Any other code goes to ErrorCodeOperate and returns to TIME_ENOUGH
	 * so the host can retry.
	 */
	private void callFans(String content) {
		if(content == null || "".equals(content)){
			content = getString(R.string.string_call_fans_say);
		}
		User user = AccountManager.getInstance(this).getUser();
		if(user == null){
			PreferencesUtils.savePrefString(getContext(),KEY_CALL_FANS_CONTENT,content);
		} else {
			PreferencesUtils.savePrefString(getContext(),KEY_CALL_FANS_CONTENT+user.getUser_id(),content);
		}
		callFansStatus=CALL_FANS_STATUS_CALLING_FANS;
		mDialogManager.showDialog(DialogStyle.LOADING,null,"召唤中...");
		callFansPresenter.callFans(this, content, new BaseCallbackBiz() {
			@Override
			public void dataResult(Object obj) {
				mDialogManager.dismissDialog();
				Toast.makeText(MainMessageActivity.this,"已邀请所有粉丝前来捧场",Toast.LENGTH_SHORT).show();
				callFansStatus=CALL_FANS_STATUS_SUCCESS;
			}

			@Override
			public void errerResult(int code, String msg) {
				mDialogManager.dismissDialog();
				if(code==10055){
					Toast.makeText(getContext(), TextUtils.isEmpty(msg) ? "每天只可以通知一次粉丝呢~" : msg,Toast.LENGTH_SHORT).show();
					callFansStatus=CALL_FANS_STATUS_SUCCESS;
				}else if(code==10058){
					operateCallFans(CALL_FANS_STATUS_NOT_IN_TIME);
					callFansStatus=CALL_FANS_STATUS_TIME_ENOUGH;
				}else if(code == 7001){
					operateCallFans(CALL_FANS_STATUS_NOT_IN_TIME);
					callFansStatus=CALL_FANS_STATUS_TIME_ENOUGH;
				}else if(code==7002){
					Toast.makeText(getContext(),TextUtils.isEmpty(msg) ? "每天只可以通知一次粉丝呢~" : msg,Toast.LENGTH_SHORT).show();
					callFansStatus=CALL_FANS_STATUS_SUCCESS;
				}else {
					ErrorCodeOperate.newOperateCode(getContext(), code, msg);
					callFansStatus=CALL_FANS_STATUS_TIME_ENOUGH;
				}
			}
		});
	}

	/**
	 * Silent variant used by the timer's auto-call: no dialog or toast. The text is the saved one,
	 * or the default when none is saved. Codes 10055 and 7002 count as SUCCESS like in callFans,
	 * and every other error returns to TIME_ENOUGH.
	 */
	private void callFansHide() {
		User user = AccountManager.getInstance(this).getUser();
		String content="";
		if(user == null){
			content=PreferencesUtils.loadPrefString(this,KEY_CALL_FANS_CONTENT,getString(R.string.string_call_fans_say));
		} else {
			content =PreferencesUtils.loadPrefString(this,KEY_CALL_FANS_CONTENT+user.getUser_id(),getString(R.string.string_call_fans_say));
		}
		callFansStatus=CALL_FANS_STATUS_CALLING_FANS;
		callFansPresenter.callFans(this, content, new BaseCallbackBiz() {
			@Override
			public void dataResult(Object obj) {
				callFansStatus=CALL_FANS_STATUS_SUCCESS;
			}

			@Override
			public void errerResult(int code, String msg) {
				if(code==10055){
					callFansStatus=CALL_FANS_STATUS_SUCCESS;
				}else if(code==7002){
					callFansStatus=CALL_FANS_STATUS_SUCCESS;
				}else {
					callFansStatus=CALL_FANS_STATUS_TIME_ENOUGH;
				}
			}
		});
	}

	/**
	 * 更换背景
	 * @param v
	 */
	private void changeBackGround(View v) {
		// The photo presenter and popup are created on first use. The dim layer is shown while the
		// popup is open and hidden by its dismiss listener.
		if(photoPresenter==null){
			photoPresenter=new PhotoPresenterYb(this,2);
			photoPresenter.setOnImageSaveListener(new PhotoPresenterYb.OnImageSaveListener() {
				@Override
				public void onImageSave(String imagePath) {
					ImageLoaderUtils.displayImageWithNoCache(ivBackground,
							R.drawable.landscaple_loading, "file://"+imagePath);
					User user = AccountManager.getInstance(MainMessageActivity.this).getUser();
					if(user!=null){
						String user_idStr = user.getUser_id();
						// Without a user id the picked image is shown but not saved, and the popup
						// is not dismissed here.
						if(user_idStr==null||"".equals(user_idStr)) {
							return;
						}
						PreferencesUtils.savePrefString(getContext(),MAIN_MEG_BG_KEY+user_idStr,imagePath);
						mTransBackLayout.setVisibility(View.VISIBLE);
						if(photoWindowManager!=null){
							photoWindowManager.dismissPopupWindow();
						}
					}
				}
			});
		}
		if(photoWindowManager==null) {
			photoWindowManager = new PopupWinManagerYb(this);
			photoWindowManager.setPhotoPresenter(photoPresenter);
		}
		// Set on every call, so the default-background option always reaches this activity.
		photoWindowManager.setOnUseDefaultBgListener(this);
		mTransBackLayout.setVisibility(View.VISIBLE);
		photoWindowManager.showChangeBgPopupWin(v, new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mTransBackLayout.setVisibility(View.GONE);
			}
		}, ivBackground.getWidth(), ivBackground.getHeight());
	}

	/**
	 * 点击私密模式按钮
	 */
	private void operatePrivateMode() {
		PushManager.getInstance().setPrivateType(!PushManager.getInstance().checkPrivateType());

	}

	/**
	 * 展示菜单
	 */
	public void openDrawer(){
		mDrawerLayout.openDrawer(Gravity.END);
	}

	/**
	 * 修改私密模式按钮
	 * @param count
	 */
	private void changePrivateModeView(int count) {
		if(PushManager.getInstance().checkPrivateType()){
			mBtnPrivateModel.setBackgroundResource(R.drawable.bg_ff3636);
			mBtnPrivateModel.setTextColor(getResources().getColor(R.color.color_white));
			mBtnPrivateModel.setText(getResources().getString(R.string.string_private_model_ing,""+count));
		}else{
			mBtnPrivateModel.setBackgroundResource(R.drawable.bg_ffffff);
			mBtnPrivateModel.setTextColor(getResources().getColor(R.color.color_private_text_color));
			mBtnPrivateModel.setText(getResources().getString(R.string.string_private_model));
		}
	}

	/**
	 * 分享
	 */

	private void operateShare() {

		// Only a logged-in user can share; the title uses the nick, and the content uses the
		// current tag name and the TagCache title.
		User user=AccountManager.getInstance(this).getUser();
		if(user!=null) {
			String title=getResources().getString(R.string.share_main_title,user.getNick());
			String content=getResources().getString(R.string.share_main_content,TagCache.getInstance().getCurrentTag().getName(),
					TagCache.getInstance().getTitle());
			mSharePresenter.showShareView(title,content,user.getAvatar(),user.getUser_id());
		}
	}

	/**
	 * Delivered through the TITLE_CHANGE_KEY registration; no action is taken.
	 */
	@Override
	public void onTitleChange(String title) {

	}

	/**
	 * Also delivered through the TITLE_CHANGE_KEY registration and ignored; the recent-tag
	 * listener refreshes the start-game button instead.
	 */
	@Override
	public void onTagChange(GameTag tag) {

	}

	/**
	 * Public so code outside this class can update the game label once a tag change has succeeded.
	 */
	public void changeSuccess(GameTag tag) {
		mGameTagTv.setText(tag.getName());
	}

	/**
	 * 发送信息
	 */
	private void operateSent() {
		String content= mSentEt.getText().toString();
		if(TextUtils.isEmpty(content)){
			ToastCompat.makeText(MainMessageActivity.this,"发送内容不能为空哦",Toast.LENGTH_SHORT).show();
		}else if(!Device.isOnline(this)){
			ToastCompat.makeText(MainMessageActivity.this,"当前无网络，不能发送",Toast.LENGTH_SHORT).show();
		}
		else {
			DmPresenter.getInstance(this).sentMessage(content);
			mSentEt.setText("");
			closeSentDmView();
		}
	}

	/**
	 * 展示发送信息界面
	 */
	private void showSentDmView() {
		mTopTitleContainer.setVisibility(View.GONE);
		mSentDmContainer.setVisibility(View.VISIBLE);
		mSentEt.setFocusable(true);
		mSentEt.setFocusableInTouchMode(true);
		mSentEt.requestFocus();
		mSentEt.findFocus();
        mChatMesageBg.setVisibility(View.VISIBLE);
		DeviceUtils.showIme(this,mSentEt);
	}

	/**
	 * 关闭信息输入框
	 */
	private void closeSentDmView() {
		mTopTitleContainer.setVisibility(View.VISIBLE);
		mSentDmContainer.setVisibility(View.GONE);
        mChatMesageBg.setVisibility(View.GONE);
		DeviceUtils.hideIme(this,mSentEt);
	}

	/**
	 * A restart clears msgActivity, hands over to RestartManager and finishes without a close
	 * request. Otherwise the room close is requested. Success and error are handled the same way:
	 * isStop is set, the index screen opens and the activity finishes, so the screen leaves
	 * whatever the result.
	 */
	private void opereateCloseRoom(boolean isRestart){
		if(isRestart){
			msgActivity=null;
			RestartManager.getInstance().startRestart(this, null);
			finish();
		}else {

			RestartManager.getInstance().closeRestart(this);
			//关闭房间
			mDialogManager.showDialog(DialogStyle.LOADING, null, "正在关闭房间");
			mRoomPresenter.closeRoom(new BaseCallbackPresenter() {
				@Override
				public boolean callbackResult(Object obj) {
					isStop=true;
					mDialogManager.dismissDialog();
					ActivityUtil.startIndexMainActivityBySpecialMessage(MainMessageActivity.this);
					finish();
					return false;
				}

				@Override
				public void onErrer(int code, String msg) {
					isStop=true;
					mDialogManager.dismissDialog();
					ActivityUtil.startIndexMainActivityBySpecialMessage(MainMessageActivity.this);
					finish();
				}
			});
		}
	}

	@Override
	public void loadData() {
		DmPresenter.getInstance(this).clearCacheMegs();

		if(mBanPresenter!=null){
			mBanPresenter.loadBanList();
		}
		if(mDto!=null){
			DmPresenter.getInstance(this).generateOneMessage(mDto.getStartup_info());
		}
	}

	@Override
	public void finish() {
		super.finish();
		destoryData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destoryData();
		closeTimer();
	}

	/**
	 * Removes the pending tick; if initTimer never ran, the handler is null and nothing happens.
	 */
	private void closeTimer() {
		if(mTimerHandler!=null){
			mTimerHandler.removeCallbacks(runnable);
		}
	}

	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	@Override
	public void onMessageCome(MessDto msg) {
		if(mAdapter!=null){
			mAdapter.addBean(msg);
			mAdapter.notifyDataSetChanged();
			if (mLastItemVisible){
				mMegListview.setSelection(mAdapter.getCount() - 1);
				rl_unread.setVisibility(View.GONE);
				mUnReadNum = 0;
			}else {
				if (mUnReadNum < 99){
					mUnReadNum = mUnReadNum + 1;
					tv_unread.setText(String.valueOf(mUnReadNum));
				}else {
					tv_unread.setText(String.valueOf( mUnReadNum + "+"));
				}
				rl_unread.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onMessageChanges(List<MessDto> msgs) {
		if(mAdapter!=null){
			mAdapter.clear();
			mAdapter.addList(msgs);
			mAdapter.notifyDataSetChanged();
			rl_unread.setVisibility(View.GONE);
			mUnReadNum = 0;
			if(mAdapter.getCount()>0){
				mMegListview.setSelection(mAdapter.getCount() -1);
			}
		}
	}

	/**
	 * 标签选中 /
	 * @param v
	 * @param obj
     */
	@Override
	public void onItemClick(View v, Object... obj) {
		switch (v.getId()){
			case R.id.tv_left_item:
				operateTagGame(obj);
				break;
			case R.id.tv_right_item:
				operateTagGame(obj);
				break;
			case R.id.item_common_msg_container:
				operateNoSpean(obj);
				break;
			case R.id.item_gift_all_container://所有礼物
				operateNoSpean(obj);
				break;
			case R.id.drawable_input_right_img://自定义
				operateCustomtag(obj);
				break;
		}
	}

	/**
	 * Expects a MessDto in obj[0] and opens the house-manager popup with the current user's id;
	 * nothing happens without a logged-in user.
	 */
	private void operateNoSpean(Object[] obj) {
		if(obj!=null){
			MessDto dto=(MessDto)obj[0];
			User user = AccountManager.getInstance(this).getUser();
			if(user!=null){
				mBanPresenter.showSetHouseManager(user.getUser_id(),dto);
			}
		}
	}

	@Override
	public void onGogoLooper() {
	}

	/**
	 * The flow-notify exit closes the room, restarting when asked.
	 */
	@Override
	public void onExit(boolean isRestart) {
		opereateCloseRoom(isRestart);
	}

	@Override
	public void onUpdateNetWorkSpeed(String recv, String send) {
		mTvNetSpeed.setText(String.format(getString(R.string.string_zhibo_net_speed),send));
	}

	@Override
	public void useDefaultBg() {
		ivBackground.setImageResource(R.drawable.landscaple_loading);
		User user= AccountManager.getInstance(this).getUser();
		if(user!=null){
			String user_idStr = user.getUser_id();
			if(user_idStr==null||"".equals(user_idStr)) {
				return;
			}
			PreferencesUtils.savePrefString(getContext(),MAIN_MEG_BG_KEY+user_idStr,null);
			mTransBackLayout.setVisibility(View.VISIBLE);
			if(photoWindowManager!=null){
				photoWindowManager.dismissPopupWindow();
			}
		}
	}

	@Override
	public void onChangeBgSetting() {
		changeBackGround(mSettingContainer);
	}

	@Override
	public void onManageHouseSetting() {
		mBanPresenter.showHouseList();
	}

	@Override
	public void onCancelBanSetting() {
		mBanPresenter.showBanListView();
	}

	@Override
	public void on60Time(String timeStr) {
		if(faceType!=TYPE_FACE_NEED_TIME){
			changeFaceStatus(TYPE_FACE_NEED_TIME);
		}
		updateFaceTime(timeStr);
	}

	@Override
	public void on15Time(String timeStr) {
		if(faceType!=TYPE_FACE_ING){
			changeFaceStatus(TYPE_FACE_ING);
		}
		updateFaceTime(timeStr);
	}

	@Override
	public void onStartLook() {
		if(faceType!=TYPE_FACE_OPEN){
			changeFaceStatus(TYPE_FACE_OPEN);
		}
	}
}
