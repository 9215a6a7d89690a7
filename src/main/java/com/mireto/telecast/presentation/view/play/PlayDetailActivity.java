/*
 * Runs one live-room screen. It reads a room id from the launch intent and builds the presenters,
 * the tab fragments and the video view around it. It then asks for the room info and the gift or
 * prop lists. When the room info arrives, operateInfoBean2 fills the fragments, opens the chat
 * socket, resolves the stream URL and starts playback only if the room is live and the network
 * rules allow it. Lifecycle, screen and player callbacks pause, resume or replace the video with
 * placeholder views. Shared teardown lives in destoryVideo, which both finish() and onDestroy()
 * reach but which runs only once.
 */
package com.mireto.telecast.presentation.view.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.link.HpplayLinkControl;
import com.hpplay.link.HpplayLinkReversedControl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectBean;
import com.mireto.telecast.presentation.model.dto2.play.HotWordsDto;
import com.mireto.telecast.presentation.model.dto2.play.LiveUrlDto;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.model.dto2.tools.PropListBeanDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.account.ILoginChangeListener;
import com.mireto.telecast.presentation.presenter.account.LoginNotifyManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.personcenter.SettingPresenterUtils;
import com.mireto.telecast.presentation.presenter.personcenter.WifiStatePresenter;
import com.mireto.telecast.presentation.presenter.play.DmPresenter2;
import com.mireto.telecast.presentation.presenter.play.NetService;
import com.mireto.telecast.presentation.presenter.play.NewProjectionPresenter;
import com.mireto.telecast.presentation.presenter.play.OpereatePrestener;
import com.mireto.telecast.presentation.presenter.play.PlayDetailPresenter;
import com.mireto.telecast.presentation.presenter.play.chest.MoneyOperateManager;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.presenter.play.gift.GiftPresenter;
import com.mireto.telecast.presentation.presenter.play.notifycenter.GiftNotifyManager;
import com.mireto.telecast.presentation.presenter.play.notifycenter.MessageNotifyManager;
import com.mireto.telecast.presentation.presenter.play.notifycenter.ScreenManager;
import com.mireto.telecast.presentation.presenter.play.play.GetPlayRoomRecommendListPrestener;
import com.mireto.telecast.presentation.presenter.play.play.GiftAnimationPresenter;
import com.mireto.telecast.presentation.presenter.play.play.WatchRoomPresenter;
import com.mireto.telecast.presentation.presenter.reddot.RedDotNotifyPresenter;
import com.mireto.telecast.presentation.presenter.share.SharePresenter;
import com.mireto.telecast.presentation.presenter.statistics.TCAgentStatisticsEvent;
import com.mireto.telecast.presentation.presenter.statistics.VideoPlayStatisticsPresenter;
import com.mireto.telecast.presentation.presenter.time.DateChangePresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.fragment.play.DetailsFragement;
import com.mireto.telecast.presentation.view.fragment.play.LiveFragment;
import com.mireto.telecast.presentation.view.fragment.play.PlayChatFragment;
import com.mireto.telecast.presentation.view.fragment.play.RankContainerFragemnet;
import com.mireto.telecast.presentation.view.fragment.play.WebFragment;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView2;
import com.mireto.telecast.presentation.view.widgets.TopTitleViewPager;
import com.mireto.telecast.presentation.view.widgets.animation.RocketAnimation;
import com.mireto.telecast.presentation.view.widgets.indicator.IndexFragementAdapter2;
import com.mireto.telecast.presentation.view.widgets.myvideo.VideoViewLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onething.com.xylive.XYLiveSDK;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the listener for its own screen, player, login, red-dot and tab events. setListener,
 * initView and initPresenterData register it with the video view, the screen manager and the
 * notify managers.
 */
