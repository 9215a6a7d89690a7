/*
 * Drives a video player screen that keeps two playback views in one layout, a CustomVideoView and
 * a CustomIjkVideoView, and shows only one of them at a time, chosen by mCurrentVideoType. Touch,
 * button, popup and seek-bar input passes through the overlay controls into whichever view is
 * active. Playback callbacks from both views go into the same
 * onPlay_/onPause_/onError_/onPlayCompletion_ handlers, so the flags isStartPlay, isPause, isError
 * and isCompletion describe the active view whichever one it is. When a stream completes, the room
 * status is requested; while the room is still open, mHandler retries every REPEAT_TIME until
 * COMPLETION_TIME passes. The host must supply the activity, the presenters and the paths through
 * the public setters before playback callbacks arrive, and must call setVideoDestory to unregister
 * from the singleton notify managers.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CommonUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectBean;
import com.mireto.telecast.presentation.model.dto2.play.CheckDriveDto;
import com.mireto.telecast.presentation.model.dto2.play.LiveDrive;
import com.mireto.telecast.presentation.model.dto2.play.LiveUrlDto;
import com.mireto.telecast.presentation.model.dto2.play.PlayStatue;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.BarragePresenter;
import com.mireto.telecast.presentation.presenter.play.DmPresenter2;
import com.mireto.telecast.presentation.presenter.play.NewProjectionPresenter;
import com.mireto.telecast.presentation.presenter.play.OpereatePrestener;
import com.mireto.telecast.presentation.presenter.play.StrongDmManager;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.presenter.play.notifycenter.GiftNotifyManager;
import com.mireto.telecast.presentation.presenter.play.notifycenter.MessageNotifyManager;
import com.mireto.telecast.presentation.presenter.play.play.CheckLinePresenter;
import com.mireto.telecast.presentation.presenter.task.TaskPresenter;
import com.mireto.telecast.presentation.view.adapters.HotWordAdapter;
import com.mireto.telecast.presentation.view.adapters.IOnItemClickListener;
import com.mireto.telecast.presentation.view.adapters.wrap.base.OnWrapItemClickListener;
import com.mireto.telecast.presentation.view.fragment.play.PlayChatFragment;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.CheckItemView;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView;
import com.mireto.telecast.presentation.view.widgets.LockScreenBtn;
import com.mireto.telecast.presentation.view.widgets.TopTitleViewPager;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.mireto.telecast.presentation.view.widgets.ijkplayer.Settings;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.CustomIjkVideoView;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.CustomVideoView;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.VideoView;
import com.mireto.telecast.presentation.view.widgets.myvideo.inter.IVideoPlayListener;
import com.mireto.telecast.presentation.view.widgets.myvideo.inter.IXVideoPlayListener;
import com.mireto.telecast.presentation.view.widgets.pop.AlertPopCustomImg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import master.flame.danmaku.ui.widget.DanmakuView;

import onething.com.xylive.XYLiveSDK;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 竖屏全屏播放共用的view
 */
public class VideoViewLayout extends RelativeLayout implements View.OnClickListener, IOnItemClickListener, AlertPopCustomImg.PopStateListener, GiftNotifyManager.IOnGiftComeBack,
    MessageNotifyManager.IOnMessageComeCallBack, AccountManager.CloudChangeListener, IBasePagerCallbackPresenter, TaskPresenter.OperateTaskInterface, GiftBottomView.OnGiftOperateListener {

  /**
   * Preference key under which setVideoPaths and onPlayCompletion_ store the playback progress
   * (CURRENT_P or 0).
   */
  private static final String CURRENTPROGRESS = "mCurrentProgress";

  private static final String TAG = "VideoViewLayout";
  
  
  /**
   * Delay after which mPlayCompletionRunnable stops the reconnect loop and reports completion.
   * 60*1000 ms is 60 seconds.
   */
  protected static final long COMPLETION_TIME = 60*1000;
  /**
   * Interval between reconnect attempts by mTimeRunnable after a completion while the room is
   * still open. 10*1000 ms is 10 seconds.
   */
  protected static final long REPEAT_TIME = 10*1000;


  /**
   * mHandler message code that pauses the active view through setPause.
   */
  protected static final int MSGPAUSE = 0;

  // 视频自生编码
  protected static final int TYPE_VIOVIDEO = 0;

  // 系统编码
  protected static final int TYPE_SYSTEMVIDEO = 1;

  /**
   * Milliseconds before hideRunnable or hideLeftViewRunnable fires, used both for auto-hiding the
   * control bars and for briefly showing the lock button.
   */
  protected static final long HIDE_TIME = 5000;

  /**
   * mHandler message code that hands orientation back to the sensor through
   * setRequestedOrientation(SCREEN_ORIENTATION_SENSOR).
   */
  protected static final int SCREEN_ORITION = 3;

  private LinearLayout mSelfLoading;

  private RelativeLayout mNetErrorContainer;

  private ImageView mRefreshBtn;

  /** 顶部全屏返回 **/
  private ImageView mBack;

  private TextView mVideoTitle;

  private ImageView mScaleImg;

  /** 当前x的坐标 **/
  private float mLastMotionX;

  /** 当前y的坐标 **/
  private float mLastMotionY;

  /** 视频宽度 **/
  private float mWidth;

  /** 视频高度 **/
  private float mHeight;

  /** x偏移量判断 **/
  private int threshold;

  /** 当前播放路径的下标 **/
  private int mCurrentPath = 0;

  /** 视频的播放类型 **/
  private int mCurrentType = 0;

  /** 记录当前的进度 **/
  private int mCurrentProgress = 0;

  /**
   * Value that setVideoPaths writes into mCurrentProgress and the CURRENTPROGRESS preference each
   * time new paths are set.
   */
  private int CURRENT_P = 1;

  /** 记录 视频是否播放完毕 **/
  private boolean isCompletion = false;

  /** 记录是否开始播放 **/
  private boolean isStartPlay = false;

  /** 记录是否播放出错 **/
  private boolean isError = false;

  /** 记录是否暂停播放 **/
  private boolean isPause = false;

  /**
   * Last value reported through onBlock_. true means buffering has ended.
   */
  boolean mIsBlockFinish = true;

  private View mHotWrodContainer;

  private View mLeftViewContainer;

  private View mRightViewContainer;

  private ImageView mHotIcon;

  /** 播放／暂停按钮 **/
  private ImageView mPlay;

  /** 上一个视频 **/
  private ImageView mPlayPrevious;

  /** 下一个 **/
  private ImageView mPlayNext;
  
  private View mHotAllContainer;

  /** 弹幕按钮 **/
  private ImageView mBarrageBtn;

  /** 发送弹幕按钮 **/
  private Button mSentBtn;

  /** 底部控制栏 **/
  private View mBottomView;

  /** 记录总时间的 **/
  private TextView mDurationTime;

  /** 记录播放时间的 **/
  private TextView mPlayTime;

  /** 弹幕管理的类 **/
  private StrongDmManager mDmManager;

  /** 视频 **/
  private CustomVideoView mVideo;

  private CustomIjkVideoView mVioVideo;

  private SeekBar mSeekBar;

  /** 用户设置路径 **/
  private List<String> mPaths;

  /** 所有的播放设置路径 **/
  private List<String> mAllPaths;

  private LayoutInflater mInflater;

  private ImageView mGiftIcon;

  private Context mContext;

  private View mCodecContainerView;

  private View mLineContainerView;

  /** 刚开进来的时候执行动画，播放加载的时候不允许执行动画 **/
  private boolean isPlayAnim = true;

  public ImageView mActivityIcon;

  private View mSentTmContainer;

  private ImageView mSentTmClose;

  private EditText mSentEt;

  private NewProjectionPresenter mProjectionPresenter;

  private VideoManager mManager;

  /** 是否点击 **/
  private boolean isClick = true;

  private int startX;

  private int startY;

  private ImageView mShareBtn;

  /** 发弹幕 **/
  private boolean isOpenTm = false;

  /** 是否显示顶部控件 **/
  private boolean isTopContainerVisible = true;

  private ImageView mGetScoreIcon;

  private View view_divider;

  private PlayChatFragment mPlayChatFragement;

  private RelativeLayout rl_edittext;

  private TextView tv_global;

  private Button mSentGiftBtn;

  private AlertPopCustomImg mCustomPop;
  
  private AlertPopCustomImg mGiftPop;

  private AlertPopCustomImg mCodecPop;
  private AlertPopCustomImg mMoreLinePop;

  private HotWordAdapter mHotAdapter;

  private View popHotWordContentView;

  private View mLoadWrodContainer;

  private TextView mFybCountTv;


  private View mBottomAnchor;

  private OpereatePrestener mRoomPresenter;

  /** 房间id **/
  private String mRoomId;

  private DmPresenter2 mDmPresenter;


  private TextView mBottomHardCode;

  private TextView mBottomSoftCode;

  private ImageView mTopCodeTv;

  private View.OnClickListener mClickListener;

  private DanmakuView mBarrageView2;

  private boolean mIsSpecalOriention;

  private TopTitleViewPager mViewPager;

  private TextView mVideoTestInfo;

  private LinearLayout mTestLineContainer;

  private ImageView mVideoSyIv;

  private WatchRoomDto mRoomDto;

  private OnPlayCompletionListener mCompletionListener;

  private TextView mLineCheckTv;

  private CheckItemView mPopCheckItem;
  private CheckLinePresenter mCheckLinePresenter;

  private Button mPauseBtn;

  private TextView mRetrieveTask;

  private View popGiftContentView;

  private LockScreenBtn mLeftLockView;

  private View mNoGiftContainer;

  private GiftBottomView mGiftBottomView;

  /**
   * Static flag read once in initView. Changing it only affects layouts created afterwards.
   */
  public static boolean isActivityIconShouldShow = true;

  OnGiftPopDismissListener mOnGiftPopDismissListener;

  private static int mGiftOrderId2 = 10000;

  private static final String VIDEOGIFT_KEY = "VIDEOVIEWGIFT";
  private static final String VIDEOMEG_KEY = "VIDEOMEGKEY";

  /**
   * Construction order matters: initData creates mInflater and mManager, initView inflates and
   * looks up every child view, and only then can setListener attach listeners to those children.
   */
  public VideoViewLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    initData(context);
    // 初始化
    initView();
    // 设置监听
    setListener();

  }

  private void initView() {
    // Inflates the layout with this view as the parent, so every later findViewById searches the
    // inflated children.
    mInflater.inflate(R.layout.videolayout, this);

    rl_edittext = (RelativeLayout) findViewById(R.id.rl_edittext);
    mNetErrorContainer = (RelativeLayout) findViewById(R.id.net_error_container);
    mNetErrorContainer.setVisibility(View.GONE);
    mVideo = (CustomVideoView) findViewById(R.id.videoview);
    mVioVideo = (CustomIjkVideoView) findViewById(R.id.ijkvideoview);
    mPlayTime = (TextView) findViewById(R.id.play_time);
    mDurationTime = (TextView) findViewById(R.id.total_time);
    mPlay = (ImageView) findViewById(R.id.video_play_btn);
    mPlayPrevious = (ImageView) findViewById(R.id.play_previous);

    mPlayNext = (ImageView) findViewById(R.id.play_next);
    mSeekBar = (SeekBar) findViewById(R.id.seekbar);
    mBottomView = findViewById(R.id.video_bottom_layout);
    mBack = (ImageView) findViewById(R.id.video_back);
    mVideoTitle = (TextView) findViewById(R.id.video_title);
    tv_global = (TextView) findViewById(R.id.tv_global);

    mScaleImg = (ImageView) findViewById(R.id.video_scale_img);
    mTopContainer = (RelativeLayout) findViewById(R.id.video_top_layout);
    mSelfLoading = (LinearLayout) findViewById(R.id.selfloading);
    mRefreshBtn = (ImageView) findViewById(R.id.btn_video_flash);
    mBarrageBtn = (ImageView) findViewById(R.id.btn_video_barrage);
    mPauseBtn = (Button) findViewById(R.id.btn_video_stop);
    mHotAllContainer = findViewById(R.id.sent_barrage_container);
    mHotWrodContainer = findViewById(R.id.hot_word_container);//热词容器
    mHotIcon = (ImageView) findViewById(R.id.hot_wrod_icon);
    mLoadWrodContainer = findViewById(R.id.sent_word_container);
    mHotAllContainer.setVisibility(View.GONE);

    // 热词弹窗
    mCustomPop = (AlertPopCustomImg) findViewById(R.id.hot_more_pop);
    mGiftPop = (AlertPopCustomImg) findViewById(R.id.gift_pop_view);
    
    mSentTmContainer = findViewById(R.id.video_sent_net_container);
    view_divider = findViewById(R.id.view_divider);
    mSentTmClose = (ImageView) findViewById(R.id.video_sent_close_iv);
    mSentBtn = (Button) findViewById(R.id.video_sent_btn);
    mSentEt = (EditText) findViewById(R.id.sent_dm_et);
    mSentTmContainer.setVisibility(View.GONE);

    mRightViewContainer = findViewById(R.id.video_right_container);
    mGiftIcon = (ImageView) findViewById(R.id.video_gift_icon);
    mLeftViewContainer = findViewById(R.id.video_left_container);
    mLeftLockView = (LockScreenBtn) findViewById(R.id.video_screen_icon);
    mBottomAnchor = findViewById(R.id.bottom_anchor);
    mRightViewContainer.setVisibility(View.GONE);
    mGetScoreIcon = (ImageView) findViewById(R.id.video_get_score_icon);

    mShareBtn = (ImageView) findViewById(R.id.video_share_iv);//分享按钮
    mProjection = (ImageView) findViewById(R.id.video_projection_iv);//投影按钮

    mActivityIcon = (ImageView) findViewById(R.id.iv_activity);

    mRetrieveTask = (TextView) findViewById(R.id.retrieve_task);
    
    findViewById(R.id.video_back3).setOnClickListener(this);
    mBarrageView2 = (DanmakuView) findViewById(R.id.play_dm);
    
    // mDmManager has to exist before setBarragePresenter(null), which reads its open state to
    // choose the danmaku button icon.
    mDmManager = new StrongDmManager(mContext);
    mDmManager.initStrongDmView(mBarrageView2);
    this.setBarragePresenter(null);
    mCodecPop = (AlertPopCustomImg) findViewById(R.id.codec_more_pop);
    mMoreLinePop = (AlertPopCustomImg) findViewById(R.id.line_more_pop);
    
    mTopCodeTv = (ImageView) findViewById(R.id.video_soft_codec);
    if (isActivityIconShouldShow) {
      mActivityIcon.setVisibility(View.VISIBLE);
    }
    // 初始化默认弹窗布局
    initDefaultPopView();
    
    // Runs while mActivity is still null and mGiftEffectBeanList is the empty list from its field
    // initializer. setContext and onEffectListBack later push the real values into
    // mGiftBottomView.
    initDefaultGiftPopView();
    initDefaultCodecView();
    initDefaultMoreLineView();
    
    // The ijk view (TYPE_VIOVIDEO, 0) is the default. onError_ switches to it from the system
    // view.
    this.setCurrentVideo(0);

    mVideoTestInfo = (TextView) findViewById(R.id.test_video);
    mVideoSyIv = (ImageView) findViewById(R.id.video_sy_iv);
    mTestLineContainer = (LinearLayout) findViewById(R.id.test_line);
    mLineCheckTv = (TextView) findViewById(R.id.more_lien_tv);

  }
  /**
   * Stores the activity and passes it to the gift bottom view when that view exists. mActivity is
   * also overwritten by setLightControllerVisible, which setVideoPaths calls.
   */
  public void setContext(Activity activity){
    mActivity = activity;
    if(mGiftBottomView != null){
      mGiftBottomView.setActivity(mActivity);
    }
  }
  private void initData(Context context) {
    mPaths = new ArrayList<String>();
    mInflater = LayoutInflater.from(context);
    mContext = context;
    mManager = new VideoManager(context);
    // Starting dimensions from DensityUtil. changeOriention recomputes them and
    // changeWidthandHeight overrides them.
    mWidth = DensityUtil.getWidthInPx(mContext);
    mHeight = DensityUtil.getHeightInPx(mContext);
    threshold = DensityUtil.dip2px(mContext, 18);
    mCheckLinePresenter = new CheckLinePresenter();
  }

  /**
   * 初始化默认弹窗布局
   */
  private void initDefaultPopView() {
    //热词布局
    popHotWordContentView = mCustomPop.setPopUpView(R.layout.play_pop_hot_wrod_view);
    // A tap anywhere on the hot-word popup content closes the popup. Item taps go through the
    // adapter to onClick(View, Object...).
    popHotWordContentView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        mCustomPop.getPop().dismiss();
      }
    });
    mCustomPop.setOnPopStateListener(this);
    ListView mListView = (ListView) popHotWordContentView.findViewById(R.id.hot_word_listview);
    // The list starts with the built-in R.array.default_hot_words until setHotWords supplies a
    // server list.
    String[] array = this.getResources().getStringArray(R.array.default_hot_words);
    
    mHotAdapter = new HotWordAdapter(mContext, Arrays.asList(array));
    mHotAdapter.setOnItemClickListener(this);
    mListView.setAdapter(mHotAdapter);
  }

  public void setHotWords(List<String> hots) {
    // A null or empty list is ignored, so the previous adapter and its words stay in place.
    if (this.popHotWordContentView != null && hots != null && hots.size() > 0) {
      ListView mListView = (ListView) popHotWordContentView.findViewById(R.id.hot_word_listview);
      this.mHotAdapter = new HotWordAdapter(mContext, hots);
      mHotAdapter.setOnItemClickListener(this);
      mListView.setAdapter(mHotAdapter);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Gives the ijk view the size this layout is measured to, before the normal measure pass runs.
    if (mVioVideo != null) {

      mVioVideo.setWidthAndHeight(width, height);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * 设置监听
   */
  private void setListener() {
    // mScaleImg gets its click listener only in setIsSpeialOrienton, not here, so the full-screen
    // toggle does nothing until that is called.
    mPlay.setOnClickListener(this);
    mPlayPrevious.setOnClickListener(this);
    mGetScoreIcon.setOnClickListener(this);
    mRefreshBtn.setOnClickListener(this);
    mPauseBtn.setOnClickListener(this);
    mBarrageBtn.setOnClickListener(this);
    mPlayNext.setOnClickListener(this);
    mSentBtn.setOnClickListener(this);
    mSentEt.setOnEditorActionListener(mActionListener);
    mSentTmClose.setOnClickListener(this);

    mHotWrodContainer.setOnClickListener(this);
    mLoadWrodContainer.setOnClickListener(this);
    mGiftIcon.setOnClickListener(this);
    mShareBtn.setOnClickListener(this);
    mProjection.setOnClickListener(this);

    mTopCodeTv.setOnClickListener(this);

    mLineCheckTv.setOnClickListener(this);

    AccountManager.getInstance(mContext).setCloudChangeListener(this);

    mSentEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The warning appears at 50 characters or more, but the text is not cut, so longer content
        // can still be sent.
        if (s != null && s.length() >= 50) {
          Toast.makeText(mContext, mContext.getResources().getString(R.string.string_dm_limit_), Toast.LENGTH_SHORT).show();
        }
        Loger.d("onTextChanged----");
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Loger.d("beforeTextChanged----");
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

    });

    mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

    // Registers under fixed keys with the singleton notify managers. setVideoDestory unregisters
    // the same keys.
    GiftNotifyManager.getInstance().registGiftCallBack(VIDEOGIFT_KEY, this);

    MessageNotifyManager.getInstance().registGiftCallBack(VIDEOMEG_KEY, this);
    
    // Both views forward every callback to the same private handlers, so the playback state flags
    // are shared whichever view is active.
    mVideo.setOnPlayListener(new IVideoPlayListener() {
      @Override
      public void onPlayProgress(int progress, int maxProgress, int bufprogress) {
        VideoViewLayout.this.onPlayProgress_(progress, maxProgress, bufprogress);
      }

      @Override
      public void onPlayCompletion() {
        VideoViewLayout.this.onPlayCompletion_();
      }

      @Override
      public void onPlay() {
        VideoViewLayout.this.onPlay_();
      }

      @Override
      public void onPause() {
        VideoViewLayout.this.onPause_();
      }

      @Override
      public void onLoading() {
        VideoViewLayout.this.onLoading_();
      }

      @Override
      public void onError(int type) {
        VideoViewLayout.this.onError_(type);

      }

      @Override
      public void onBlock(boolean isBlockFinish) {
        VideoViewLayout.this.onBlock_(isBlockFinish);

      }

    });

    mVioVideo.setOnPlayListener(new IXVideoPlayListener() {
      @Override
      public void onPlayRending() {
        VideoViewLayout.this.onPlayRending_();

      }

      @Override
      public void onPlayProgress(int progress, int maxProgress, int bufprogress) {
        VideoViewLayout.this.onPlayProgress_(progress, maxProgress, bufprogress);
      }

      @Override
      public void onPlayCompletion() {
        VideoViewLayout.this.onPlayCompletion_();
      }

      @Override
      public void onPlay() {
        VideoViewLayout.this.onPlay_();

      }

      @Override
      public void onPause() {
        VideoViewLayout.this.onPause_();

      }

      @Override
      public void onLoading() {
        VideoViewLayout.this.onLoading_();
      }

      @Override
      public void onError(int type) {
        VideoViewLayout.this.onError_(type);

      }

      @Override
      public void onBlock(boolean isBlockFinish) {
        VideoViewLayout.this.onBlock_(isBlockFinish);

      }

    });

    this.setOnTouchListener(mTouchListener);
    mVideo.setMySizeChangeLinstener(new VideoView.MySizeChangeLinstener() {

      @Override
      public void doMyThings() {

      }
    });

    mBack.setOnClickListener(this);
    mNetErrorContainer.setOnClickListener(this);

    // The isCheckLineing flag set in operateCheckLine is cleared on both success and error, so the
    // line popup is released either way.
    mCheckLinePresenter.setCallBack(new IBasePagerCallbackPresenter() {

      @Override
      public boolean callbackResult(Object obj) {
        mPopCheckItem.isCheckLineing = false;
        if (obj != null && obj instanceof CheckDriveDto) {
          operateCheckDriveDto((CheckDriveDto) obj);
        }
        return false;
      }

      @Override
      public void callBackError(int code, String msg) {
        mPopCheckItem.isCheckLineing = false;
        ErrorCodeOperate.operateCode(mContext, code, msg);

      }
    });

  }

  /**
   * Switches to a newly chosen line: stops the ijk view, replaces the path list with the single
   * flv URL and replays it with type 1. For the "xycdn" drive the URL is first passed through
   * XYLiveSDK.getRequestUrl. With one path, mCurrentPath falls back to 0 in setVideoPaths if it
   * was higher. A null live_url leaves playback untouched.
   */
  private void operateCheckDriveDto(CheckDriveDto obj) {
    LiveUrlDto live_url = obj.getLive_url();
    if(live_url != null){
      if(mVioVideo != null){
        mVioVideo.stopPlayback();
      }
      mAllPaths.clear();
      String flv = live_url.getFlv();
      if ("xycdn".equals(live_url.getDrive())) {
        flv = XYLiveSDK.getRequestUrl(flv);
        PushLogUtils.i(TAG, "星域拉流地址：" + flv);
      }
      mAllPaths.add(flv);
      this.setVideoPaths(mAllPaths, 1, mActivity);
      PushLogUtils.i(TAG, "选择线路成功：" + flv);
    }
   
  }

  /**
   * On the ijk view's rendering callback, notifies the listener and, when room data is present,
   * shows the room watermark image loaded from getWater_mark.
   */
  private void onPlayRending_() {
    if (mCompletionListener != null) {
      mCompletionListener.onPlayRending();
    }
    if (mRoomDto != null) {
      mVideoSyIv.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(mRoomDto.getWater_mark(), mVideoSyIv);
    }
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    // Reads the orientation from the current resources configuration and re-lays out before the
    // super call.
    this.changeOriention(this.getResources().getConfiguration().orientation);

    super.onConfigurationChanged(newConfig);
  }

  private void changeOriention(int oriention) {
    // In landscape without special mode, width and height are swapped. If DensityUtil reports 1080
    // by 1920, mWidth becomes 1920 and mHeight 1080. In special mode the reported values are kept
    // as they are.
    if (oriention == Configuration.ORIENTATION_LANDSCAPE) {// landscape
      // 横屏
      if (this.mIsSpecalOriention) {
        mWidth = DensityUtil.getWidthInPx(mContext);
        mHeight = DensityUtil.getHeightInPx(mContext);
      } else {
        mHeight = DensityUtil.getWidthInPx(mContext);
        mWidth = DensityUtil.getHeightInPx(mContext);
      }
      DeviceUtils.full(mContext, true);
    } else if (oriention == Configuration.ORIENTATION_PORTRAIT) {// portrait
      // 竖屏
      mWidth = DensityUtil.getWidthInPx(mContext);
      mHeight = DensityUtil.getHeightInPx(mContext);
      // Going to portrait closes the send-barrage box and hides its keyboard, because the send
      // controls only appear in landscape.
      operateCloseLoadTm();// 关闭发送弹幕
      DeviceUtils.full(mContext, false);
    }
    // Only the view currently selected by mCurrentVideoType is resized. The hidden one keeps its
    // old size.
    if (mCurrentVideoType == 1) {
      if (mVideo != null) {
        mVideo.setWidthAndHeight(mWidth, mHeight);
      }
    } else {
      if (mVioVideo != null) {
        mVioVideo.setWidthAndHeight(mWidth, mHeight);
      }
    }
    operateSentWrodContainer();
    changeView();
  }

  private void changeView() {
    if (checkScreenLand()) {
      mScaleImg.setImageResource(R.drawable.zhibo_icon_suoxiao);
    } else {
      mScaleImg.setImageResource(R.drawable.zhibo_icon_quanping);
    }
  }

  /**
   * 操作发送弹幕的容器
   */
  private void operateSentWrodContainer() {
    // The hot-word/send row and both side containers are shown only in landscape. In portrait all
    // three are removed from the layout.
    if (checkScreenLand()) {
      mHotAllContainer.setVisibility(View.VISIBLE);
      showRightView();
      showLeftView();
    } else {
      mHotAllContainer.setVisibility(View.GONE);
      hideRightView();
      hideLeftView();
    }
  }

  /**
   * 发送单独的宽高
   * 
   * @param width
   * @param height
   */
  public void changeWidthandHeight(int width, int height) {
    // Overrides the stored size used by later resizing. Nothing is re-laid out until the next
    // orientation change.
    mWidth = width;
    mHeight = height;
  }

  /**
   * 
   * 设置亮度和声音控制逻辑
   * 
   * @param activity
   */
  public void setLightControllerVisible(Activity activity) {
    // Starts the brightness/volume controller on the given activity and keeps that activity for
    // orientation and toast calls.
    mManager.startLightController(activity);
    mActivity = activity;
  }

  private void initDefaultCodecView() {
    // Builds the hard/soft decoding popup. Its two items call operateChangeHard and
    // opereateChangeSoft, which only act when the choice differs from Settings.
    this.mCodecContainerView = mCodecPop.setPopUpView(R.layout.pop_codec_view2);
    this.mCodecContainerView.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        mCodecPop.getPop().dismiss();
      }
    });
    mCodecPop.setOnPopStateListener(this.mCodecStateListener);
    mCodecPop.setPopAnimStyle(R.style.b_codecPopAnim);
    mBottomHardCode = (TextView) this.mCodecContainerView.findViewById(R.id.left_item);
    mBottomSoftCode = (TextView) this.mCodecContainerView.findViewById(R.id.right_item);
    changeCodecView();

    mBottomSoftCode.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        opereateChangeSoft();
      }
    });
    mBottomHardCode.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        operateChangeHard();
      }
    });
  }

  private void initDefaultMoreLineView() {
    this.mLineContainerView = mMoreLinePop.setPopUpView(R.layout.pop_line_check_view);
    this.mPopCheckItem = (CheckItemView) mLineContainerView.findViewById(R.id.line_check_item_view);

    this.mLineContainerView.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        mMoreLinePop.getPop().dismiss();
      }
    });
    mMoreLinePop.setOnPopStateListener(this.mLineStateListener);
    mMoreLinePop.setPopAnimStyle(R.style.b_codecPopAnim);
    // An item carrying a LiveDrive starts a line check by the drive's name. Any other payload just
    // closes the popup.
    mPopCheckItem.setOnItemCheckChangeListener(new OnWrapItemClickListener() {

      @Override
      public void onItemClick(View v, Object... obj) {
        if (obj != null && obj.length > 0 && obj[0] instanceof LiveDrive) {
          LiveDrive drive = (LiveDrive) obj[0];
          operateCheckLine(drive.getName());
        } else {
          mMoreLinePop.getPop().dismiss();
        }

      }
    });

  }

  private void operateChangeHard() {
    // Only acts when hard decoding is currently off and paths exist. It saves the setting,
    // repaints both items, stops the ijk view and replays mAllPaths from the start of
    // setVideoPaths.
    if (!Settings.isHardCodec() && mAllPaths != null && mAllPaths.size() > 0) {
      Settings.setCode(true);
      changeCodecView();
      if (mVioVideo != null) {
        mVioVideo.stopPlayback();
      }
      mCodecPop.getPop().dismiss();
      setVideoPaths(mAllPaths, 1, this.mActivity);
    }
  }

  private void opereateChangeSoft() {
    // Mirror of operateChangeHard: only acts when hard decoding is currently on.
    if (Settings.isHardCodec() && mAllPaths != null && mAllPaths.size() > 0) {
      Settings.setCode(false);
      changeCodecView();
      if (mVioVideo != null) {
        mVioVideo.stopPlayback();
      }
      mCodecPop.getPop().dismiss();
      setVideoPaths(mAllPaths, 1, this.mActivity);
    }
  }

  private void changeCodecView() {
    // Exactly one of the two items gets the checked background, decided by Settings.isHardCodec().
    this.mBottomHardCode.setBackgroundResource(Settings.isHardCodec() ? R.drawable.bg_blue_round_check_bg
        : R.drawable.bg_blue_round_uncheck_bg);
    this.mBottomSoftCode.setBackgroundResource(!Settings.isHardCodec() ? R.drawable.bg_blue_round_check_bg
        : R.drawable.bg_blue_round_uncheck_bg);
  }

  private String getMString(int strId) {
    return this.mContext.getResources().getString(strId);
  }

  private void initDefaultGiftPopView() {
    this.popGiftContentView = mGiftPop.setPopUpView(R.layout.view_gift_list2);
    mGiftBottomView = (GiftBottomView) popGiftContentView.findViewById(R.id.video_gift_bottom);
    mGiftBottomView.setActivity(mActivity);
    Loger.d("VideoViewLayout--------initDefaultGiftPopView"+mGiftEffectBeanList.toString());
    // Passes the effect list known at this moment. onEffectListBack replaces it when a newer list
    // arrives.
    mGiftBottomView.setGiftEffectList(mGiftEffectBeanList);
    mGiftBottomView.setOnGiftOperateListener(this);

    mGiftPop.setOnPopStateListener(mGiftStateListener);
  }
  
  public void setGiftData(List<GiftBean> gifts) {
    this.mGiftBottomView.setGiftData(gifts);
  }

  public void setOnClickShareBtnListener(OnClickListener clickListener) {
    mClickListener = clickListener;
  }

  public List<GiftBean> getGiftData() {
    return this.mGiftBottomView.getGiftData();
  }

  public void setGiftPopDsimissListener(OnGiftPopDismissListener listener) {
    mOnGiftPopDismissListener = listener;
  }

  /**
   * 显示加载框
   */
  public void showLoading() {
    // mSelfLoading is shown by loading/buffering callbacks and by completion, and hidden by play,
    // pause, error and buffering-end.
    mSelfLoading.setVisibility(View.VISIBLE);
    Log.i("test", "开始缓2");
  }

  /**
   * 关闭加载框
   */
  public void closeLoading() {
    mSelfLoading.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    // While the screen is locked, only the retry overlay and the video_back3 button respond. Every
    // other click is dropped here.
    if (mLeftLockView.isLock()) {
      if (v.getId() == R.id.net_error_container || v.getId() == R.id.video_back3) {// 锁屏时只响应重试和退出

      } else {
        return;
      }
    }
    switch (v.getId()) {
    case R.id.video_sent_close_iv:
      operateCloseLoadTm();
      break;
    case R.id.video_sent_btn:
      operateSentDm();
      break;
    case R.id.video_get_score_icon:
      operateGetScore();
      break;
    case R.id.video_gift_icon:
      operateOpenGift();
      break;
    case R.id.net_error_container:
      // Retrying from the error overlay replays the current path with the current play type and
      // hides the overlay.
      play(mPaths.get(mCurrentPath), mCurrentType);
      mNetErrorContainer.setVisibility(View.GONE);
      break;
    case R.id.video_back3:
      operateBack();
      break;
    case R.id.video_back:
      operateBack();
      break;
    case R.id.btn_video_stop:
      // Marks PlayDetailActivity visible before toggling, so the activity's state is set before
      // playback resumes.
      if(mActivity != null && mActivity instanceof PlayDetailActivity){
        ((PlayDetailActivity)mActivity).setIsActivityVisible(true);
      }
      playOrPause();
      break;
    case R.id.more_lien_tv:

      operateShowLineCheckView();
      break;
    case R.id.video_share_iv:
      if (mClickListener != null) {
        mClickListener.onClick(v);
      }
      break;
    case R.id.video_projection_iv:
      if (mClickListener != null) {
        mClickListener.onClick(v);
      }
      break;
    case R.id.video_soft_codec:
      operateShowCodeView();
      break;

    case R.id.play_previous:
      playPrevious();
      break;
    case R.id.play_next:
      playNext();
      break;
    case R.id.btn_video_flash:
      flashVideo();
      break;

    case R.id.video_play_btn:
      playOrPause();
      break;

    case R.id.video_scale_img:
      operateScreen();
      break;
    case R.id.btn_video_barrage:
      operateBarrage();
      break;
    case R.id.hot_word_container:
      operateOpenPop();
      break;
    case R.id.sent_word_container:
      operateLoadTm(false);
      break;
    default:
      break;
    }
  }

  private void operateShowCodeView() {
    this.mCodecPop.showPopWindowByCustomAnim(mTopCodeTv, R.style.b_codecPopAnim);
  }

  private void operateShowLineCheckView() {
    mMoreLinePop.showPopWindowByCustomAnim(mLineCheckTv, R.style.b_codecPopAnim);
  }

  private void operateGetScore() {
    if (mPlayChatFragement != null) {
      mPlayChatFragement.getCloud();
    }

  }

  /**
   * 刷新视频
   */
  private void flashVideo() {
    // When paused, or when the ijk view is gone, this shows the loader and, if the ijk view still
    // exists, toggles it back to playing. Otherwise it stops both views and replays the current
    // path, guarded against an index past the list. The check uses mVioVideo whichever view is
    // active. mTimeRunnable calls this for each reconnect attempt.
    if (this.mVioVideo == null || isPause) {// 表示是播放结束之后重新刷新的，因为暂停的时候是空视频
      this.showLoading();
      if (this.mVioVideo != null) {
        playOrPause();
      }
    } else {
      initVideo();
      if (mCurrentPath < mPaths.size()) {
        play(mPaths.get(mCurrentPath), mCurrentType);
      }
      mNetErrorContainer.setVisibility(View.GONE);
    }

  }

  private void operateSentGift(GiftBean giftBean, boolean isProp,int quantity) {
    // Regular gifts are sent as a type 3 message carrying the gift's id, resource, name, cost and
    // type. Props go through sentProp with an empty text. A null gift sends nothing. mDmPresenter
    // must have been set through setDmPresenter.
    if(giftBean != null && !isProp){
      mDmPresenter.sentMessage(mRoomId, "", 3, giftBean.getId(), giftBean.getResource(), giftBean.getName(),giftBean.getCost(),giftBean.getType(), quantity);
    }else if(giftBean != null && isProp){
      mDmPresenter.sentProp(mRoomId, giftBean.getId(), quantity,"");
    }
  }

  public void setRoomIdInfo(String roomId) {
    mRoomId = roomId;
  }

  /**
   * 发送 弹幕 和广播
   */
  private void operateSentDm() {
    // Global mode (opened from the speaker prop) sends the text as prop "8" with quantity 0.
    // Normal mode sends it as a type 1 message. After sending, the field is cleared, the box is
    // closed and the mode returns to normal. Empty text only shows a toast and leaves the box
    // open.
    String content = mSentEt.getText().toString();
    if(content != null&&!TextUtils.isEmpty(content)){
      if(isGlobalDm){
        Loger.d("isGlobalDm");
        mDmPresenter.sentProp(mRoomId, "8" ,0,content);
      }else{
        Loger.d("isGlobalDm--------------------else");
        mDmPresenter.sentMessage(mRoomId, content, 1, "", "", "", 0, "", 0);
      }
      mSentEt.setText("");
      operateCloseLoadTm();
      isGlobalDm = false;
    }else{
      Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_content_info), Toast.LENGTH_SHORT).show();
    }
  
  }

  private void operateOpenGift() {
    // Opening the gift popup needs a logged-in user. Without one, the login screen opens instead.
    if(AccountManager.getInstance(getContext()).getUser() != null){
      mGiftPop.showPopWindow(mBottomAnchor);
    }else{
      ActivityUtil.startLoginActivity(getContext());
    }
    
  }

  private void operateCloseLoadTm() {
    // Restores tap toggling, hides the input and keyboard, brings the bars back and tells the
    // gift-pop listener the overlay is gone.
    isPlayAnim = true;
    isOpenTm = false;
    // 发送弹幕框关闭
    this.mSentTmContainer.setVisibility(View.GONE);
    DeviceUtils.hideIme(mContext, mSentEt);
    showBT();
    if (mOnGiftPopDismissListener != null) {
      mOnGiftPopDismissListener.OnGiftPopShow(false);
    }
  }

  private void operateLoadTm(boolean isGlobal) {
    // isGlobal chooses between the red speaker styling with a global hint and the normal grey
    // barrage styling.
    isGlobalDm = isGlobal;
    Loger.d("operateLoadTm---isGlobalDm---"+isGlobalDm);
    if (mOnGiftPopDismissListener != null) {
      mOnGiftPopDismissListener.OnGiftPopShow(true);
    }
    if(isGlobal){
      view_divider.setVisibility(View.VISIBLE);
      mSentTmContainer.setBackgroundColor(mContext.getResources().getColor(R.color.red_ff4646));
      tv_global.setVisibility(View.VISIBLE);
      rl_edittext.setBackgroundResource(R.color.white);
      mSentEt.setHint("发送后全平台都可以看到哦~");
      mSentTmClose.setImageResource(R.drawable.btn_barrage_close);
      
      mSentEt.setTextColor(mContext.getResources().getColor(R.color.video_navi_normal_color));
      mSentBtn.setBackgroundResource(R.drawable.bg_yellow_round_conner_outter_trans);
      mSentBtn.setTextColor(mContext.getResources().getColor(R.color.red_ff4646));
    }else{
      view_divider.setVisibility(View.GONE);
      mSentTmContainer.setBackgroundColor(mContext.getResources().getColor(R.color.gray_trans_video_view));
      tv_global.setVisibility(View.GONE);
      rl_edittext.setBackgroundResource(R.color.gray_trans_video_view_bg_af424242);
      mSentEt.setHint("装载弹幕");
      mSentTmClose.setImageResource(R.drawable.video_close_tm);
      
      mSentEt.setTextColor(mContext.getResources().getColor(R.color.white));
      mSentBtn.setBackgroundResource(R.drawable.sent_dm_selector);
      mSentBtn.setTextColor(mContext.getResources().getColor(R.color.white));
    }
    isPlayAnim = false;
    isOpenTm = true;
    // The input row is not shown directly. hideBT(true) passes true to mTopHideAnim, which reveals
    // the row and keyboard when the top bar's hide animation ends. Because hideTopView runs only
    // when isTopContainerVisible is true, the row only appears then.
    hideBT(true);

  }
  /**
   * 操作打开热词
   */
  private void operateOpenPop() {
    mCustomPop.showPopWindow(mHotWrodContainer);
  }
  
  
  
  /**
   * 返回按钮的处理逻辑
   * 
   */
  public void operateBack() {
    // In landscape, back first clears an active lock and returns to portrait. In portrait it
    // finishes the activity, so mActivity must be set.
    if (checkScreenLand()) {// 全屏
      if (mLeftLockView.isLock()) {
        mLeftLockView.setLockState();
      }
      changePortrait();
    } else {

      mActivity.finish();
    }
  }

  /**
   * Lets the host ask whether touches are locked. A locked screen also briefly shows the lock
   * button for HIDE_TIME.
   */
  public boolean checkLock() {
    boolean mIsLock = mLeftLockView.isLock();
    if (mIsLock) {
      showDelaydeLeftView();
    }
    return mIsLock;
  }

  private void playOrPause() {
    // Ignored until the first onPlay_ sets isStartPlay, so the buttons do nothing while the first
    // load is in progress.
    if (isStartPlay) {
      if (mCurrentVideoType == 1 && mVideo != null) {
        mVideo.playOrPause();
      } else {
        if (mVioVideo != null) {
          mVioVideo.playOrPause();
        }
      }
    }
  }

  // 切换横竖屏
  private void operateScreen() {

    if (this.checkScreenLand()) {
      changePortrait();
    } else {
      changeLandScape();

    }
  }

  private void changeLandScape() {
    if (this.mIsSpecalOriention) {
      // In special mode, the orientation is changed through PlayDetailActivity (2 for landscape)
      // and the layout is updated here directly, since the activity's requested orientation is not
      // changed. In normal mode the request triggers onConfigurationChanged, which updates the
      // layout.
      if (mActivity != null && mActivity instanceof PlayDetailActivity) {
        ((PlayDetailActivity)mActivity).changeConfiguerOriention(2);
        this.changeOriention(Configuration.ORIENTATION_LANDSCAPE);
      }
    } else {
      mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }

  private void changePortrait() {
    // Same split as changeLandScape, with 1 passed for portrait.
    if (this.mIsSpecalOriention) {
      if (mActivity != null && mActivity instanceof PlayDetailActivity) {
        ((PlayDetailActivity)mActivity).changeConfiguerOriention(1);
        this.changeOriention(Configuration.ORIENTATION_PORTRAIT);
      }
    } else {
      mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  /**
   * 表示用别的适配
   * 
   * @param isSpecaial
   */
  public void setIsSpeialOrienton(boolean isSpecaial) {
    mIsSpecalOriention = isSpecaial;
    this.mScaleImg.setOnClickListener(this);
  }

  public void setViewPager(TopTitleViewPager viewPager) {
    mViewPager = viewPager;
  }

  /**
   * 判断是否处于横屏状态状态
   * 
   * @return
   */
  private boolean checkScreenLand() {
    // In special mode, landscape means the view pager is GONE, so setViewPager must have been
    // called. Otherwise this compares the activity's requested orientation with LANDSCAPE. A
    // SENSOR request, or no activity, counts as portrait.
    boolean isLand = false;
    if (this.mIsSpecalOriention) {
      isLand = this.mViewPager.getVisibility() == View.GONE ? true : false;
    } else {
      if (this.mActivity != null) {
        isLand = mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? true : false;
      }
    }
    return isLand;
  }

  public void operateBarrage() {
    // Toggles danmaku visibility, then reads the new state back for both the toast text and the
    // button icon.
    if (mDmManager.isOpenBarrageView()) {
      mDmManager.hideDm();
    } else {
      mDmManager.showDm();
    }

    String openDm = mContext.getResources().getString(R.string.string_open_dm);
    String closeDm = mContext.getResources().getString(R.string.string_close_dm);
    Toast.makeText(mContext, mDmManager.isOpenBarrageView() ? openDm : closeDm, Toast.LENGTH_SHORT).show();
    this.mBarrageBtn.setImageResource(mDmManager.isOpenBarrageView() ? R.drawable.zhibo_icon_tanmu : R.drawable.zhibo_icon_tanmuguanbi);
  }

  private void playPrevious() {

    // playEnable disables this button at index 0, so the decrement normally stays in range. The
    // button states are refreshed before the new path plays.
    mCurrentPath--;
    playEnable();
    play(mPaths.get(mCurrentPath), mCurrentType);

  }

  private void playNext() {

    // The next button is enabled only when there is a later entry. With 3 paths, index 1 moves to
    // 2 and the button is then disabled.
    mCurrentPath++;
    playEnable();
    play(mPaths.get(mCurrentPath), mCurrentType);
  }

  /**
   * 设置视频资源路径
   */
  public void setVideoPaths(List<String> paths, int videoType, Activity activity) {
    // Each call resets the stored progress to CURRENT_P, re-runs setLightControllerVisible on the
    // activity and clears isPause before loading the new list.
    mCurrentProgress = CURRENT_P;
    PreferencesUtils.savePrefInt(mContext, CURRENTPROGRESS, mCurrentProgress);
    this.setLightControllerVisible(activity);
    mCurrentType = videoType;
    isPause = false;
    mAllPaths = paths;
    if (paths != null) {
      mPaths.clear();
      mPaths.addAll(paths);

    }
    if (mCurrentPath >= mPaths.size()) {
      mCurrentPath = 0;
    }
    // 判断出现前进还是后退
    playEnable();
    // mCurrentPath is kept while it is within the new list, so the new list is played from the index
    // already current; otherwise it restarts at 0. With an empty list nothing plays and the error
    // overlay stays as it was.
    if (mPaths.size() > 0) {

      // Hiding the error overlay here means any successful reload removes a previous network error
      // screen.
      play(mPaths.get(mCurrentPath), mCurrentType);
      mNetErrorContainer.setVisibility(View.GONE);
    }
  }

  private void setCurrentVideo(int type) {
    // Hides both views and then shows one. 0 (TYPE_VIOVIDEO) selects the ijk view, and any other
    // value selects the system view.
    mVideo.setVisibility(View.GONE);
    mVioVideo.setVisibility(View.GONE);
    mCurrentVideoType = type;
    if (type == TYPE_VIOVIDEO) {
      mVioVideo.setVisibility(View.VISIBLE);
    } else {
      mVideo.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Pauses only when the active view is actually playing, so onPause_ and isPause are not set for
   * a view that is loading. The manager's elements are closed in both cases.
   */
  public void setVideoPause() {
    if (mCurrentVideoType == 1) {
      if (mVideo != null && mVideo.isPlaying()) {
        mVideo.pause();
        onPause_();
      }
    } else {
      if (mVioVideo != null && mVioVideo.isPlaying()) {
        mVioVideo.pause();
        onPause_();
      }
    }
    mManager.closeAllElement();

  }

  public void setBarragePresenter(BarragePresenter presenter) {
    // The presenter argument is not used. The call only syncs the danmaku button icon with
    // mDmManager's current open state.
    this.mBarrageBtn.setImageResource(mDmManager.isOpenBarrageView() ? R.drawable.zhibo_icon_tanmu : R.drawable.zhibo_icon_tanmuguanbi);

  }

  /**
   * Registers this layout as the room-info callback, so loadStateInfo results arrive in
   * callbackResult/callBackError.
   */
  public void setOperatePresenter(OpereatePrestener mPresenter) {
    mRoomPresenter = mPresenter;
    mRoomPresenter.setGetRoomInfoCallback(this);
  }

  public void setDmPresenter(DmPresenter2 presenter) {
    mDmPresenter = presenter;
  }

  /**
   * 恢复界面
   */
  public void setVideoResume() {
    // Resumes only when the last state was paused, so a view that never started is not started
    // here. The trailing showOrHide toggles the control bars.
    if (mCurrentVideoType == 1) {
      if (mVideo != null && isPause) {
        mVideo.start();
        onPlay_();
      }
    } else {
      if (mVioVideo != null && isPause) {
        mVioVideo.start();
        onPlay_();
      }
    }
    showOrHide();

  }

  /**
   * 销毁界面
   */
  public void setVideoDestory() {

    // Both views are stopped and then set to null, so later play() calls do nothing. The singleton
    // registrations made in setListener are removed at the end.
    this.mManager.closeAllElement();
    AccountManager.getInstance(mContext).unRegisterCloudChangeListener(this);
    if (mVideo != null) {
      mVideo.stopPlayback();
    }
    if (mVioVideo != null) {
      mVioVideo.stopPlayback();
    }
    mVideo = null;
    mVioVideo = null;
    mDmManager.onDestroy();

    GiftNotifyManager.getInstance().unRegisteGiftCallBack(VIDEOGIFT_KEY);

    MessageNotifyManager.getInstance().unRegisteGiftCallBack(VIDEOMEG_KEY);

  }

  /**
   * 当切换路径的时候需要重置所有
   * 
   */
  private void initVideo() {
    // Stops playback before flashVideo replays the current path.
    if (mVideo != null) {
      mVideo.pause();
      mVideo.stopPlayback();
    }
    if (mVioVideo != null) {
      mVideo.pause();
      mVioVideo.stopPlayback();
    }

  }

  /**
   * Stops both views without releasing them, so setVideoPaths can play again afterwards.
   */
  public void stopPlayBack() {
    if (mVideo != null) {
      mVideo.stopPlayback();
    }
    if (mVioVideo != null) {
      mVioVideo.stopPlayback();
    }
  }

  /**
   * 设置视频标题
   * 
   * @param title
   */
  public void setVideoTitle(String title) {
    // An empty or null title keeps the current text.
    if (!TextUtils.isEmpty(title)) {
      this.mVideoTitle.setText(title);
    }
  }

  /**
   * 设置顶部是否隐藏
   * 
   * @param isVisible
   */
  public void setTopContainerVisible(boolean isVisible) {
    // Besides hiding the top bar, this controls whether showBT/hideBT animate it, and with that
    // whether operateLoadTm can reveal the send row.
    isTopContainerVisible = isVisible;
    this.mTopContainer.setVisibility(isVisible ? VISIBLE : GONE);

  }

  private RelativeLayout mTopContainer;

  /** 判断是不是全屏状态 **/
  private boolean isFullScreen;

  private Activity mActivity;

  private int mCurrentVideoType = 0;

  private boolean isGlobalDm=false;

  /**
   * flag 0 sets full screen (the system view is scaled to the stored size). flag 1 fits the video
   * inside the stored width and the height minus the status bar, keeping its aspect ratio.
   */
  private void setVideoScale(int flag) {
    switch (flag) {
    case 0: {
      if (mCurrentVideoType == TYPE_SYSTEMVIDEO) {
        mVideo.setVideoScale((int) mWidth, (int) mHeight);
      }
      mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      isFullScreen = true;
      break;
    }
    case 1: {
      if (mCurrentType == TYPE_SYSTEMVIDEO) {
        int videoWidth = mVideo.getVideoWidth();
        int videoHeight = mVideo.getVideoHeight();
        int mSWidth = (int) mWidth;
        int mSHeight = (int) (mHeight - Device.getStatusBarHeight(mContext));
        if (videoWidth > 0 && videoHeight > 0) {
          // Cross-multiplied ratio check. A 1920x1080 video in a 1080x1860 area gives 1920*1080 >
          // 1860*1080, so the height shrinks to 1080*1080/1920 = 607 using integer division. When
          // the video is relatively taller, the width shrinks instead. Unknown video sizes (0)
          // keep the full area.
          if (videoWidth * mSWidth > mSHeight * videoHeight) {

            mSHeight = mSWidth * videoHeight / videoWidth;
          } else if (videoWidth * mSHeight < mSWidth * videoHeight) {
            mSWidth = mSHeight * videoWidth / videoHeight;
          }
        }

        mVideo.setVideoScale(mSWidth, mSHeight);

      }

      mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      isFullScreen = false;

      break;
    }

    }

  }

  private void playEnable() {
    // 判断前进
    if (mCurrentPath == 0) {
      this.mPlayPrevious.setEnabled(false);
    } else {
      this.mPlayPrevious.setEnabled(true);
    }

    if (mPaths.size() > 1 && mCurrentPath != mPaths.size() - 1) {
      this.mPlayNext.setEnabled(true);
    } else {
      this.mPlayNext.setEnabled(false);
    }
  }

  /**
   * Pauses the active view unconditionally and updates the UI. mHandler's MSGPAUSE message calls
   * it.
   */
  private void setPause() {

    if (mCurrentVideoType == TYPE_SYSTEMVIDEO) {
      mVideo.pause();

    } else {
      mVioVideo.pause();
    }
    onPause_();

  }

  protected void showOrHide() {
    // Taps are ignored while a show/hide animation is running or a popup or send box is open. When
    // locked with the bars hidden, only the lock button flashes. Otherwise visible bars are
    // hidden, and hidden bars are shown and hidden again by hideRunnable after HIDE_TIME.
    if (!isStartAnim && isPlayAnim) {
      if (mLeftLockView.isLock() && mBottomView.getVisibility() != View.VISIBLE) {
        showDelaydeLeftView();
      } else {
        mHandler.removeCallbacks(hideLeftViewRunnable);
        if (mBottomView.getVisibility() == View.VISIBLE) {
          mHandler.removeCallbacks(hideRunnable);
          hideBT(false);
        } else {
          showBT();
          hidenView();
        }
      }

    }
  }

  /**
   * 显示并且定时隐藏
   */
  private void showDelaydeLeftView() {
    // Shows the left container (landscape only) and hides it again after HIDE_TIME. The pending
    // hide is replaced on each call, so repeated calls extend the time it stays visible.
    showLeftView();
    hideLeftViewByDelayde();
  }

  private void hideLeftViewByDelayde() {
    mHandler.removeCallbacks(hideLeftViewRunnable);
    mHandler.postDelayed(hideLeftViewRunnable, HIDE_TIME);
  }

  /**
   * 显示BottomView
   */
  private void showBT() {
    if (checkScreenLand()) {

    }
    // The top bar animates only when the host allows it. Bottom always shows, and the side
    // containers appear only in landscape.
    if (isTopContainerVisible) {
      showTopView();
    }
    showBottomView();

    showRightView();

    showLeftView();

  }

  private boolean isStartAnim = false;

  private void showBottomView() {
    // VISIBLE is set before the animation starts, so showOrHide sees the bar as shown at once.
    // isStartAnim blocks toggling until the animation ends.
    mBottomView.setVisibility(View.VISIBLE);
    mBottomView.clearAnimation();
    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.option_entry_from_bottom);
    animation.setAnimationListener(new AnimationImp() {
      @Override
      public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        isStartAnim = false;
      }

      @Override
      public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        isStartAnim = true;
      }
    });
    mBottomView.startAnimation(animation);
  }

  private void showTopView() {
    this.mTopContainer.setVisibility(View.VISIBLE);
    mTopContainer.clearAnimation();
    Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.option_entry_from_top);

    mTopContainer.startAnimation(animation2);
  }

  /**
   * 隐藏顶部和底部的
   */
  private void hideBT(boolean isContaines) {
    // Mirror of showBT. isContaines is forwarded to the top-bar animation so the send row can open
    // when it ends.
    if (checkScreenLand()) {

    }
    if (isTopContainerVisible) {
      hideTopView(isContaines);
    }
    hideBottomView();

    hideRightView();

    hideLeftView();

  }

  private void hideBottomView() {

    // The bar stays VISIBLE until mBottomHideAnim's end sets it GONE, and isStartAnim blocks
    // toggling until then.
    mBottomView.clearAnimation();
    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.option_leave_from_bottom);
    animation.setAnimationListener(mBottomHideAnim);
    mBottomView.startAnimation(animation);
  }

  private void hideTopView(boolean isContaines) {
    mTopContainer.clearAnimation();
    Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.option_leave_from_top);
    // mTopHideAnim is a single shared instance, so the flag from the latest call is the one its
    // onAnimationEnd reads.
    mTopHideAnim.setParams(isContaines);
    animation2.setAnimationListener(mTopHideAnim);
    mTopContainer.startAnimation(animation2);
  }

  /**
   * 显示右边部分
   */
  private void showRightView() {
    // Outside landscape this does nothing, which keeps the side container hidden in portrait.
    if (checkScreenLand()) {// 横屏

      this.mRightViewContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 关闭右边View
   */
  private void hideRightView() {

    this.mRightViewContainer.setVisibility(View.GONE);
  }

  /**
   * 显示左边的
   */
  private void showLeftView() {
    if (checkScreenLand()) {
      this.mLeftViewContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 关闭左边View
   */
  private void hideLeftView() {
    this.mLeftViewContainer.setVisibility(View.GONE);
  }

  /**
   * 播放视频
   */
  private void play(String url, int type) {
 

    // Plays on the view selected by mCurrentVideoType. After setVideoDestory both views are null
    // and the call does nothing.
    if (mCurrentVideoType == TYPE_SYSTEMVIDEO) {
      if(mVideo != null){
        mVideo.play(url, type);
      }

    } else {
      if(mVioVideo != null){
        mVioVideo.play(url, type);
      }
     
    }
  }

  /**
   * 触摸结束抬起的处理逻辑
   */
  private void touchUp() {
    // Clears the progress, brightness and volume overlays of mManager when a touch ends.
    mManager.hideProgressElement();
    mManager.hideLightElement();
    mManager.hideVoiceElement();
  }

 

  private void hidenView() {
    // Restarts the auto-hide countdown. hideRunnable calls showOrHide, which hides the bars that
    // are visible at that point.
    mHandler.removeCallbacks(hideRunnable);
    mHandler.postDelayed(hideRunnable, HIDE_TIME);
  }

  /**
   * Created with the default constructor, so it runs on the looper of the thread that builds the
   * view. The same handler also runs the hide and reconnect runnables.
   */
  private Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case MSGPAUSE:
        setPause();
        break;
      case SCREEN_ORITION:
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        break;
      default:
        break;
      }

    }

  };

  private Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      showOrHide();

    }
  };
  private Runnable hideLeftViewRunnable = new Runnable() {

    @Override
    public void run() {
      hideLeftView();
    }
  };

  private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      // Dragging cancels auto-hide in onStartTrackingTouch. Releasing the bar schedules it again
      // and clears the progress overlay.
      mHandler.postDelayed(hideRunnable, HIDE_TIME);
      mManager.hideProgressElement();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      mHandler.removeCallbacks(hideRunnable);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only drags by the user seek. Progress updates made by code fall through. The bar value is
      // passed straight to seekTo and compared with getDuration, so it is used in the player's own
      // units.
      if (fromUser) {// 设置进度
        if (mCurrentVideoType == TYPE_SYSTEMVIDEO) {
          mManager.showProgressController(progress, mVideo.getDuration());
          mVideo.seekTo(progress);
        } else {

          int duration = mVioVideo.getDuration();
          mManager.showProgressController(progress, duration);

          mVioVideo.seekTo(progress);
        }

      }
    }
  };

  private void onPlayProgress_(int progress, int maxProgress, int bufprogress) {

    // Stores the latest progress. The listener hears about progress only once it is above 0, so a
    // zero report at load time is not passed on.
    mMaxProgress = maxProgress;
    mCurrentProgress = progress;
    int progressBar = (int) (bufprogress * 0.01 * maxProgress);

    if (mCurrentProgress > 0 && mCompletionListener != null) {
      mCompletionListener.onPlayProgress();
    }

  }

  private void operateVideoInfo() {

    // Builds a debug text with the ijk player's cached video/audio duration and size, the TCP
    // speed and the first path. It only works when the media player is an IjkMediaPlayer.
    IMediaPlayer mediaPlay = mVioVideo.getMediaPlay();
    if (mediaPlay != null && mediaPlay instanceof IjkMediaPlayer) {
      IjkMediaPlayer mp = (IjkMediaPlayer) mediaPlay;
      long videoCachedDuration = mp.getVideoCachedDuration();
      long audioCachedDuration = mp.getAudioCachedDuration();
      long videoCachedBytes = mp.getVideoCachedBytes();
      long audioCachedBytes = mp.getAudioCachedBytes();
      long tcpSpeed = mp.getTcpSpeed();
      long bitRate = mp.getBitRate();
      mVideoTestInfo.setText(new StringBuilder().append("v-cache").append(String.format(Locale.US, "%s, %s", CommonUtil.formatedDurationMilli(videoCachedDuration), CommonUtil.formatedSize(videoCachedBytes)))
          .append("\n").append("a-cache").append(String.format(Locale.US, "%s, %s", CommonUtil.formatedDurationMilli(audioCachedDuration), CommonUtil.formatedSize(audioCachedBytes))).append("\n")
          .append("tcpSpeed:").append(CommonUtil.formatedSpeed(tcpSpeed, 1000L)).append("\n").append("url").append(mPaths != null && mPaths.size() > 0 ? mPaths.get(0) : "").toString());
    }
  }

  private void onPlayCompletion_() {
    // For a stream, completion starts the reconnect logic: progress is reset, the loader is shown
    // and the room status is requested, with the reply arriving in callbackResult or
    // callBackError. With 3 paths, index 0 or 1 satisfies index <= size - 2 and moves to the next
    // path, while index 2 does not.
    isCompletion = true;
    mCurrentProgress = 0;
    this.showLoading();
    this.loadStateInfo();
    PreferencesUtils.savePrefInt(mContext, CURRENTPROGRESS, 0);
    if (mCurrentPath <= mPaths.size() - 2) {
      playNext();
    } 

  }
  
  // 60S之后执行
  private Runnable mPlayCompletionRunnable = new Runnable() {
    @Override
    public void run() {
      // Runs COMPLETION_TIME after a status reply saying the room is open. It ends the retry loop
      // and reports completion to the listener unless an error is recorded.
      closeLoading();
      PushLogUtils.i(TAG, "当前刷新完毕，停止刷新");
      mHandler.removeCallbacks(mTimeRunnable);
      if(mCompletionListener!=null && !isError){
        mCompletionListener.onPlayCompletion();
      }
    }
  };