public class PlayDetailActivity extends BaseActivity implements IViewOperater, IBasePagerCallbackPresenter,
        ScreenManager.ScreenStateListener, VideoViewLayout.OnPlayCompletionListener, ILoginChangeListener,
        VideoViewLayout.OnGiftPopDismissListener, RedDotNotifyPresenter.RedDotNotifyInterface,
        TopTitleViewPager.OnPageSelectListener {

    public ImageView mIvPartyIcon;
    private TopTitleViewPager mViewPager;
    private View mNoWifyContainer;
    private ImageView mNoWifyImg;
    private ImageView mNoVarchar;
    private View mNoArchorContainer;
    private VideoViewLayout mVideo;
    /**
     * Holds the tab pages in the same order as the titles passed to mViewPager. With an activity
     * tab the order is detail, chat, rank, web, live; without it the order is detail, chat, rank,
     * live.
     */
    public Fragment[] mFragments;
    public TextView mRetrievePumpkin;
    /**
     * The pull-stream address taken from the room info, possibly rewritten by XYLiveSDK when the
     * drive is "xycdn".
     */
    public String mVideoURL;
    public String mGameName;
    // ---------main fragments-----------
    private PlayChatFragment mPlayChatFragment;
    private DetailsFragement mDetailFragement;
    private RankContainerFragemnet mRankContainerFragement;
    private LiveFragment mLiveFragment;
    private WebFragment mWebFragment;

    FragmentManager fm;
    Activity mContext;
    private ScreenManager mScreenManager;
    private DmPresenter2 mDmPresenter;
    private PlayDetailPresenter mPlayDetailPresenter;
    private NewProjectionPresenter mProjectionPresenter;
    private WatchRoomPresenter mWatchRoomPresenter;
    private OpereatePrestener mOperatePresenter;
    private GiftPresenter mGiftPresenter;
    private SharePresenter mSharePresenter;
    private WifiStatePresenter mWifiStatePresenter;
    private HpplayLinkControl mhLinkControl;
    private GiftAnimationPresenter mGiftAnimationPresenter;
    private GetPlayRoomRecommendListPrestener mRecommandRoomPresenter;
    public LinearLayout ll_anim_left_all;
    public LinearLayout ll_anim_left;
    private FrameLayout fl_anim;

    private LinearLayout rl_gift_all_1;
    private LinearLayout rl_gift_all_2;
    private View ll_anim_right_rocket;
    private View ll_anim_right_plane;
    private View ll_anim_right_to_left;
    private View ll_anim_right_global;

    private View ll_anim_right_up;
    private View view_gift_view_margin_top;
    private RelativeLayout ll_anim_right_mount;
    private RelativeLayout rl_right2Left;
    private RocketAnimation anim_rocket;

    private View view_trans;

    private View mChestViewContainer;
    private View mHboxViewContainer;
    private MoneyOperateManager mChestPresenter;

    private String TAG = PlayDetailActivity.class.getSimpleName();
    private String mRoomId;
    public static boolean isActivityFinish;

    private VideoPlayStatisticsPresenter mPlayStatisticsPresenter;
    /**
     * Play paths handed to the video view and the projection presenter. setVideoData only appends,
     * so every room-info response adds one more entry.
     */
    private List<String> mPaths;
    private WatchRoomDto mRoomDto2;

    /**
     * Static counter shared by all instances. It grows by one on each fresh onCreate and is never
     * reset here; DmPresenter2 receives the value current at creation time.
     */
    public static int SeriesId = 0;
    /**
     * Once-only guard for destoryVideo, so repeated calls from finish() and onDestroy() skip the
     * teardown after the first.
     */
    private boolean isFinish = false;
    private RelativeLayout mPromptView;

    /**
     * The gift-animation visibility last asked for by changeGiftAnimVisible. Portrait mode
     * reapplies it after a landscape switch forced the layer visible.
     */
    private boolean isAnimShouldShow = true;
    // 波浪浮标判断按钮
    private TextView next_hide;
    /**
     * Static, so a value set on one instance is seen by every later PlayDetailActivity. loadData
     * shows the prompt only while it is true.
     */
    public static boolean isPrompt = true;
    private RelativeLayout show_window_share;
    private ImageView mCancelImg;
    private Button mPromptBtn;
    private Button share_btn_click;
    /**
     * Both static arrays are filled in initData with one PointF per index, and each index of the
     * two arrays refers to the same object. A change made through either array is seen through the
     * other.
     */
    public static PointF[] mPointFs = new PointF[10];
    public static PointF[] mHariPointFs = new PointF[10];
    private boolean isTop = true;
    String mMesKey = "";
    /**
     * Static offset computed in initData from GiftBottomView2.mHeight.
     */
    public static int dx = 0;
    public static boolean isPointsPlusDx = false;

    /**
     * Set when the user taps the no-anchor placeholder to retry. onPlayError then shows the
     * placeholder again, and onPlayStart clears the flag.
     */
    private boolean isRefreshVideo = false;
    /**
     * False between onStop or a screen-off event and the next onResume or user-present event.
     * onPlayProgress pauses playback while it is false.
     */
    private boolean isActivityVisible = true;
    /**
     * True after onStop until onResume. It stops onUserPresent from resuming the video while the
     * activity is not started.
     */
    private boolean isStopState = false;
    /**
     * Makes onPlayRending record the first-frame statistics only once per activity instance.
     */
    private boolean isStartRendding = false;
    /**
     * Timestamp taken just before playback starts. onPlayRending subtracts it from the current
     * time to get the time to first frame.
     */
    private long mFirstCurretnTime;

    /**
     * The same key registers the login callback in setListener and unregisters it in destoryVideo.
     */
    private static final String LOGIN_CHANGE_KEY = "PlayDetailActivity_login_change";

    /**
     * Registered with NetService in setListener and removed in destoryVideo. Each connectivity
     * change shows a toast through onHasNet.
     */
    NetService.INetObserver mNetObserver = new NetService.INetObserver() {

        @Override
        public void onUpdate(boolean isHasNet) {
            onHasNet(isHasNet);
        }
    };

    /**
     * Receives the prop list that GiftPresenter.firstPropLoad fetches. It splits the list into
     * goods, owned items and effects and broadcasts each through GiftNotifyManager to every
     * listening view.
     */
    IBasePagerCallbackPresenter mPropCallBack = new IBasePagerCallbackPresenter() {

        @Override
        public boolean callbackResult(Object obj) {
            // A null result or any other type is ignored silently.
            if (obj != null && obj instanceof PropListBeanDto) {
                List<GiftBean> mGiftBeans = ((PropListBeanDto) obj).getGoods();
                List<GiftBean> mBeans = ((PropListBeanDto) obj).getMine();
                List<GiftEffectBean> mGiftEffectBeanList = ((PropListBeanDto) obj).getEffect();
                GiftNotifyManager.getInstance().notfifyGiftCame(mGiftBeans);
                GiftNotifyManager.getInstance().notfifyPropCame(mBeans);
                GiftNotifyManager.getInstance().notifyEffectListCame(mGiftEffectBeanList);
            }
            return false;
        }

        @Override
        public void callBackError(int code, String msg) {
            ExeCommonError.exeCommonError(code, msg, PlayDetailActivity.this, getClass());
        }
    };

    /**
     * Receives the room info that WatchRoomPresenter.firstLoad fetches. A success is handed to
     * operateInfoBean2.
     */
    IBasePagerCallbackPresenter mWatchCallBack = new IBasePagerCallbackPresenter() {

        @Override
        public boolean callbackResult(Object obj) {
            if (obj != null && obj instanceof WatchRoomDto) {
                operateInfoBean2(obj);
            }
            return false;
        }

        @Override
        public void callBackError(int code, String msg) {
            // On failure the no-anchor placeholder replaces the video first. The toast then tells
            // a failed request apart from having no connection.
            noPlay();
            ExeCommonError.exeCommonError(code, msg, PlayDetailActivity.this, getClass());
            if (Device.isOnline(PlayDetailActivity.this)) {
                Toast.makeText(PlayDetailActivity.this, "进入房间失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PlayDetailActivity.this, "当前无网络", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * A recreated instance does not rebuild its state. It relaunches the player for the saved room
     * id and closes itself. Only a fresh launch runs the full setup sequence.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRoomId = savedInstanceState.getString("roomId");
            ActivityUtil.startMediaPlayerActivity(getContext(), mRoomId, null, "");
            // Passing null keeps the support framework from restoring the saved fragments, which
            // this instance never sets up.
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
            setContentView(getLayoutId());
            // The counter is raised before initData, so DmPresenter2 gets the new value.
            SeriesId++;
            initView();
            initData();
            setListener();
            loadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playdetail_layout;
    }

    /**
     * Must run before initData, because presenters and listeners set up later take these views as
     * arguments.
     */
    @Override
    public void initView() {
        fl_anim = (FrameLayout) findViewById(R.id.fl_anim);

        view_trans = findViewById(R.id.view_trans);
        mViewPager = (TopTitleViewPager) findViewById(R.id.play_viewpager);
        mNoWifyContainer = findViewById(R.id.video_no_wify_container);
        mNoWifyImg = (ImageView) findViewById(R.id.no_wifty_img);
        mNoVarchar = (ImageView) findViewById(R.id.no_live_img);
        mNoArchorContainer = findViewById(R.id.no_live_img_container);
        mVideo = (VideoViewLayout) findViewById(R.id.video);
        mVideo.setGiftPopDsimissListener(this);
        findViewById(R.id.video_back2).setOnClickListener(this);
        mVideo.setVisibility(View.VISIBLE);
        mIvPartyIcon = (ImageView) (mVideo.findViewById(R.id.iv_party_icon));
        mRetrievePumpkin = (TextView) mVideo.findViewById(R.id.retrieve_pumpkin);
        // 下载浮标
        mPromptBtn = (Button) findViewById(R.id.prompt_btn_id);
        // 显示浮标
        mPromptView = (RelativeLayout) findViewById(R.id.view_prompt_id);
        // 取消
        mCancelImg = (ImageView) findViewById(R.id.view_cancel_id);
        // The right-side animation slots are searched inside ll_anim_left_all, and the two gift
        // rows inside ll_anim_left, so they resolve within those containers.
        ll_anim_left_all = (LinearLayout) fl_anim.findViewById(R.id.ll_anim_left_all);
        ll_anim_right_rocket = ll_anim_left_all.findViewById(R.id.ll_anim_right_rocket);
        ll_anim_right_plane = ll_anim_left_all.findViewById(R.id.ll_anim_right_plane);
        ll_anim_right_to_left = ll_anim_left_all.findViewById(R.id.ll_anim_right_to_left);
        ll_anim_right_global = ll_anim_left_all.findViewById(R.id.ll_anim_right_global);
        ll_anim_left = (LinearLayout) findViewById(R.id.ll_anim_left);
        rl_gift_all_1 = (LinearLayout) ll_anim_left.findViewById(R.id.ll_gift_all_1);
        rl_gift_all_2 = (LinearLayout) ll_anim_left.findViewById(R.id.ll_gift_all_2);
        ll_anim_right_up = findViewById(R.id.ll_anim_right_up);
        view_gift_view_margin_top = findViewById(R.id.view_gift_view_margin_top);

        anim_rocket = (RocketAnimation) findViewById(R.id.anim_rocket);

        // The activity's onClick receives taps on the rocket slot, but no case in onClick matches
        // its id.
        ll_anim_right_rocket.setOnClickListener(this);
        mChestViewContainer = findViewById(R.id.chest_layout_container);
        mHboxViewContainer = findViewById(R.id.hbox_layout_container);
        next_hide = (TextView) findViewById(R.id.next_hide_id);
        share_btn_click = (Button) findViewById(R.id.share_btn_id);
        show_window_share = (RelativeLayout) findViewById(R.id.show_window_share);

        // ----------------幸运星---------------
        ll_anim_right_mount = (RelativeLayout) findViewById(R.id.ll_anim_right_mount);
        rl_right2Left = (RelativeLayout) findViewById(R.id.rl_right2Left);
    }

    /**
     * The order of the calls matters. initIntent sets mRoomId and mPlayDetailPresenter, which
     * initPresenterData uses. initPresenterData creates mDmPresenter, which the chat fragment
     * needs. initHotWordsDate writes into the chat fragment and the video view created before it.
     */
    @Override
    public void initData() {
        mContext = this;
        // Ten entries per array. The same new PointF goes into both arrays at each index.
        for (int i = 0; i < 10; i++) {
            PointF pointF = new PointF(0, 0);
            mPointFs[i] = pointF;
            mHariPointFs[i] = pointF;
        }

        // For example, with GiftBottomView2.mHeight at 30, dx becomes 80 - 22 - 30 = 28.
        dx = 80 - 22 - GiftBottomView2.mHeight;
        RedDotNotifyPresenter.getInstance().registerObserver(this);
        DateChangePresenter.getInstance().registerObserver(mDateChangeListener);
        clearAllStacks();
        initIntent();
        initPresenterData();
        initFragementData();
        initCommonData();
        initHotWordsDate();
        // Paired with XYLiveSDK.release in onDestroy. It must be ready before operateInfoBean2
        // asks it to rewrite a stream URL.
        XYLiveSDK.init();

    }

    private void clearAllStacks() {
    }

    /**
     * Only the room id is saved. onCreate uses it to relaunch the player instead of restoring this
     * instance.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("roomId", mRoomId);
    }

    /**
     * Wires the presenters to one another and to the views found in initView. The chest manager
     * gets mRoomId, so initIntent has to run first.
     */
    private void initPresenterData() {
        mGiftPresenter = new GiftPresenter(this);
        mDmPresenter = new DmPresenter2(this, SeriesId);
        mWatchRoomPresenter = new WatchRoomPresenter(this);
        mOperatePresenter = new OpereatePrestener(this);
        mVideo.setDmPresenter(mDmPresenter);
        mSharePresenter = new SharePresenter(this);
        mWifiStatePresenter = new WifiStatePresenter(this);
        mhLinkControl = HpplayLinkControl.getInstance();
        // The projection presenter shares the control singleton and the video view's projection
        // button. isProjectionStart is queried once setup is complete.
        mProjectionPresenter = new NewProjectionPresenter(this, mhLinkControl, mVideo.mProjection);
        mGiftAnimationPresenter = new GiftAnimationPresenter(this);
        mChestPresenter = new MoneyOperateManager(this, mRoomId, mChestViewContainer, mHboxViewContainer);
        // mPlayDetailPresenter already exists here because initIntent created it.
        mPlayDetailPresenter.setGiftAnimation(mGiftAnimationPresenter);

        mGiftAnimationPresenter.setLeftView(rl_gift_all_1, rl_gift_all_2);
        mGiftAnimationPresenter.setRightRocketView(ll_anim_right_rocket);

        mGiftAnimationPresenter.setRightPlaneView(ll_anim_right_plane);
        mGiftAnimationPresenter.setRightToLeftView(ll_anim_right_to_left);
        mGiftAnimationPresenter.setRightGlobalView(ll_anim_right_global);
        mGiftAnimationPresenter.setRightMountView(ll_anim_right_mount);

        mGiftAnimationPresenter.setRocketView(anim_rocket);
        mProjectionPresenter.isProjectionStart();
        mPlayStatisticsPresenter = new VideoPlayStatisticsPresenter();
    }

    /**
     * Lets other code mark the screen as hidden or shown. onPlayProgress then pauses or keeps
     * playing based on this flag.
     */
    public void setIsActivityVisible(boolean isActivityVisible) {
        this.isActivityVisible = isActivityVisible;
    }

    /**
     * Picks the has-network or no-network string resource from the flag.
     */
    protected void onHasNet(boolean isHasNet) {
        Toast.makeText(this, getResources().getString((isHasNet) ? R.string.string_has_net_hint : R.string.string_no_net_hint), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each incoming gift message goes to both the animation queue and the chest manager. After
     * teardown sets mChestPresenter to null, only the animation presenter still receives messages.
     */
    public void addGiftAnim(MessDto messDto) {
        if (messDto != null) {
            Loger.d("addGiftAnim------------------");
            if (mGiftAnimationPresenter != null)
                mGiftAnimationPresenter.addGift(messDto);
            if (mChestPresenter != null)
                mChestPresenter.messageCome(messDto);
        }

    }

    public void initGiftAnimPresenterGiftEffent(List<GiftEffectBean> list) {
        if (mGiftAnimationPresenter != null) {
            mGiftAnimationPresenter.initEffectGift(list);
        }
    }

    /**
     * Stores the wish and applies it at once. The same state is reused after rotation back to
     * portrait.
     */
    public void changeGiftAnimVisible(boolean isShouldShow) {
        isAnimShouldShow = isShouldShow;
        notifyGiftAnim();
    }

    /**
     * Keeps the presenter's isfushow flag in step with whether the animation layer is visible.
     */
    private void notifyGiftAnim() {
        if (isAnimShouldShow) {
            fl_anim.setVisibility(View.VISIBLE);
            mPlayDetailPresenter.isfushow = true;
        } else {
            fl_anim.setVisibility(View.GONE);
            mPlayDetailPresenter.isfushow = false;
        }
    }

    /**
     * Must run before setListener, which calls begin on the mScreenManager created here.
     */
    private void initCommonData() {
        mScreenManager = new ScreenManager(this);
        mVideo.setLightControllerVisible(this);
        mVideo.setViewPager(mViewPager);
        mVideo.setOperatePresenter(mOperatePresenter);
        mVideo.setProjectionPresenter(mProjectionPresenter);
    }

    /**
     * Starts the two requests whose answers arrive in mPropCallBack and mWatchCallBack. It also
     * begins receiving chat messages and shows the loading state. playVideo calls it again when
     * there is no stream path.
     */
    @Override
    public void loadData() {
        mGiftPresenter.firstPropLoad();
        mWatchRoomPresenter.firstLoad(mRoomId);
        if (mDmPresenter != null) {
            mDmPresenter.receiveMessage(mRoomId);
        }
        mVideo.showLoading();

        if (mChestPresenter != null) {
            mChestPresenter.checkMoney();
        }

        // The prompt is shown only while the static isPrompt flag is still true.
        if (isPrompt)
            mPlayDetailPresenter.setPrompt(mPromptView);
    }

    /**
     * Opens the chat socket with the address and room id from the room info.
     */
    private void initWebSocket(final String wsurl, final String room_id) {
        mDmPresenter.initWebSocket(wsurl, room_id);

    }

    /**
     * Handles a successful room-info response. It feeds every tab and the video view, connects
     * chat, works out the stream URL and starts playback only when the live check and then the
     * network check both pass.
     */
    protected void operateInfoBean2(Object obj) {
        mRoomDto2 = (WatchRoomDto) obj;
        // A room without room_info or user_info is treated as not a streamer's room, and the
        // screen closes.
        if (mRoomDto2.getRoom_info() == null || mRoomDto2.getRoom_info().getUser_info() == null) {
            Toast.makeText(this, "不是主播哦", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mDetailFragement.setData(mRoomDto2);
            mLiveFragment.setData(mRoomDto2);
            // The web tab exists only when an activity name was present at fragment setup.
            if (mWebFragment != null)
                mWebFragment.setData(mRoomDto2);
            mPlayChatFragment.setRoomInfo(mRoomDto2);
            mRankContainerFragement.setData(mRoomDto2);
            // A vertical value of 1 switches the video view into its special orientation mode; any
            // other value leaves it off.
            mVideo.setIsSpeialOrienton(mRoomDto2.getRoom_info().getVertical() == 1 ? true : false);

            // The streamer's user id serves as the room id for gift animations and the chat
            // socket.
            final String room_id = mRoomDto2.getRoom_info().getUser_id();
            mGiftAnimationPresenter.setRoom_id(room_id);
            setNewyearView();
            initWebSocket(mRoomDto2.getChat_url().getWsurl(), room_id);
            mVideoURL = mRoomDto2.getLive_url().getFlv();
            PushLogUtils.i(TAG, "拉流地址：" + mVideoURL);
            // Only the "xycdn" drive sends the FLV address through XYLiveSDK; every other drive
            // keeps the address as delivered.
            if ("xycdn".equals(mRoomDto2.getLive_url().getDrive())) {
                mVideoURL = XYLiveSDK.getRequestUrl(mVideoURL);
                PushLogUtils.i(TAG, "星域拉流地址：" + mVideoURL);
            }
            mGameName = mRoomDto2.getRoom_info().getName();
            setVideoData(mVideoURL, mGameName);
            mVideo.setRoomDto(mRoomDto2);
            // Short-circuit order: a room that is not live shows the no-anchor view and never
            // reaches the Wi-Fi check. checkWify returns false on mobile data even when it has
            // already started playback itself, which keeps playVideo from running twice.
            if (checkUrl() && checkWify()) {
                playVideo();
            }
        }
    }

    /**
     * Shows or hides the transparent cover view.
     */
    public void setTrans(boolean isShow) {
        if (isShow) {
            view_trans.setVisibility(View.VISIBLE);
        } else {
            view_trans.setVisibility(View.GONE);
        }
    }

    private void statisCdnInfo() {

    }

    /**
     * With a holiday image URL, the activity icon is sized 80 dp wide by 40 dp high (the 2:1 ratio
     * comes from widths / 2), and both values go through Device.dip2px before the image loads.
     * Without a URL the icon is hidden.
     */
    private void setNewyearView() {
        if (mRoomDto2 != null && mRoomDto2.getPlay_hd_pic() != null && !mRoomDto2.getPlay_hd_pic().isEmpty()) {
            int widths = 80;
            int heights = widths / 2;
            widths = Device.dip2px(this, widths);
            heights = Device.dip2px(this, heights);
            ViewGroup.LayoutParams ps = mVideo.mActivityIcon.getLayoutParams();
            ps.height = heights;
            ps.width = widths;
            mVideo.mActivityIcon.setLayoutParams(ps);
            ImageLoader.getInstance().displayImage(mRoomDto2.getPlay_hd_pic(), mVideo.mActivityIcon);
        } else {

            mVideo.mActivityIcon.setVisibility(View.GONE);
        }
    }

    private void registNetObserver() {
        NetService.registNetObserver(mNetObserver);
    }

    /**
     * Returns true only on Wi-Fi. On mobile data, if the stored setting is on, the video is hidden
     * behind a tap-to-play overlay. If the setting is off, a hint is shown and playback starts
     * here directly.
     */
    private boolean checkWify() {
        boolean isWify = Device.isWifyType(this);
        if (!isWify) {
            boolean wifyState = SettingPresenterUtils.getWifyState(this);
            if (wifyState) {
                mNoWifyContainer.setVisibility(View.VISIBLE);
                mNoWifyImg.setVisibility(View.VISIBLE);
                mNoArchorContainer.setVisibility(View.GONE);
                // A tap on the overlay reaches onClick, which runs this check again.
                mNoWifyContainer.setOnClickListener(this);
                mWifiStatePresenter.showWifiState();
                mVideo.setVisibility(View.INVISIBLE);
            } else {
                // 点击播放
                mNoWifyContainer.setOnClickListener(this);
                Toast.makeText(this, getResources().getString(R.string.string_no_wifiy_hint), Toast.LENGTH_SHORT).show();
                // Starts playback on mobile data even though false is returned below.
                playVide();
            }
        }
        return isWify;
    }

    /**
     * Only status 2 counts as live. Any other status shows the no-anchor placeholder at once.
     */
    private boolean checkUrl() {
        boolean isLive = (mRoomDto2.getRoom_info().getStatus() == 2);
        if (!isLive) {
            noPlay();
        }
        return isLive;
    }

    /**
     * Swaps the video for the shared placeholder container with the no-anchor image. A tap on it
     * retries through operateRefreshVideo.
     */
    private void noPlay() {
        mNoWifyContainer.setVisibility(View.VISIBLE);
        mVideo.setVisibility(View.INVISIBLE);
        mNoWifyImg.setVisibility(View.GONE);
        mNoArchorContainer.setVisibility(View.VISIBLE);
        mNoArchorContainer.setOnClickListener(this);
    }

    /**
     * Teardown runs before the activity finishes, so the video, listeners and sockets are released
     * even if onDestroy comes much later.
     */
    @Override
    public void finish() {
        destoryVideo();
        super.finish();
    }

    /**
     * Request 122 reloads the props and still falls through to the share handler. Request 1000
     * only tells the web tab about the login and returns early. Every other code goes to the share
     * presenter alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 122) {
            mGiftPresenter.firstPropLoad();
        } else if (requestCode == 1000) {
            if (mWebFragment != null)
                mWebFragment.loginInvoke();
            return;
        }
        mSharePresenter.operateActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the tab pages and their titles so that the indexes line up. Tab 1, the chat, is
     * selected at start.
     */
    private void initFragementData() {
        fm = getSupportFragmentManager();
        mPlayChatFragment = new PlayChatFragment(mDmPresenter);
        mDetailFragement = new DetailsFragement();
        mLiveFragment=new LiveFragment();

        mDetailFragement.setPlayChatFragment(mPlayChatFragment);
        mRankContainerFragement = new RankContainerFragemnet();
        String[] mTitles = getResources().getStringArray(R.array.video_tab_title);
        // The activity name adds a fifth tab.
        if (!"".equals(QikeApplication.mActivityName)) {
            mWebFragment = new WebFragment();
            ArrayList<String> titleList = new ArrayList<String>();
            titleList.addAll(Arrays.asList(getResources().getStringArray(R.array.video_tab_title)));
            Loger.d("titleList---" + titleList.size());

            // The activity title goes in at index 3, right after the first three default titles.
            // The web fragment takes index 3 in the page array as well, so title and page match.
            // The title array needs at least three entries, or the insert throws.
            titleList.add(3, QikeApplication.mActivityName);
            Loger.d("titleList---" + titleList.size());
            mTitles = titleList.toArray(new String[titleList.size()]);
            Loger.d("mTitles---" + mTitles.length);
            mFragments = new Fragment[] { mDetailFragement, mPlayChatFragment, mRankContainerFragement, mWebFragment, mLiveFragment };
            mViewPager.setTitles(mTitles);
        } else {
            mFragments = new Fragment[] { mDetailFragement, mPlayChatFragment, mRankContainerFragement,mLiveFragment };
            mViewPager.setTitles(mTitles);
        }
        IndexFragementAdapter2 mFragementAdapter = new IndexFragementAdapter2(fm, mFragments);
        mViewPager.setAdapter(mFragementAdapter);
        // Opens on index 1, the chat page in both layouts.
        mViewPager.setCurrentItem(1);
    }

    /**
     * Loads the ijk native libraries, creates mPlayDetailPresenter and reads the room id and
     * message key from the launch intent. A load failure is only logged, and setup goes on.
     */
    private void initIntent() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Exception e) {
            Log.i(TAG, "初始化失败-exception");
        }
        mPlayDetailPresenter = new PlayDetailPresenter(this);
        Intent mIntent = getIntent();
        mPaths = new ArrayList<String>();
        if (mIntent != null) {
            mRoomId = mIntent.getStringExtra("room_id");
            mPlayDetailPresenter.setSharedPrefRoomId(mRoomId);
        }
        // Runs even without an intent, in which case mRoomId stays null.
        mVideo.setRoomIdInfo(mRoomId);
        if (mIntent != null)
            mMesKey = mIntent.getStringExtra("msg_key");
    }

    /**
     * Appends the URL rather than replacing it, and sets the title on both the video view and the
     * detail tab.
     */
    private void setVideoData(String url, String name) {
        mPaths.add(url);
        mVideo.setVideoTitle(name);
        mDetailFragement.setTitleText(name);
    }

    /**
     * With at least one path, it records the start time for the first-frame statistics and starts
     * the video on all paths. With no path, it requests the room data again and restarts the chat
     * task presenter.
     */
    private void playVideo() {
        if (mPaths != null && mPaths.size() > 0) {
            // 播放视频
            mFirstCurretnTime = System.currentTimeMillis();
            mVideo.setVisibility(View.VISIBLE);
            mProjectionPresenter.setDataPath(mPaths);
            mVideo.setVideoPaths(mPaths, 1, this);
        } else {
            loadData();
            if (mPlayChatFragment != null) {
                mPlayChatFragment.initTaskPresenter();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeConfiguerOriention(newConfig.orientation);
    }

    /**
     * Landscape hides the tabs and always shows the gift layer. Portrait restores the tabs and
     * reapplies the stored animation setting through notifyGiftAnim.
     */
    public void changeConfiguerOriention(int orientoin) {
        if (mViewPager != null && fl_anim != null) {
            if (orientoin == Configuration.ORIENTATION_LANDSCAPE) {
                mViewPager.setVisibility(View.GONE);
                fl_anim.setVisibility(View.VISIBLE);
            } else {
                mViewPager.setVisibility(View.VISIBLE);
                notifyGiftAnim();
            }
        }

    }

    /**
     * Only the first press of back is handled here. A locked video reports the press as not
     * handled, and otherwise the video view decides what back does. Volume keys also change the
     * music stream and tell the projection presenter, but only once that presenter exists.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A back key with a repeat count above zero falls through to the else branch and on to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (mVideo.checkLock()) {
                handled = false;
            } else {
                mVideo.operateBack();
            }
        } else {
            if (mProjectionPresenter != null) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    mProjectionPresenter.setReducevolume();
                    // Returns true, so the default volume handling does not run a second time.
                    return handled;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    mProjectionPresenter.setAddvolume();
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Runs after initData, because it relies on presenters, fragments and mScreenManager that
     * already exist.
     */
    @Override
    public void setListener() {
        mGiftPresenter.setPropCallBack(mPropCallBack);
        mScreenManager.begin(this);
        mWatchRoomPresenter.setCallBack(mWatchCallBack);
        mVideo.setOnPlayCompetionListener(this);
        mVideo.setPlayChatFragement(mPlayChatFragment);
        mDetailFragement.setOnClickShareBtnListener(this);
        mVideo.setOnClickShareBtnListener(this);
        mVideo.mActivityIcon.setOnClickListener(this);
        mPromptBtn.setOnClickListener(this);
        mCancelImg.setOnClickListener(this);
        next_hide.setOnClickListener(this);
        mIvPartyIcon.setOnClickListener(this);
        share_btn_click.setOnClickListener(this);
        mViewPager.setOnPageSelectListener(this);
        LoginNotifyManager.getInstance().registLoginChangeCallBack(LOGIN_CHANGE_KEY, this);
        registNetObserver();
    }

    /**
     * When the date changes, the chat fragment restarts its task presenter.
     */
    DateChangePresenter.DateChangeListener mDateChangeListener = new DateChangePresenter.DateChangeListener() {

        @Override
        public void dateChange() {
            Loger.d(this + "--dateChange");
            if (mPlayChatFragment != null) {
                mPlayChatFragment.initTaskPresenter();
            }
        }
    };

    /**
     * Runs the shared teardown, which is skipped if finish() already ran it. A failure there is
     * only logged, so projection, mirroring and SDK cleanup still happen.
     */
    @Override
    protected void onDestroy() {
        Loger.d("onCreate--------onDestroy------" + SeriesId);
        try {
            destoryVideo();
        } catch (Exception e) {
            Loger.d(e.toString());
        }

        if (mProjectionPresenter != null) {
            mProjectionPresenter.onDestroy();
        }

        HpplayLinkReversedControl.getInstance().colseLeReversed();
        RedDotNotifyPresenter.getInstance().unRegisterObserver(this);
        XYLiveSDK.release();
        super.onDestroy();
    }

    /**
     * Releases the video, the screen and network listeners, the chat socket, the queued
     * animations, the date and login observers, the chest manager and every message callback. The
     * isFinish guard limits this to one run.
     */
    private void destoryVideo() {
        Log.i("fy", "isFinish----" + isFinish);
        if (!isFinish) {
            isFinish = true;
            if (mVideo != null)
                mVideo.setVideoDestory();
            if (mScreenManager != null)
                mScreenManager.unregisterListener();
            if (mNetObserver != null)
                NetService.unRegistNetObserver(mNetObserver);

            if (mPlayChatFragment != null) {
                mPlayChatFragment.unRegisterChatSocket();
            }
            if (mGiftAnimationPresenter != null) {
                mGiftAnimationPresenter.clearAllAnim();
            }
            DateChangePresenter.getInstance().unRegisterObserver(mDateChangeListener);
            LoginNotifyManager.getInstance().unRegisteLoginChangeCallBack(LOGIN_CHANGE_KEY);
            if (mChestPresenter != null) {
                mChestPresenter.destoryMoney();
                // Cleared so that addGiftAnim stops sending messages to the chest manager after
                // teardown.
                mChestPresenter = null;
            }
            MessageNotifyManager.getInstance().destroyAndClearAllCallback();

        }

    }

    /**
     * Shuts down the chat message connection. onPause calls it when the activity is finishing.
     */
    public void destroySocket() {
        if (mDmPresenter != null) {
            mDmPresenter.destoryMsg();
        }
    }

    /**
     * Marks the screen visible and resumes the video unless the chat fragment has gone to its
     * send-message screen. Without a chat fragment but with a room id, it relaunches the player
     * for that room and closes this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
        isStopState = false;
        Log.i(TAG, "onResume-" + isActivityVisible);
        boolean isGo2SendMegActivity = false;
        if (mPlayChatFragment != null) {
            isGo2SendMegActivity = mPlayChatFragment.isGo2SendMsgActivity();
        } else {
            if (mRoomId != null && !"".equals(mRoomId)) {
                ActivityUtil.startMediaPlayerActivity(getContext(), mRoomId, null, "");
                finish();
                return;
            }
        }
        if (!isGo2SendMegActivity) {
            mVideo.setVideoResume();
        }
        MobclickAgent.onResume(this);// 友盟
    }

    /**
     * Pauses playback and sets isStopState, which stops screen-unlock events from resuming the
     * video until onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isActivityVisible = false;
        isStopState = true;
        Log.i(TAG, "onstop-" + isActivityVisible);
        if (mVideo != null) {
            mVideo.setVideoPause();
        }
    }

    /**
     * Hides the prompt on every pause. The chat socket is closed only when the activity is
     * actually finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayDetailPresenter != null) {
            mPlayDetailPresenter.IsShewHidePrompt();
        }
        Loger.d("onCreate------------" + isFinishing());
        if (isFinishing()) {
            if (mDmPresenter != null) {
                mDmPresenter.setIsActivityFinish(false);
                destroySocket();
            }
        }

        MobclickAgent.onPause(this);// 友盟
    }

    /**
     * Treats any non-null result as a gift list and broadcasts it. An object that is not a List
     * throws ClassCastException here.
     */
    @Override
    public boolean callbackResult(Object obj) {
        if (obj != null) {
            GiftNotifyManager.getInstance().notfifyGiftCame((List<GiftBean>) obj);
        }
        return false;
    }

    private void loadRecommandData() {

    }

    /**
     * Taps from the placeholders, prompt, share, party, projection and activity icon views all
     * arrive here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.video_no_wify_container:
            // If Wi-Fi is off and the stored setting is off, checkWify has already started
            // playback and returns false, so playVide is not called twice.
            if (checkWify()) {

                playVide();
            }
            break;
        case R.id.no_live_img_container:
            // Marks the attempt as a retry, so a playback error shows the no-anchor view again.
            operateRefreshVideo();
            break;
        case R.id.video_back2:
            finish();
            break;
        case R.id.prompt_btn_id:
            User mUser = AccountManager.getInstance(this).getUser();
            // A missing user opens the login screen. The prompt is toggled either way.
            if (mUser == null) {
                ActivityUtil.startLoginActivity(this);
            }
            mPlayDetailPresenter.IsShewHidePrompt();
            break;
        case R.id.view_cancel_id:
            mPlayDetailPresenter.IsShewHidePrompt();
            break;
        case R.id.btn_details_share:// 游戏详情分享（区别于背景图片）
        case R.id.video_share_iv:
            operateShare();
            break;
        case R.id.iv_party_icon:
            mPlayChatFragment.getParty();
            break;
        case R.id.video_projection_iv:
            mProjectionPresenter.searchEquipment();
            break;
        case R.id.iv_activity:
            // The web page opens only for a non-empty URL. Opening it hides the icon through a
            // static flag, which affects every video view. The statistics event is logged even
            // when no page opens.
            String mActivityWebSite = mRoomDto2.getPlay_hd_url();// 跳转界面地址
            String mActivityWebTitle = mRoomDto2.getPlay_hd_tip();// 跳转界面标题
            if (mActivityWebSite != null && !"".equals(mActivityWebSite)) {
                ActivityUtil.startWebActivity(mContext, mActivityWebSite, mActivityWebTitle);
                VideoViewLayout.isActivityIconShouldShow = false;
                mVideo.mActivityIcon.setVisibility(View.GONE);
            }
            TCAgentStatisticsEvent.getInstance().analysisPlayIcon(getContext());
            break;
        // 第二个浮标布局事件
        case R.id.next_hide_id:
            mPlayDetailPresenter.IsShewHideShare(show_window_share);
            break;
        case R.id.share_btn_id:
            operateShare();
            mPlayDetailPresenter.IsShewHideShare(show_window_share);
            break;
        }
    }

    /**
     * Asks for the chat hot words. A non-null result goes to both the chat tab and the video view;
     * errors are ignored.
     */
    private void initHotWordsDate() {
        mPlayDetailPresenter.getHotWordsDate(new BaseCallbackPresenter() {
            @Override
            public boolean callbackResult(Object obj) {
                if (obj != null) {
                    HotWordsDto hotWordsDto = (HotWordsDto) obj;
                    mPlayChatFragment.setHotWordsDate(hotWordsDto.getList());
                    mVideo.setHotWords(hotWordsDto.getList());
                }
                return false;
            }

            @Override
            public void onErrer(int code, String msg) {

            }
        });
    }

    /**
     * Sets the retry flag before starting, so onPlayError can tell a retry apart from a first
     * attempt.
     */
    private void operateRefreshVideo() {
        isRefreshVideo = true;
        playVide();
    }

    /**
     * Until the room info has loaded, only a loading toast is shown. After that, a share is built
     * from the streamer's nickname, game, room name and snapshot.
     */
    private void operateShare() {
        if (mRoomDto2 == null) {
            Toast.makeText(this, "数据加载中..", Toast.LENGTH_SHORT).show();
        } else {
            String nike = mRoomDto2.getRoom_info().getUser_info().getNick();
            String title = "";
            String game_name = mRoomDto2.getRoom_info().getGame_name();
            // An empty game name picks the default title with the nickname alone; otherwise both
            // the nickname and the game name go into the title.
            if (TextUtils.isEmpty(game_name)) {
                title = getResources().getString(R.string.string_video_share_defalut_title, nike);
            } else {
                title = getResources().getString(R.string.string_video_share_title, nike, game_name);
            }
            String content = mRoomDto2.getRoom_info().getName();
            // An empty room name makes the content repeat the title.
            if (TextUtils.isEmpty(content)) {
                content = title;
            }
            String imgUrl = mRoomDto2.getRoom_info().getSnapshot();
            mSharePresenter.showShareView(title, content, imgUrl, mRoomDto2.getRoom_info().getUser_id());
        }
    }

    /**
     * Hides the placeholder container and then starts playback through playVideo.
     */
    public void playVide() {
        mNoWifyContainer.setVisibility(View.GONE);
        playVideo();
    }

    @Override
    public void callBackError(int code, String msg) {
        ExeCommonError.exeCommonError(code, msg, this, getClass());
    }

    @Override
    public void onScreenOn() {
        Log.i("test", "onScreenOn");
    }

    /**
     * Marks the screen hidden and pauses at once. onPlayProgress keeps pausing later frames until
     * the user returns.
     */
    @Override
    public void onScreenOff() {
        Log.i("test", "onScreenOff");
        isActivityVisible = false;
        mVideo.setVideoPause();
    }

    /**
     * Resumes only when the activity is not stopped, so unlocking over another app does not
     * restart the video.
     */
    @Override
    public void onUserPresent() {
        Log.i("test", "onUserPresent");

        isActivityVisible = true;
        if (!isStopState) {
            mVideo.setVideoResume();
        }
    }

    /**
     * When a stream ends, the no-anchor placeholder takes its place.
     */
    @Override
    public void onPlayCompletion() {
        noPlay();
    }

    /**
     * A successful start clears any retry and hides the placeholder.
     */
    @Override
    public void onPlayStart() {
        isRefreshVideo = false;
        mNoWifyContainer.setVisibility(View.GONE);
    }

    /**
     * Errors change the view only after a manual retry. Other errors are left to the video view.
     */
    @Override
    public void onPlayError() {
        if (isRefreshVideo) {
            isRefreshVideo = false;
            noPlay();
        }
    }

    /**
     * Catches frames that still arrive while the screen is off or stopped, and pauses again.
     */
    @Override
    public void onPlayProgress() {
        if (!isActivityVisible) {
            mVideo.setVideoPause();
        }
    }

    /**
     * Runs once per instance. For example, if playVideo ran at time 10000 ms and the first frame
     * renders at 11500 ms, 1500 ms is logged and reported with the room id and the drive, or with
     * an empty drive when the room has no live_url.
     */
    @Override
    public void onPlayRending() {
        if (!isStartRendding) {
            isStartRendding = true;
            if (mRoomDto2 != null) {
                PushLogUtils.i(TAG, "第一次开平时间=" + (System.currentTimeMillis() - mFirstCurretnTime));
                LiveUrlDto live_url = mRoomDto2.getLive_url();
                String drive = (live_url != null) ? live_url.getDrive() : "";
                mPlayStatisticsPresenter.startStatistics(mRoomId, (System.currentTimeMillis() - mFirstCurretnTime), drive);
            }
        }
    }

    /**
     * A login change reloads props so that the owned items match the new account.
     */
    @Override
    public void onLoginChange() {
        mGiftPresenter.firstPropLoad();
    }

    /**
     * Showing the gift popup hides the three right-side animation views. Dismissing it brings back
     * ll_anim_right_up, while the other two become INVISIBLE, keeping their layout space but
     * staying hidden.
     */
    @Override
    public void OnGiftPopShow(boolean isShowOrDismiss) {
        if (isShowOrDismiss) {
            ll_anim_right_up.setVisibility(View.GONE);
            view_gift_view_margin_top.setVisibility(View.GONE);
            rl_right2Left.setVisibility(View.GONE);
        } else {
            ll_anim_right_up.setVisibility(View.VISIBLE);
            view_gift_view_margin_top.setVisibility(View.INVISIBLE);
            rl_right2Left.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hands the share window to the presenter, if it exists yet.
     */
    public void setShareWindow() {
        if (mPlayDetailPresenter != null)
            mPlayDetailPresenter.setShareWindow(show_window_share);
    }

    /**
     * Writes the text to exception.txt in the application's clearable cache folder. Without
     * mounted external storage it does nothing. FileOutputStream without append overwrites any
     * earlier file.
     */
    private void writeFileToSD(String exception) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            String pathName = "/exception.txt";
            String fileName = pathName;
            File path = new File(QikeApplication.mCacheNeedClearDir);
            File file = new File(QikeApplication.mCacheNeedClearDir + fileName);
            // mkdir creates only the last folder level, so the parent path must already exist.
            if (!path.exists()) {
                path.mkdir();
            }
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);
            byte[] buf = exception.getBytes();
            stream.write(buf, 0, buf.length);
            stream.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on writeFilToSD.");
            e.printStackTrace();
        }
    }

    /**
     * Any non-empty list of positions shows the single red dot on the tab bar; a null or empty
     * list hides it.
     */
    @Override
    public void notifyRedDotChanged(List<Integer> showPositions) {
        if (showPositions != null && showPositions.size() > 0) {
            mViewPager.mHotdotHD.setVisibility(View.VISIBLE);
        } else {
            mViewPager.mHotdotHD.setVisibility(View.GONE);
        }
    }

    /**
     * Index 3 is the web tab only when mWebFragment exists. Then the page reloads its URL and the
     * red dot is removed.
     */
    @Override
    public void onPageSelect(int position) {
        if (3 == position && mWebFragment != null) {
            mWebFragment.upLoadUrl();
            RedDotNotifyPresenter.getInstance().removeRedDot(103, 10);
        }
        // The floating gift flag is on only while the chat tab (index 1) is selected.
        if(position==1){
            mPlayDetailPresenter.isfushow=true;
        }else{
            mPlayDetailPresenter.isfushow=false;
        }
    }
}