//10S之后执行一次循环
  private Runnable mTimeRunnable = new Runnable() {
    @Override
    public void run() {
      // Each run retries the stream through flashVideo and reschedules itself while isCompletion
      // stays true. onPlay_ clears that flag and removes both runnables, so the first successful
      // reconnect ends the loop.
      flashVideo();
      PushLogUtils.i(TAG, "刷新当前视频流");
      if(isCompletion){
        mHandler.postDelayed(mTimeRunnable, REPEAT_TIME);
      }
    }
  };
  
  

  public void setOnPlayCompetionListener(OnPlayCompletionListener listener) {
    mCompletionListener = listener;
  }

  public void setRoomDto(WatchRoomDto roomDto) {
    mRoomDto = roomDto;
    // roomDto must not be null. Its line list feeds the line-check popup item, which uses
    // mLineCheckTv as its label.
    mPopCheckItem.initData(mContext.getResources().getString(R.string.string_play_line_str), mRoomDto.getLive_drive(), mLineCheckTv);
  }

  private void addLineData() {
    // The test line buttons are added only when the room has two or more lines. Each non-null
    // drive becomes a tappable TextView.
    if (mRoomDto == null || mRoomDto.getLive_drive() == null || mRoomDto.getLive_drive().size() <= 1) {
      return;
    }
    mTestLineContainer.setVisibility(VISIBLE);
    final List<LiveDrive> live_drive = mRoomDto.getLive_drive();
    for (int i = 0; i < live_drive.size(); i++) {
      TextView geneRateTextView = geneRateTextView(live_drive.get(i));
      if (geneRateTextView != null) {
        mTestLineContainer.addView(geneRateTextView);
      }
    }
  }

  /**
   * 根据线路生成TextView
   * 
   * @param drive
   */
  private TextView geneRateTextView(LiveDrive drive) {
    TextView textView = null;
    if (drive != null) {
      textView = new TextView(mContext);
      textView.setText(drive.getTitle());
      // The active line (getActive() == 1) is red and the others blue. The tag holds the drive
      // name that a tap passes to operateCheckLine.
      textView.setTextColor(drive.getActive() == 1 ? Color.RED : Color.BLUE);
      textView.setTextSize(25);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.topMargin = 10;
      textView.setLayoutParams(layoutParams);
      textView.setTag(drive.getName());
      if (drive.getActive() == 1) {
      }

      textView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (v instanceof TextView && v.getTag() != null) {
            String d = (String) v.getTag();
            operateCheckLine(d);
          }
        }
      });
    }

    return textView;
  }

  private void operateCheckLine(String d) {
    // A null name is ignored. Otherwise the popup closes, the item is marked as checking and the
    // request goes to mCheckLinePresenter, whose callback ends in operateCheckDriveDto.
    if (d != null) {
      mMoreLinePop.getPop().dismiss();
      PushLogUtils.i(TAG, mRoomId + "开始选择线路" + d);
      mPopCheckItem.isCheckLineing = true;
      mCheckLinePresenter.checkDrive(mRoomId, d);
    }
  }

  public void setPlayChatFragement(PlayChatFragment fragement) {
    mPlayChatFragement = fragement;
    // Registers this layout for the fragment's score task callbacks (onTimeUp, onComplete,
    // setTaskCountdown and the others).
    mPlayChatFragement.setPlayerOperateCloudListener(this);
  }

  private void isShowLoading() {
  }

  private void onPlay_() {
    // A frame is playing, so completion, error and pause are cleared and both reconnect runnables
    // are removed. mProjectionPresenter must already be set through setProjectionPresenter.
    isCompletion = false;
    this.isStartPlay = true;
    isError = false;
    isPause = false;
    mProjectionPresenter.openPlayControl();
    this.closeLoading();
    mHandler.removeCallbacks(mPlayCompletionRunnable);
    mHandler.removeCallbacks(mTimeRunnable);
    mPauseBtn.setVisibility(View.GONE);
    mDmManager.onResume();
    mPlay.setImageResource(R.drawable.zhibo_icon_zanting);

    if (mCompletionListener != null) {
      mCompletionListener.onPlayStart();
    }
  }

  private void onPause_() {
    mPlay.setImageResource(R.drawable.zhibo_icon_play);
    this.closeLoading();
    mDmManager.pauseDm();
    mPauseBtn.setVisibility(View.VISIBLE);
    // flashVideo and setVideoResume read isPause to decide between resuming and reloading.
    isPause = true;
    mProjectionPresenter.pausePlayControl();
  }

  private void onLoading_() {
    this.showLoading();

  }

  private void onError_(int type) {
    // The error path closes the manager's overlays, hides the pause button and logs the error
    // message. isError then suppresses the delayed completion report in mPlayCompletionRunnable.
    mManager.closeAllElement();
    mPauseBtn.setVisibility(View.GONE);
    setErrorTyp(type);
    isError = true;
    if (mCompletionListener != null) {
      mCompletionListener.onPlayError();
    }
    // For the system view before any progress, showNoNetInfo returns true only when offline with
    // play type 1. If it returns false, the layout switches to the ijk view and calls
    // setVideoPaths with mPaths. Every other case just shows the error overlay.
    if (mCurrentVideoType == 1) {
      if (mCurrentProgress > 0) {
        this.showNoNetInfo();
      } else {
        boolean showNoNet = this.showNoNetInfo();
        if (!showNoNet && mCurrentProgress == 0) {
          setCurrentVideo(TYPE_VIOVIDEO);
          if (mVideo != null) {
            mVideo.stopPlayback();
          }
          this.setVideoPaths(mPaths, mCurrentType, mActivity);
        }
      }
    } else {

      if (mCurrentProgress > 0) {
        this.showNoNetInfo();
      } else if (mCurrentProgress == 0) {
        this.showNoNetInfo();
      }
    }
  }

  private void setErrorTyp(int errorType) {
    this.closeLoading();
    String errorMsg;
    // The code is only turned into a log message here. The user sees the overlay and toast from
    // showNoNetInfo instead.
    switch (errorType) {
    case 1:
      errorMsg = "抱歉，该视频无法拖动！";
      break;
    case 100:
      errorMsg = "抱歉，播放器出错了";
      break;
    case 200:
      errorMsg = "抱歉，该视频无法拖动！";
      break;
    case 700:
      errorMsg = "抱歉，解码时出现";
      break;
    case 800:
      errorMsg = "抱歉，该视频文件格式错误！";
      break;
    default:
      errorMsg = "抱歉，该视频无法播放！";
      break;
    }
    Log.i("test", "出错了" + errorMsg);
  }

  /**
   * 显示无网络连接信息
   */
  private boolean showNoNetInfo() {

    // Each branch calls operateNoNetError, so the overlay is always shown. The return value is
    // true only when the device is offline and mCurrentType is 1.
    boolean noNet = false;
    if (!Device.isOnline(mContext)) {
      if (mCurrentType == 1) {
        this.operateNoNetError();
        noNet = true;
      } else {

        this.operateNoNetError();
      }
    } else {

      this.operateNoNetError();

    }
    return noNet;
  }

  private void operateNoNetError() {
    // The toast text depends on Device.isOnline, and the retry overlay is shown in both cases.
    // Tapping it replays through onClick.
    if (Device.isOnline(mContext)) {
      Toast.makeText(mActivity, "数据连接失败", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(mActivity, "网络连接失败", Toast.LENGTH_SHORT).show();
    }
    mNetErrorContainer.setVisibility(View.VISIBLE);

    if (mCurrentVideoType == TYPE_SYSTEMVIDEO) {

    }

  }

  private int mMaxProgress = 0;

  public ImageView mProjection;

  private void onBlock_(boolean isBlockFinish) {
    // false means buffering started and shows the loader. true hides it again.
    mIsBlockFinish = isBlockFinish;
    if (mIsBlockFinish) {
      this.closeLoading();
      Log.i("test", "结束缓");
    } else {

      this.showLoading();
      Log.i("test", "开始缓");
    }
  }

  /**
   * 设置弹窗条目点击的回调
   */
  @Override
  public void onClick(View v, Object... objects) {
    // Only taps on hot-word items are handled. objects[0] is the word, which is sent at once as a
    // type 1 message before the popup closes.
    switch (v.getId()) {
    // 热词内容点击
    case R.id.hot_word_content_container:
      String content = (String) objects[0];
      operateSentwrods(content);
      break;
    }
  }

  private void operateSentwrods(String content) {
    mDmPresenter.sentMessage(mRoomId, content, 1 ,"","","",0,"",0);
    mCustomPop.getPop().dismiss();
  }

  @Override
  public void onClose() {
    // Hot-word popup closed: tap toggling is allowed again and the arrow points down.
    isPlayAnim = true;
    mHotIcon.setImageResource(R.drawable.video_arrow_down);
  }

  @Override
  public void onOpen() {
    isPlayAnim = false;
    mHotIcon.setImageResource(R.drawable.video_arrow_up);
  }

  @Override
  public void onGiftBack(List<GiftBean> gifts) {
    this.setGiftData(gifts);
  }


  List<GiftEffectBean> mGiftEffectBeanList = new ArrayList<GiftEffectBean>();



  @Override
  public void onEffectListBack(List<GiftEffectBean> giftEffectBeanList) {
    // Keeps the list so the gift bottom view can be fed again, and passes it on at once when that
    // view exists.
    mGiftEffectBeanList=giftEffectBeanList;
    Loger.d("VideoViewLayout--------onEffectListBack"+mGiftEffectBeanList.toString());
    if(mGiftBottomView != null){
      mGiftBottomView.setGiftEffectList(giftEffectBeanList)  ;
    }
  }

  @Override
  public void onMessageCome(MessDto msg) {
    Log.i("test", "消息来了");
    int type;
    if (msg != null) {
      // Type 1 is a normal danmaku and type 3 is a gift. Other types are ignored. A message is
      // flagged as the viewer's own when its user id matches the logged-in user.
      type = msg.getType();
      switch (type) {
      case 1:
        if (!TextUtils.isEmpty(msg.getContent())) {
          User user = AccountManager.getInstance(mContext).getUser();
          if (!TextUtils.isEmpty(msg.getUser_id()) && user != null && msg.getUser_id().equals(user.getUser_id())) {
            mDmManager.sentCommonDmView(msg.getContent(), true);
          } else {
            mDmManager.sentCommonDmView(msg.getContent(), false);

          }
        }
        break;
      case 3:
        if (!TextUtils.isEmpty(msg.getProp_id())) {
          User user = AccountManager.getInstance(mContext).getUser();

          String name;
          // The gift name comes from getGiftname and falls back to getProp_name when that is
          // empty.
          if (TextUtils.isEmpty(msg.getGiftname())) {
            name = msg.getProp_name();
          } else {
            name = msg.getGiftname();
          }

          // For prop id "7" from another room, the text names that room's nick as the receiver.
          // Otherwise it uses the fixed receiver wording. Example: a prop 7 message with room_id
          // 42 while mRoomId is "17" takes the room-nick form.
          final String content = "7".equals(msg.getProp_id()) && mRoomId != null && !("" + msg.getRoom_id()).equals(mRoomId) ? msg.getUser_nick() + "送给" + msg.getRoom_nick() + name : msg
              .getUser_nick() + "送给主播" + name;

          // The gift icon prefers getGifticon and falls back to getProp_src.
          String url = TextUtils.isEmpty(msg.getGifticon()) ? msg.getProp_src() : msg.getGifticon();
          if (!TextUtils.isEmpty(msg.getUser_id()) && user != null && msg.getUser_id().equals(user.getUser_id())) {
            mDmManager.sentGiftDmView(content, true, url, msg.getRepeat());
          } else {
            mDmManager.sentGiftDmView(content, false, url, msg.getRepeat());

          }
        }
        break;
      default:
        break;
      }
    }

  }

  @Override
  public void onCloudChanged(int mCloud, int mFyb) {
    // Any cloud balance change only refreshes the count shown in the gift view.
    this.setFvbCount();
  }

  // 刷新期币数
  private void setFvbCount() {
    if (mGiftBottomView != null) {
      mGiftBottomView.changeFvbCount();
    }
  }


  @Override
  public boolean callbackResult(Object obj) {
    // Reply to loadStateInfo. Status 1 ends the reconnect attempts and reports completion. Any
    // other status starts the 10-second retry loop and the 60-second cutoff.
    if (obj != null && obj instanceof PlayStatue) {
      PlayStatue mStatue = (PlayStatue) obj;
      int status = mStatue.getStatus();
      if (status == 1) {
        this.stopTimeHandler2();
        PushLogUtils.i(TAG, "主播已经关闭直播间"+status);
      } else {
        PushLogUtils.i(TAG, "主播没有关闭直播间"+status);
        mHandler.postDelayed(mTimeRunnable, REPEAT_TIME);
        mHandler.postDelayed(mPlayCompletionRunnable, COMPLETION_TIME);
      }
    }
    return false;
  }
  
  /**
   * Does nothing until setOperatePresenter has supplied a presenter, so no reconnect loop starts
   * without one.
   */
  private void loadStateInfo() {
    if(mRoomPresenter != null){
      PushLogUtils.i(TAG, "请求当前主播状态");
      mRoomPresenter.loadGetRoomInfo(mRoomId);
    }
  }
  /**
   * Same as stopTimeHandler2 except that the listener is not notified when an error was recorded.
   */
  private void stopTimeHandler() {
    this.closeLoading();
    mHandler.removeCallbacks(mPlayCompletionRunnable);
    mHandler.removeCallbacks(mTimeRunnable);
    if(mCompletionListener!=null && !isError){
      mCompletionListener.onPlayCompletion();
    }
  }
  private void stopTimeHandler2() {
    this.closeLoading();
    mHandler.removeCallbacks(mPlayCompletionRunnable);
    mHandler.removeCallbacks(mTimeRunnable);
    
    if(mCompletionListener!=null){
      mCompletionListener.onPlayCompletion();
    }
  }
  @Override
  public void callBackError(int code, String msg) {
    // A failed status request is handled like an open room: the retries and the cutoff are
    // scheduled.
    PushLogUtils.i(TAG, "callBackError_主播没有关闭直播间");
    mHandler.postDelayed(mTimeRunnable, REPEAT_TIME);
    mHandler.postDelayed(mPlayCompletionRunnable, COMPLETION_TIME);
  }

  @Override
  public void onTimeUp() {
    // Task timer finished: the score icon switches to the quanping_icon_lingqu image.
    mGetScoreIcon.setImageResource(R.drawable.quanping_icon_lingqu);
  }

  @Override
  public void onGetComplete() {
    mGetScoreIcon.setVisibility(View.GONE);
  }

  @Override
  public void onComplete(Object obj) {
    // After the reward is received, the icon returns to the quanping_icon_daojishi image and the
    // balance is refreshed.
    mGetScoreIcon.setImageResource(R.drawable.quanping_icon_daojishi);
    this.setFvbCount();
  }

  @Override
  public void onError(int errorCode, String msg) {
    mGetScoreIcon.setImageResource(R.drawable.quanping_icon_daojishi);
  }

  @Override
  public void setTaskCountdown(String time, boolean isTimehide) {

    // The countdown text is shown only when isTimehide is true and a non-empty time is given.
    // Otherwise it is INVISIBLE and still takes its space.
    if (isTimehide && time != null && !time.isEmpty()) {
      mRetrieveTask.setVisibility(VISIBLE);
      mRetrieveTask.setText(time);
    } else {
      mRetrieveTask.setVisibility(INVISIBLE);
    }

  }

  @Override
  public void onClickSent(GiftBean gift, boolean isProp,int quantity) {

    // The prop with id "8" is not sent here. It opens the global send box, and operateSentDm later
    // sends it with the typed text.
    if(isProp && "8".equals(gift.getId())){
      sendSpeaker();
    }else{
      operateSentGift(gift,isProp,quantity);
    }
   
  }

  /**
   * 发送广播 
   */
  private void sendSpeaker() {
    mGiftPop.getPop().dismiss();
    operateLoadTm(true);
  }

  @Override
  public void onClickPay() {
    // Recharging needs a logged-in user. Without one, the login screen opens.
    User mUser = AccountManager.getInstance(mContext).getUser();
    if (mUser == null) {
      toLoginActivity();
    } else {
      ActivityUtil.startRechargeActivity(getContext());
    }

  }

  @Override
  public void onViewShouldDismiss() {
    // Only the hot-word popup is dismissed on this request. The gift popup is left as it is.
    if (mCustomPop != null && mCustomPop.getPop() != null) {
      mCustomPop.getPop().dismiss();
    }
  }

  @Override
  public void onPropBack(List<GiftBean> gifts) {
    this.mGiftBottomView.setPropData(gifts);
  }

  public void setProjectionPresenter(NewProjectionPresenter mProjectionPresenter) {
    this.mProjectionPresenter = mProjectionPresenter;
  }

  private void showLoginDialog() {
    if (mContext != null) {
      // Asks for confirmation before opening login. Cancel does nothing.
      NormalDialog mNormalDialog = new NormalDialog(mContext, new NormalDialog.onCompleteListener() {
        @Override
        public void comfirm() {
          ActivityUtil.startLoginActivity(mContext);
        }

        @Override
        public void cancel() {

        }
      }, "确定", "取消", "是否跳转到登陆页面？");
      mNormalDialog.show();
    }

  }
  private void toLoginActivity() {
    ActivityUtil.startLoginActivity(mContext);
  }

  /**
   * Listener with empty callbacks plus a params slot, so the anonymous subclasses override only
   * the events they need and can receive data before the animation starts.
   */
  private class AnimationImp implements Animation.AnimationListener {

    /** 动画带的参数 **/
    protected Object[] params;

    public void setParams(Object... objs) {
      this.params = objs;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

  }

  private AnimationImp mBottomHideAnim = new AnimationImp() {

    @Override
    public void onAnimationStart(Animation animation) {
      super.onAnimationStart(animation);
      isStartAnim = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      super.onAnimationEnd(animation);
      // The bottom bar becomes GONE only when its leave animation ends. Clearing isStartAnim then
      // lets showOrHide respond again.
      mBottomView.setVisibility(View.GONE);
      isStartAnim = false;
    }

  };

  private AnimationImp mTopHideAnim = new AnimationImp() {
    @Override
    public void onAnimationStart(Animation animation) {
      super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      super.onAnimationEnd(animation);
      // After the top bar is gone, a true first param (set by hideBT(true) from operateLoadTm)
      // opens the send row, focuses the field and shows the keyboard.
      mTopContainer.setVisibility(View.GONE);
      if (params != null && params.length > 0 && (Boolean) params[0]) {
        mSentTmContainer.setVisibility(View.VISIBLE);
        mSentEt.setFocusableInTouchMode(true);
        mSentEt.requestFocus();
        DeviceUtils.showIme(mContext, mSentEt);
      }
    }
  };


  private AnimationImp mRightHideAnim = new AnimationImp() {
    @Override
    public void onAnimationStart(Animation animation) {
      super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      super.onAnimationEnd(animation);
      // Sets the right container GONE when its animation ends.
      mRightViewContainer.setVisibility(View.GONE);
    }
  };

  public interface OnPlayCompletionListener {
    /**
     * onPlayCompletion comes from the reconnect logic (status closed, or the 60-second cutoff),
     * not straight from the player. onPlayProgress comes only for progress above 0, and
     * onPlayStart on every onPlay_.
     */
    public void onPlayCompletion();
    public void onPlayProgress();
    public void onPlayError();
    public void onPlayRending();
    public void onPlayStart();
  }
  

  public interface OnGiftPopDismissListener {
    /**
     * Called with true when the gift popup or the send box opens, and with false when either
     * closes.
     */
    public void OnGiftPopShow(boolean isShow);
  }

  /**
   * 输入法发送键监听
   */
  TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Only the IME send action submits the text. Other actions are left to the default handling.
      boolean handled = false;
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        operateSentDm();
        handled = true;
      }
      return handled;
    }
  };

  /**
   * 弹层状态
   */
  private AlertPopCustomImg.PopStateListener mGiftStateListener = new AlertPopCustomImg.PopStateListener() {
    // While the gift popup is open, the bars hide, tap toggling stops and the balance is
    // refreshed. Closing the popup resets the gift view, brings the bars back and tells the
    // listener.
    @Override
    public void onOpen() {
      isPlayAnim = false;
      setFvbCount();
      hideBT(false);
      if (mOnGiftPopDismissListener != null) {
        mOnGiftPopDismissListener.OnGiftPopShow(true);
      }
    }

    @Override
    public void onClose() {
      isPlayAnim = true;
      if (mGiftBottomView != null) {
        mGiftBottomView.clearViewState();
      }
      showBT();
      if (mOnGiftPopDismissListener != null) {
        mOnGiftPopDismissListener.OnGiftPopShow(false);
      }
    }
  };


  /**
   * 弹层状态
   */
  private AlertPopCustomImg.PopStateListener mCodecStateListener = new AlertPopCustomImg.PopStateListener() {
    // The codec popup only pauses tap toggling while it is open.
    @Override
    public void onOpen() {
      isPlayAnim = false;
    }

    @Override
    public void onClose() {
      isPlayAnim = true;
    }
  };

  /**
   * 弹层状态
   */
  private AlertPopCustomImg.PopStateListener mLineStateListener = new AlertPopCustomImg.PopStateListener() {
    // The line popup only pauses tap toggling while it is open.
    @Override
    public void onOpen() {
      isPlayAnim = false;
    }

    @Override
    public void onClose() {
      isPlayAnim = true;
    }
  };

  /**
   * 触摸监听
   */
  private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

    // Returns true for every event, so this layout consumes all touches it receives.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      // 分析出用户的移动方向
      switch (event.getAction()) {
      // 用户按下动作
      case MotionEvent.ACTION_DOWN:
        mLastMotionX = x;
        mLastMotionY = y;
        startX = (int) x;
        startY = (int) y;
        downY = event.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
        // A release counts as a tap only if both axes moved at most threshold. With a threshold of
        // 54 px, a down at (100,100) and an up at (130,120) is still a tap. A tap closes the send
        // box when it is open and otherwise toggles the bars.
        if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
          isClick = false;
        }
        mLastMotionX = 0;
        mLastMotionY = 0;
        startX = 0;
        if (isClick) {
          if (isOpenTm) {
            operateCloseLoadTm();
          } else {
            showOrHide();
          }
        }
        // isClick is reset after every release, so one drag does not cancel the next tap. touchUp
        // then clears the manager's overlays.
        isClick = true;
        touchUp();
        break;
      default:
        break;
      }
      return true;
    }
  };
  private float downY;
  private float height;
  private float width;

}
