/*
 * Plays a room's live video stream with a Vitamio MediaPlayer on a SurfaceView, shows and sends
 * danmaku over a Socket.IO connection, and switches the layout between a portrait view with chat
 * and contribution tabs and a landscape view with floating controls. onCreate opens the socket,
 * wires the views, then asks LiveRoomPresenter for the stream URL. The presenter's callback posts
 * WHAT_PLAYER to the handler, which builds and prepares a player; onPrepared records the video's
 * aspect ratio and starts playback. The handler's WHAT_HIDE_CONTROLLER message toggles the top and
 * bottom control bars, and most taps route through it. Shared flags such as isVideoLock,
 * isControllerShow, isHorizonWindow and isShowBarrageSend decide how touches, buttons and the back
 * key behave, and public static fields expose views and timer state to other classes.
 */
package com.mireto.telecast.presentation.view.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.mediaplayer.adapter.DanmuKuAdapter;
import com.mireto.telecast.presentation.view.mediaplayer.adapter.myHotWordAdapter;
import com.mireto.telecast.presentation.view.mediaplayer.dto.LiveRoomDto;
import com.mireto.telecast.presentation.view.mediaplayer.dto.SocketDto;
import com.mireto.telecast.presentation.view.mediaplayer.fragment.SlidingYoutouFragment;
import com.mireto.telecast.presentation.view.mediaplayer.pager.BasePager;
import com.mireto.telecast.presentation.view.mediaplayer.pager.ChattingPager;
import com.mireto.telecast.presentation.view.mediaplayer.pager.ContributionPager;
import com.mireto.telecast.presentation.view.mediaplayer.presenter.LiveRoomPresenter;
import com.mireto.telecast.presentation.view.mediaplayer.utils.ControllerAnimation;
import com.mireto.telecast.presentation.view.mediaplayer.utils.CustomToast;
import com.mireto.telecast.presentation.view.mediaplayer.utils.HorizonShowContent;
import com.mireto.telecast.presentation.view.mediaplayer.utils.MyDanmaKuUtils;
import com.mireto.telecast.presentation.view.mediaplayer.utils.PxUtils;
import com.mireto.telecast.presentation.view.mediaplayer.utils.ScreenSwitchUtils;
import com.mireto.telecast.presentation.view.mediaplayer.utils.SendDanmuKuUtils;
import com.mireto.telecast.presentation.view.mediaplayer.utils.ShoworHideSoftInput;
import com.mireto.telecast.presentation.view.mediaplayer.view.CircleBar;
import com.mireto.telecast.presentation.view.mediaplayer.view.CustomViewPager;
import com.mireto.telecast.presentation.view.mediaplayer.view.MyCountDownTimer;
import com.mireto.telecast.presentation.view.widgets.HorizontalListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.vov.vitamio.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Acts as its own surface callback, prepared listener and click listener. The three surface
 * callbacks are empty, so the surface reaches the player only through sholder in playVideo.
 */
public class MediaPlayerActivity extends FragmentActivity implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, View.OnClickListener {

	protected static final String TAG = "TAG";
	private static final String YOUTO_TAG = "youto_tag";
	private static final String MEITO_TAG = "meito_tag";
	/**
	 * 房间id
	 */
	private int room_id;
	/**
	 * Handler message codes. Code 0 toggles the control bars, so it also shows them again when
	 * they are already hidden. Code 1 runs playVideo once the stream URL is known.
	 */
	public static final int WHAT_HIDE_CONTROLLER = 0;
	public static final int WHAT_PLAYER = 1;
	private EditText et_barrage_horizontal_send;
	public static ImageView iv_horizon_time;
	/**
	 * Total length and tick interval in milliseconds, handed to MyCountDownTimer in initView:
	 * 300000 ms with 1000 ms ticks gives 300 ticks.
	 */
	public static long MSETTOTALTIME = 300000;// 5分钟倒计时
	/**
	 * 设置一秒的执行时间
	 */
	public static long MSETDOWNVALUE = 1000;// 1秒
	public static int COUNT = 0;
	/**
	 * startVPback resets both flags to false each time playback starts. They are public static, so
	 * code outside this class can read and set them.
	 */
	public static boolean ISSHOWGOLD = false;
	public static boolean ISTIMEDOWN = false;
	/**
	 * 控制倒计时几分钟开始掉落金币
	 */
	public static long MINUNTILFINISHED = 30000;// 30秒
	// 这个media负责解码
	private MediaPlayer mediaPlayer;
	private boolean isPause = false;
	/**
	 * While true, every control button except the lock is ignored, a tap only reveals the lock
	 * button, and onKeyDown consumes every key.
	 */
	private boolean isVideoLock = false;
	/**
	 * Whether the top and bottom control bars are visible. The WHAT_HIDE_CONTROLLER branch of the
	 * handler flips it on each message.
	 */
	private boolean isControllerShow = true;
	/**
	 * True while the landscape present popup is open. It is cleared by that popup's dismiss
	 * listener or by the next tap on view_transparent.
	 */
	public static boolean isHorizonWindow = false;
	private boolean isHorizonHotWord = false;
	private boolean isShowBarrage = true;
	/**
	 * True while the landscape barrage input box is open. Taps and the back key check it first, so
	 * they close the box before doing anything else.
	 */
	private boolean isShowBarrageSend = false;
	private boolean isShowBatteryController = true;

	// SurfaceView初始化
	SurfaceView surfaceView;
	// SurfaceHolder
	SurfaceHolder sholder;
	/**
	 * 键盘布局模型
	 */
	public DrawerLayout drawer_layout;
	// 视频总控制层
	private RelativeLayout rl_video_all;
	// SurfaceView所在父控件
	private RelativeLayout rl_video_content;
	private RelativeLayout rl_video_controller;
	private RelativeLayout rl_video_controller_up;
	private RelativeLayout rl_video_controller_down;
	private LinearLayout ll_video_loding;
	private RelativeLayout rl_surface;
	private RelativeLayout rl_horizon_barrage;
	public RelativeLayout video_horizon_barrage_send;
	// 弹幕控件
	private LinearLayout ll_chatting_present_soso;
	private RadioGroup mRadioGroup;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	private Button btn_horizontal_sendpresent;
	private Button btn_horizon_barrage_close;
	public LinearLayout ll_horizon_present_soso;
	public ImageView iv_horizon_present;
	public CircleBar cb_horizon_count;
	/**
	 * Static, so it outlives the activity instance. onDestroy releases it and sets it back to
	 * null, and each use in this class checks for null and isPrepared first.
	 */
	public static IDanmakuView mDanmakuView;
	// 点击布局之后，弹出软键盘控件
	private EditText et_barrage_horizontal_onclick;
	// 横竖布局空隙的view,用来占空间
	private View view;
	// 屏幕的宽高
	private int screenWidth, screenHeight;
	// 视频播放地址
	private String path;
	// 控制视频播放的权限
	private Button btn_video_back, btn_video_lock, btn_video_pause,
			btn_video_stop, btn_video_full, btn_video_barrage,
			btn_video_biaoqing, btn_video_flash;
	/**
	 * Shared by the quality popup and the hot word popup; opening either one replaces the previous
	 * instance.
	 */
	private PopupWindow window;
	// 播放地址显示的文字
	private TextView tv_video_xianlu;
	// 倒计时
	public static MyCountDownTimer MCOUNTDOWNTIMER;
	// 清晰度显示的文字
	private TextView tv_video_biaoqing, tv_video_gaoqing, tv_video_name;
	private LinearLayout ll_child_content;
	public static RadioGroup rg_video_content;
	/**
	 * Static id of the checked gift radio button, updated whenever the selection in the landscape
	 * present popup changes.
	 */
	public static int btnCheckedId;
	public CustomViewPager viewpager;
	private RadioButton rb_details, rb_chatting, rb_contribution, rb_living;
	// 横屏软键盘弹出的edittest的父窗体------用来占一个空隙的view,横屏复用
	public View view_above;
	private View view_transparent;
	/**
	 * Pages backing the view pager, in order: chat at index 0 and contribution at index 1.
	 */
	private List<BasePager> viewpagers = new ArrayList<BasePager>();
	private List<String> hotWordsList;
	private ListView listview_hotword;
	private double videoHeight, videoWidth;
	private ScreenSwitchUtils instance;
	// 聊天页的listview
	private ListView mListView;
	private SendDanmuKuUtils mKuUtils;
	private LiveRoomPresenter mPresenter;
	private GestureDetector detector;
	private HorizontalListView horizon_listview;
	String user_id;

	/**
	 * Returns true only when the device reports both a permanent menu key and a back key. Only in
	 * that case is the height stored in navigationBarHeight; otherwise the field stays 0. The
	 * stored value is used only for logging in turnToLandScape.
	 */
	@SuppressLint("NewApi")
	public boolean checkDeviceHasNavigationBar(Activity activity) {
		boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		Log.e(TAG, "hasMenuKey==" + hasMenuKey + "hasBackKey==" + hasBackKey);
		if (hasMenuKey && hasBackKey) {
			navigationBarHeight = getNavigationBarHeight(activity);
			return true;
		}
		return false;
	}
	

	/**
	 * 获取虚拟按键的高度
	 * @return
	 */
	public  int getNavigationBarHeight(Activity activity){
		Resources resources = activity.getResources();
		// Looks up the framework dimen named navigation_bar_height by name through getIdentifier,
		// then converts it to pixels with getDimensionPixelSize.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		int height = resources.getDimensionPixelSize(resourceId);
		Log.e(TAG, "getNavigationBarHeight ==== " + height);
		return height;
	}
	private int navigationBarHeight;
	private DanmuKuAdapter mDanmuKuAdapter;
	private List<String> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of the calls below matters. The window size must be read before initView uses
		// screenWidth, and requestWindowFeature must come before setContentView. The views must
		// exist before getPath's callback can play into sholder, and getStatusBarHeight resizes
		// the spacer that initView looks up.
		super.onCreate(savedInstanceState);
		//获取，设置屏幕宽高
		getWindowSize();
		checkDeviceHasNavigationBar(this);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mediaplayerdemo_setsurface);
		Intent intent = getIntent();
		// When the intent has no room_id, this falls back to the field's current value, which is 0
		// at this point.
		room_id = intent.getIntExtra("room_id", room_id);
		Log.i("test", "room_id" + room_id);
		//连接socket
		getSocket();
		// 初始化控件
		initView();
		//获取播放地址
		getPath();
		// 获取顶部状态栏的高度
		getStatusBarHeight();
		// Fills the pager list before setListener installs the adapter that reads it.
		getData();
		// 设置监听
		setListener();
		// 初始化右侧fragment滑动
		initFragment();
	}

	/**
	 * 初始化右侧的fragment
	 */
	private void initFragment() {
		// Puts a SlidingYoutouFragment into the video_rightContent container under YOUTO_TAG,
		// replacing any fragment already there. commit applies the change asynchronously.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.video_rightContent, new SlidingYoutouFragment(),
				YOUTO_TAG);
		ft.commit();

	}

	/**
	 * 获取屏幕的宽高
	 */
	private void getWindowSize() {
		// Uses the Display width and height getters, in pixels, for whatever orientation is
		// current at the time of the call.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	}

	private void initView() {
		// Creates the helpers, a first player and all view references. playVideo later replaces
		// this player with a new one.
		mPresenter =new LiveRoomPresenter(this);
		mKuUtils=SendDanmuKuUtils.init(this);
		dataList =new ArrayList<String>();
		mListView =ChattingPager.getListView();
		// 初始化工具类，判断是横竖屏
		instance = ScreenSwitchUtils.init(getApplicationContext());
		mediaPlayer = new MediaPlayer(this, true);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		sholder = surfaceView.getHolder();
		// Uses an RGBA_8888 surface format for the video. The holder callback registered next does
		// nothing in this class.
		sholder.setFormat(PixelFormat.RGBA_8888);
		sholder.addCallback(this);

		rl_video_all = (RelativeLayout) findViewById(R.id.rl_video_all);
		rl_video_controller = (RelativeLayout) findViewById(R.id.rl_video_controller);
		rl_video_controller_up = (RelativeLayout) findViewById(R.id.rl_video_controller_up);
		rl_video_controller_down = (RelativeLayout) findViewById(R.id.rl_video_controller_down);
		rl_video_content = (RelativeLayout) findViewById(R.id.rl_video_content);
		ll_video_loding = (LinearLayout) findViewById(R.id.ll_video_loding);
		rl_surface = (RelativeLayout) findViewById(R.id.rl_surface);
		view = findViewById(R.id.view);
		hotWordsList = new ArrayList<String>();
		// Countdown of MSETTOTALTIME with MSETDOWNVALUE ticks. It is started by startVPback and
		// cancelled when leaving from portrait.
		MCOUNTDOWNTIMER = new MyCountDownTimer(MSETTOTALTIME, MSETDOWNVALUE,
				this);
		ll_child_content = (LinearLayout) findViewById(R.id.ll_child_content);
		rg_video_content = (RadioGroup) findViewById(R.id.rg_video_content);
		viewpager = (CustomViewPager) findViewById(R.id.viewpager);
		rb_details = (RadioButton) findViewById(R.id.rb_details);
		rb_chatting = (RadioButton) findViewById(R.id.rb_chatting);
		rb_contribution = (RadioButton) findViewById(R.id.rb_contribution);
		rb_living = (RadioButton) findViewById(R.id.rb_living);
		et_barrage_horizontal_send = (EditText) findViewById(R.id.et_barrage_horizontal_send);
		et_barrage_horizontal_onclick = (EditText) findViewById(R.id.et_barrage_horizontal_onclick);
		video_horizon_barrage_send = (RelativeLayout) findViewById(R.id.video_horizon_barrage_send);
		ll_horizon_present_soso = (LinearLayout) findViewById(R.id.ll_horizon_present_soso);
		iv_horizon_present = (ImageView) findViewById(R.id.iv_horizon_present);
		cb_horizon_count = (CircleBar) findViewById(R.id.cb_horizon_count);
		iv_horizon_time = (ImageView) findViewById(R.id.iv_horizon_time);
		btn_horizontal_sendpresent = (Button) findViewById(R.id.btn_horizontal_sendpresent);
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// 设置键盘布局模式，必须要写在setContentView之后，先为键盘布局模型设置对应的遮罩层和菜单...等内容
		HorizonShowContent.initDrawerLayout(drawer_layout);
		btn_video_back = (Button) findViewById(R.id.btn_video_back);
		btn_video_lock = (Button) findViewById(R.id.btn_video_lock);
		btn_video_pause = (Button) findViewById(R.id.btn_video_pause);
		btn_video_stop = (Button) findViewById(R.id.btn_video_stop);
		btn_video_full = (Button) findViewById(R.id.btn_video_full);
		btn_video_barrage = (Button) findViewById(R.id.btn_video_barrage);
		btn_video_biaoqing = (Button) findViewById(R.id.btn_video_biaoqing);
		btn_video_flash = (Button) findViewById(R.id.btn_video_flash);
		btn_horizon_barrage_close = (Button) findViewById(R.id.btn_horizon_barrage_close);
		rl_horizon_barrage = (RelativeLayout) findViewById(R.id.rl_horizon_barrage);
		ll_chatting_present_soso = (LinearLayout) findViewById(R.id.ll_chatting_present_soso);
		mDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
		//弹幕开源库的初始化
		mInstance = MyDanmaKuUtils.init(getApplicationContext(), handler);

		// Initial portrait frame: the full screen width by 175 dp. turnToPoritaion uses 200 dp
		// instead after any rotation.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				screenWidth, PxUtils.dip2px(this, 175));

		// 初始化总控制层,设置控制的宽高
		rl_video_all.setLayoutParams(layoutParams);
		// 子控件的宽高设置为全屏，
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 初始化内容显示层，并设置宽高
		rl_video_content.setLayoutParams(contentParams);
		// 初始化总控制层，并设置宽高
		rl_video_controller.setLayoutParams(contentParams);
		view_transparent = findViewById(R.id.view_transparent);
		// Transparent overlay that catches taps on the video. Only ACTION_DOWN acts, and returning
		// true consumes the whole gesture so nothing underneath receives it.
		view_transparent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// When unlocked, an open present popup is marked closed and the bars are
					// toggled. Then an open barrage box is closed along with its keyboard; if no
					// box is open, the bars toggle instead.
					if (!isVideoLock) {
					    //横屏已打开层如果展示，横屏情况下点击屏幕时
						if (isHorizonWindow) {
							isHorizonWindow = false;
							//显示送礼物层
							ll_horizon_present_soso.setVisibility(View.VISIBLE);
							handler.sendEmptyMessage(WHAT_HIDE_CONTROLLER);
						}
						if (isShowBarrageSend) {
							ShoworHideSoftInput.hideSoftInput(MediaPlayerActivity.this, rl_horizon_barrage);
							rl_horizon_barrage.setVisibility(View.GONE);
							isShowBarrageSend=false;
						}else{
							handler.sendEmptyMessage(WHAT_HIDE_CONTROLLER);
						}
					} else {
						// While locked, a tap only reveals the lock button so the user can unlock.
						btn_video_lock.setVisibility(View.VISIBLE);
					}
				} 
				return true;
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// 初始化viewpager的数据
		getViewPagers();

		// Fixed phrases offered by the hot word popup; tapping one sends it as a barrage.
		hotWordsList.add("666666");
		hotWordsList.add("23333333");
		hotWordsList.add("主播我要给你生猴子");
		hotWordsList.add("吓死宝宝了");
		hotWordsList.add("主播求交往");
		hotWordsList.add("瞬间爆炸");
		hotWordsList.add("主播我爱你么么哒");
		hotWordsList.add("主播，求背景音乐BGM");
		hotWordsList.add("主播求露脸");
	}

	private void getViewPagers() {
		// The index order here must match the tab mapping in MyOnCheckedChangeListener and
		// MyOnPageChangeListener.
		viewpagers.add(new ChattingPager(this));// 聊天
		viewpagers.add(new ContributionPager(this));// 贡献榜
		// Highlights the chatting tab by hand for page 0. setListener selects page 0 before it
		// registers the page listener, so onPageSelected never runs for that first page.
		rb_chatting.setTextColor(Color.parseColor("#21aaff"));
		rb_chatting.setBackgroundResource(R.drawable.video_radiobutton_bg);

	}

	/**
	 * 将所有的监听事件放到一起
	 */
	private void setListener() {
		surfaceView.setOnClickListener(this);
		// The adapter is set and page 0 selected before the page listener is attached, so no
		// selection callback fires at start.
		viewpager.setAdapter(new myViewPagerAdapter());
		viewpager.setCurrentItem(0);
		// The chat input bar starts visible because page 0 is the chat page.
		ll_chatting_present_soso.setVisibility(View.VISIBLE);
		rg_video_content
				.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		btn_video_back.setOnClickListener(this);
		btn_video_pause.setOnClickListener(this);
		btn_video_stop.setOnClickListener(this);
		btn_video_full.setOnClickListener(this);
		btn_video_biaoqing.setOnClickListener(this);
		btn_video_flash.setOnClickListener(this);
		btn_video_lock.setOnClickListener(this);
		btn_video_barrage.setOnClickListener(this);
		btn_horizon_barrage_close.setOnClickListener(this);
		iv_horizon_present.setOnClickListener(this);
		cb_horizon_count.setOnClickListener(this);
		iv_horizon_time.setOnClickListener(this);
		// 发表弹幕
		et_barrage_horizontal_onclick.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The stop, back, quality, pause, refresh, full-screen and barrage cases check isVideoLock
		// and do nothing while the screen is locked. The other cases act regardless of the lock.
		switch (v.getId()) {
		case R.id.btn_video_stop:
			// The stop button is the overlay shown while paused. Tapping it resumes through
			// startVPback, which also calls start on the countdown.
			if (!isVideoLock) {
				isPause = false;
				btn_video_pause.setBackgroundResource(R.drawable.video_player);
				btn_video_stop.setVisibility(View.GONE);
				startVPback();
			}
			break;
		// 锁屏
		case R.id.btn_video_lock:
			// Locking shows the lock button and schedules one controller toggle after 3000 ms.
			// Unlocking only changes the icon and shows a toast.
			if (isVideoLock) {
				isVideoLock = false;
				btn_video_lock
						.setBackgroundResource(R.drawable.video_lock_unlock);
				text = "已解锁";
				CustomToast.showToast(getApplicationContext(), text);
			} else {
				isVideoLock = true;
				btn_video_lock.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(WHAT_HIDE_CONTROLLER, 3000);
				btn_video_lock
						.setBackgroundResource(R.drawable.video_lock_lock);
				text = "已锁屏";
				CustomToast.showToast(getApplicationContext(), text);
			}
			break;
		// 退出
		case R.id.btn_video_back:
			if (!isVideoLock) {
				activityToFinish();
			}
			break;
		// 标清
		case R.id.btn_video_biaoqing:
			if (!isVideoLock) {
				showLineDialog();
			}
			break;
		// 播放，暂停
		case R.id.btn_video_pause:
			if (!isVideoLock) {
				videoPauseOrPlay();
			}
			break;
		case R.id.btn_video_flash:
			if (!isVideoLock) {
				viewFlash();
			}
			break;
		// 横屏，竖屏
		case R.id.btn_video_full:
			if (!isVideoLock) {
				isFullScreen();
			}
			break;

		// 弹幕开关
		case R.id.btn_video_barrage:
			// Returns early until the danmaku view exists and is prepared, before the lock is even
			// checked. hide and show change only the view's visibility.
			if (mDanmakuView == null || !mDanmakuView.isPrepared())
				return;
			if (!isVideoLock) {
				if (isShowBarrage) {
					isShowBarrage = false;
					mDanmakuView.hide();
					btn_video_barrage.setBackgroundResource(R.drawable.nobarrage);
					text = "弹幕已关闭";
					CustomToast.showToast(this, text);
				} else {
					isShowBarrage = true;
					mDanmakuView.show();
					btn_video_barrage.setBackgroundResource(R.drawable.barrage);
					text = "弹幕已开启";
					CustomToast.showToast(this, text);
				}
			}
			break;
			// 横屏点击发弹幕展示界面
		case R.id.et_barrage_horizontal_onclick:
			// Makes the real input field focusable and focused before showing the keyboard, then
			// marks the box open and toggles the bars.
			et_barrage_horizontal_send.setFocusable(true);
			et_barrage_horizontal_send.setFocusableInTouchMode(true);
			et_barrage_horizontal_send.requestFocus();
			et_barrage_horizontal_send.setEnabled(true);
			ShoworHideSoftInput.showSoftInput(this);
			rl_horizon_barrage.setVisibility(View.VISIBLE);
			isShowBarrageSend = true;
			handler.sendEmptyMessage(WHAT_HIDE_CONTROLLER);
			break;
			//横屏收起发弹幕框
		case R.id.btn_horizon_barrage_close:
			ShoworHideSoftInput.hideSoftInput(this, rl_horizon_barrage);
			rl_horizon_barrage.setVisibility(View.GONE);
			isShowBarrageSend = false;
			break;
			//横屏点击倒计时
		case R.id.iv_horizon_time:
			int mCurrentOrientation = MediaPlayerActivity.this
			.getResources().getConfiguration().orientation;
			// Passes the activity and the current orientation to
			// HorizonShowContent.showCountDownTimer.
			HorizonShowContent.showCountDownTimer(this,mCurrentOrientation);
			break;
			//横屏点击送礼物
		case R.id.iv_horizon_present:
			showPresentView();
			break;
			//显示排行条
		case R.id.cb_horizon_count:
			HorizonShowContent.showSlidingMenu(drawer_layout);
			handler.sendEmptyMessage(WHAT_HIDE_CONTROLLER);
			break;
		default:
			break;
		}
	}

	/**
	 * 横屏显示送礼物的界面
	 */
	private void showPresentView() {
		// Inflates a fresh gift layout on each call, hands its four radio buttons to
		// ChattingPager, and shows it through HorizonShowContent.showSendPresent.
		View view = View.inflate(this, R.layout.video_horizon_present, null);
		btn_horizontal_sendpresent = (Button) view
				.findViewById(R.id.btn_horizontal_sendpresent);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		rb1 = (RadioButton) view.findViewById(R.id.rb1);
		rb2 = (RadioButton) view.findViewById(R.id.rb2);
		rb3 = (RadioButton) view.findViewById(R.id.rb3);
		rb4 = (RadioButton) view.findViewById(R.id.rb4);
		// res and texts are static arrays of four entries each, held in the same order as rbs: an
		// icon selector and a quantity label per gift.
		res = new int[] { R.drawable.bull_selector,
				R.drawable.kiss_selector, R.drawable.heart_selector,
				R.drawable.mall_selector };
		texts = new String[] { "50朵", "188朵", "666朵", "1314朵" };
		RadioButton[] rbs = { rb1, rb2, rb3, rb4 };
		ChattingPager.setRbs(rbs);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						btnCheckedId = mRadioGroup.getCheckedRadioButtonId();
						Log.e(TAG, "btnCheckedId==" + btnCheckedId);
					}
				});
		HorizonShowContent.showSendPresent(view,iv_horizon_present);
		// Set before the hide message so the handler keeps the present bar visible with the
		// pressed icon in landscape.
		isHorizonWindow = true;
		handler.sendEmptyMessage(WHAT_HIDE_CONTROLLER);
		ll_horizon_present_soso.setVisibility(View.VISIBLE);
		// Attached after showSendPresent has run. On dismiss the flag clears and the icon returns
		// to its normal state.
		HorizonShowContent.window
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						isHorizonWindow = false;
						iv_horizon_present
								.setBackgroundResource(R.drawable.video_present);
					}
				});
	}

	/**
	 * 退出
	 */
	private void activityToFinish() {
		// instance.stop() runs before any orientation request, just as in isFullScreen and
		// onKeyDown.
		instance.stop();
		// In landscape the back arrow only returns to portrait, with the content height set to 320
		// pixels. Only in portrait does it finish the activity.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 如果是横屏，点击向上小箭头竖屏显示
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ll_child_content.setVisibility(View.VISIBLE);
			// 设置为竖屏时的的surfaceview高度
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					screenWidth, 320);
			// 已有的sufaceview设置参数
			rl_video_content.setLayoutParams(params);
			// The chat input bar belongs only to page 0, the chat page.
			if (viewpager.getCurrentItem() == 0) {
				ll_chatting_present_soso.setVisibility(View.VISIBLE);
			} else {
				// 隐藏reputao和发弹幕
				ll_chatting_present_soso.setVisibility(View.GONE);
			}
		} else {
			// 就退出
			finish();
			// 如果存在，就先停止
			if (MCOUNTDOWNTIMER != null) {
				// The countdown is static and would keep ticking after finish unless cancelled
				// here.
				MCOUNTDOWNTIMER.cancel();
			}

		}
	}

	/**
	 * 暂停或者播放
	 */

	private void videoPauseOrPlay() {
		// Toggles isPause and the player together. The button icon swaps each time, and the stop
		// overlay appears only while paused.
		if (isPause) {
			isPause = false;
			btn_video_pause.setBackgroundResource(R.drawable.video_player);
			btn_video_stop.setVisibility(View.GONE);
			mediaPlayer.start();
		} else {
			isPause = true;
			btn_video_pause.setBackgroundResource(R.drawable.video_pause);
			btn_video_stop.setVisibility(View.VISIBLE);
			mediaPlayer.pause();
		}
	}

	/**
	 * 标清
	 */
	public void showLineDialog() {
		// Builds a new popup on each call: 150 px wide, with a height of -2, which is
		// WRAP_CONTENT. The BitmapDrawable background lets outside touches dismiss it on older
		// platform versions.
		window = new PopupWindow();
		View view = View.inflate(this, R.layout.video_biaoqing, null);
		window.setWidth(150);
		window.setHeight(-2);
		window.setContentView(view);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		tv_video_biaoqing = (TextView) view.findViewById(R.id.tv_video_biaoqing);
		tv_video_gaoqing = (TextView) view.findViewById(R.id.tv_video_gaoqing);
		tv_video_xianlu = (TextView) view.findViewById(R.id.tv_video_xianlu);
		tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
		tv_video_name.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_video_gaoqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing a quality updates the highlight colours, the line label and the button
				// text, then schedules a controller toggle after 3000 ms.
				tv_video_gaoqing.setTextColor(Color.parseColor("#21AAFF"));
				tv_video_biaoqing.setTextColor(Color.parseColor("#E5E5E6"));
				tv_video_xianlu.setText("线路一");
				btn_video_biaoqing.setText("高清");
				handler.sendEmptyMessageDelayed(WHAT_HIDE_CONTROLLER, 3000);
			}
		});
		tv_video_biaoqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_video_gaoqing.setTextColor(Color.parseColor("#E5E5E6"));
				tv_video_biaoqing.setTextColor(Color.parseColor("#21AAFF"));
				tv_video_xianlu.setText("线路二");
				btn_video_biaoqing.setText("标清");
				handler.sendEmptyMessageDelayed(WHAT_HIDE_CONTROLLER, 3000);
			}
		});
		// Drops the popup below the quality button, shifted 6 px to the right.
		window.showAsDropDown(btn_video_biaoqing, 6, 0);

	}

	/**
	 * 获取顶部状态栏的高度
	 * 
	 * @return
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// When the platform dimen is missing, the method returns 0 and leaves the spacer
		// untouched; otherwise the spacer view gets exactly the status bar height.
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
			Log.i(TAG, "result === " + result);
			// 设置view的高度
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			params.height = result;
			view.setLayoutParams(params);
		}
		return result;
	}

	/**
	 * 设置全屏
	 */
	public void isFullScreen() {
		// Only requests the new orientation here. turnToLandScape and turnToPoritaion, called from
		// onConfigurationChanged, rebuild the layout.
		instance.stop();
		// 获取系统的横竖屏状态
		int mCurrentOrientation = getResources().getConfiguration().orientation;
		Log.i(TAG, "isFullScreen");
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i(TAG, "ORIENTATION_PORTRAIT");
			// 横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (viewpager.getCurrentItem() == 0) {
				ll_chatting_present_soso.setVisibility(View.VISIBLE);
			} else {
				// 隐藏reputao和发弹幕
				ll_chatting_present_soso.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 横竖屏变化时调用的方法
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(TAG, "onConfigurationChanged");
		// A paused video is resumed on every rotation, before the layout is rebuilt for the new
		// orientation.
		if (isPause) {
			isPause = false;
			btn_video_pause.setBackgroundResource(R.drawable.video_player);
			btn_video_stop.setVisibility(View.GONE);
			startVPback();
		}
		// 跟布局获取系统方向的变化状态，横屏，竖屏
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 设置为竖屏时的控件显示方式
			turnToPoritaion();
		} else {
			// 设置为横屏的控件显示方式
			turnToLandScape();
		}
	}

	/**
	 * 横屏
	 */
	private void turnToLandScape() {
		Log.e(TAG, "getNavigationBarHeight ==== " + navigationBarHeight);
		// Starts the orientation helper that isFullScreen, onKeyDown and activityToFinish stop.
		instance.start(this);
		rl_video_controller.setVisibility(View.VISIBLE);
		isControllerShow = true;
		// 清除全屏标志
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// Clears FLAG_FULLSCREEN so the status bar stays visible while the bars are up. hideStatus
		// sets the flag again when the handler hides them.
		attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attr);
		// 布局不受屏幕边界限制
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// 隐藏
		view.setVisibility(View.GONE);
		// 设置上下控制都为半透明
		rl_video_controller_up.setBackgroundColor(Color.parseColor("#302f30"));
		rl_video_controller_down
				.setBackgroundColor(Color.parseColor("#302f30"));
		// 横屏的时候隐藏此布局，防止软件盘弹起来之后挡住editext
		ll_chatting_present_soso.setVisibility(View.GONE);
		// 隐藏viewpager主控件
		ll_child_content.setVisibility(View.GONE);
		/*
		 * 横屏时弹幕需要显示出来，同时默认的锁屏按钮需要显示出来
		 */
		// 显示横屏发弹幕控件
		video_horizon_barrage_send.setVisibility(View.VISIBLE);
		// 显示京豆的购买等
		ll_horizon_present_soso.setVisibility(View.VISIBLE);
		// 控制锁默认为显示
		btn_video_lock.setVisibility(View.VISIBLE);

		// WRAP_CONTENT frames, plus an 18 dp top margin on the controller layer, replace the fixed
		// portrait sizes.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl_video_all.setLayoutParams(layoutParams);
		// 使用全局边距--控制surfaceview的顶部位置,防止横竖屏控制显示效果有问题
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.topMargin = PxUtils.dip2px(this, 18);
		rl_video_controller.setLayoutParams(contentParams);
		RelativeLayout.LayoutParams contentParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl_video_content.setLayoutParams(contentParams1);

		// 根据视频的高度是否大于宽度 重新设置显示的宽高
		if (videoPro > 1) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) (screenWidth / videoPro),
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = (screenHeight - (int) (screenWidth / videoPro)) / 2;
			rl_surface.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl_surface.setLayoutParams(params);
		}

	}

	/**
	 * 竖屏
	 */
	private void turnToPoritaion() {
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attr);
		// 取消全屏的效果
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
		view.setVisibility(View.VISIBLE);
		// 控制触发，默认设置false
		isVideoLock = false;
		// 锁屏按钮置成unlock
		btn_video_lock.setBackgroundResource(R.drawable.video_lock_unlock);
		// 顶条透明
		rl_video_controller_up.setBackgroundColor(Color.TRANSPARENT);
		// 底条加一个渐变的背景，从下至上渐变
		rl_video_controller_down
				.setBackgroundResource(R.drawable.black_background);
		// 竖屏时的锁屏，默认隐藏
		btn_video_lock.setVisibility(View.GONE);
		// 竖屏时显示此布局
		ll_child_content.setVisibility(View.VISIBLE);
		if (viewpager.getCurrentItem() == 0) {
			ll_chatting_present_soso.setVisibility(View.VISIBLE);
		} else {
			// 隐藏reputao和发弹幕
			ll_chatting_present_soso.setVisibility(View.GONE);
		}
		// 横屏--------------------------------
		// 默认隐藏弹幕
		video_horizon_barrage_send.setVisibility(View.GONE);
		ll_horizon_present_soso.setVisibility(View.GONE);
		// 设置总布局
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				screenWidth, PxUtils.dip2px(this, 200));
		rl_video_all.setLayoutParams(layoutParams);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				screenWidth, PxUtils.dip2px(this, 200));
		rl_video_content.setLayoutParams(contentParams);
		rl_video_controller.setLayoutParams(contentParams);
		// A tall video is fitted to the 200 dp height and centred. If 200 dp is 600 px, videoPro
		// 1.78 gives width 337 and leftMargin (1080 - 337) / 2 = 371. Otherwise the surface takes
		// the full width with height screenWidth * videoPro, for example 1080 * 0.5625 = 607.
		if (videoPro > 1) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) (PxUtils.dip2px(this, 200) / videoPro),
					PxUtils.dip2px(this, 200));
			params.leftMargin = (screenWidth - (int) (PxUtils
					.dip2px(this, 200) / videoPro)) / 2;
			rl_surface.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					screenWidth, (int) (screenWidth * videoPro));
			rl_surface.setLayoutParams(params);
		}
	}

	/**
	 * 刷新触发的方法
	 */
	private void viewFlash() {
		try {
			// Unlike playVideo, this reuses the existing player with synchronous prepare followed
			// by start. It does not pass through onPrepared, so videoPro keeps its old value; any
			// exception is only printed.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 播放视频
	 */
	private void playVideo() {
		int mCurrentOrientation = getResources().getConfiguration().orientation;
		try {
			Log.e("TAG", "path234===========" + path);
			// An empty URL only shows a toast. Otherwise the landscape barrage input is shown only
			// in landscape, and a new player is prepared on sholder.
			if ("".equals(path)) {
				Toast.makeText(this, "播放地址为空", Toast.LENGTH_SHORT).show();
			}else {
				if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					video_horizon_barrage_send.setVisibility(View.VISIBLE);
				} else {
					video_horizon_barrage_send.setVisibility(View.GONE);
				}
				// 初始化
				mediaPlayer = new MediaPlayer(this, true);
				// 设置数据源
				mediaPlayer.setDataSource(path);
				// 设置显示视频在哪个SurfaceHolder上
				mediaPlayer.setDisplay(sholder);
				// 缓冲
				mediaPlayer.prepareAsync();
				// 准备的监听
				mediaPlayer.setOnPreparedListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 监听手机的back键，锁屏时按键全部拦截
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int mCurrentOrientation = getResources().getConfiguration().orientation;
		// While locked, every key, back included, is consumed.
		if (!isVideoLock) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				instance.stop();
				if (isShowBarrageSend) {
					//要是软件盘弹在的话，此处就是隐藏边框布局，不需要隐藏软键盘
				    rl_horizon_barrage.setVisibility(View.GONE);
				    isShowBarrageSend = false;
				    return true;
				} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		            // 把一开始隐藏的状态栏显示出来
		            showStatus();
		            //显示顶部的控制栏
					if (!isControllerShow) {
						isControllerShow = true;
						ControllerAnimation
								.showControllerDownAnimation(rl_video_controller_down);
						ControllerAnimation
								.showControllerUpAnimation(rl_video_controller_up);
					}
					return true;
				} else {
					// Only in portrait does back fall through to default handling, after
					// cancelling the static countdown.
					if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
						if (MCOUNTDOWNTIMER != null) {
							MCOUNTDOWNTIMER.cancel();
						}
					}
				}
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 开始播放的时候执行的方法
	 */
	private void startVPback() {

		// Used by onPrepared, the stop overlay and rotation while paused. It starts playback,
		// hides the loading view, calls start on the countdown and resets the two gold flags.
		btn_video_pause.setBackgroundResource(R.drawable.video_player);
		mediaPlayer.start();
		ll_video_loding.setVisibility(View.GONE);
		btn_video_stop.setVisibility(View.GONE);
		MCOUNTDOWNTIMER.start();
		ISSHOWGOLD = false;
		ISTIMEDOWN = false;
	}

	/**
	 * 视频准备好之后播放
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		videoHeight = mediaPlayer.getVideoHeight();
		videoWidth = mediaPlayer.getVideoWidth();
		// Both values are doubles, so 720 / 1280 gives 0.5625 rather than integer 0.
		videoPro = videoHeight / videoWidth;
		startVPback();
	}

	/**
	 * Video height divided by width. Values above 1 mean a portrait-shaped video and select the
	 * narrowed, centred layouts.
	 */
	private double videoPro=1;

	/**
	 * 暂停时释放播放器，暂停弹幕
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The player is released on every pause, not just paused. onResume rebuilds it from path.
		relaMediaPlay();
		if (mDanmakuView != null && mDanmakuView.isPrepared()) {
			mDanmakuView.pause();
		}
	}
	/**
	 * 播放的释放资源
	 */
	private void relaMediaPlay() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Nulled so onResume can tell that the player must be recreated.
			mediaPlayer = null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		relaMediaPlay();
		// Drops queued toggle or play messages so none of them runs against destroyed views.
		handler.removeCallbacksAndMessages(null);
		if (mSocket != null) {
			mSocket.disconnect(); // else it goes on reconnecting, and toasting, after the screen is gone
		}
		if (mDanmakuView != null) {
			// dont forget release!
			mDanmakuView.release();
			mDanmakuView = null;
		}
	}
	/**
	 * 回到前台时将界面设成竖屏
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Forces portrait whenever the activity becomes visible.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}


	/**
	 * 恢复弹幕
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Recreates the player only after a release and only once the URL is known. The first
		// resume after onCreate still has the player from initView, so it skips this step.
		if (mediaPlayer == null && path != null) {
			isPause = false;
			playVideo();
		}
		if (mDanmakuView != null && mDanmakuView.isPrepared()
				&& mDanmakuView.isPaused()) {
			mDanmakuView.resume();
		}
	}

	

	public DrawerLayout getDrawerLayout() {
		return drawer_layout;
	}

	public LinearLayout getPresentLinearLayout() {
		return ll_chatting_present_soso;
	}

	/**
	 * 横屏下点击说话，弹出热词窗口
	 * 
	 * @param view
	 */
	public void showHorizonhotWord(View view) {
		isHorizonHotWord = true;
		TextView tv_chatting_hotword = (TextView) findViewById(R.id.tv_chatting_hotword);
		// 初始化对应的显示界面
		showHotWordPopup(tv_chatting_hotword);

		// Must come after showHotWordPopup, because that method replaces window with a new popup.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isHorizonHotWord = false;
			}
		});

	}
	/**
	 * 竖屏时点击说话时调用的方法
	 */
	public void showPortraitHotWord(View view) {
		// Portrait anchors the popup above view_above, looked up again on each call.
		view_above = findViewById(R.id.view_above);
		showHotWordPopup(view_above);
	}

	/**
	 * 说话搞笑用语的popupwindow
	 */
	public void showHotWordPopup(View view1) {
		// 点击之后显示热词
		window = new PopupWindow();
		View view = View.inflate(this, R.layout.video_chatting_hotword, null);
		// Focusable, so the popup takes touch and key focus while open.
		window.setFocusable(true);
		listview_hotword = (ListView) view.findViewById(R.id.listview_hotword);
		listview_hotword.setCacheColorHint(Color.TRANSPARENT);//设置滑动时的缓存色为透明色
		listview_hotword.setDividerHeight(0);
		listview_hotword.setSelector(android.R.color.transparent);
		listview_hotword.setAdapter(new myHotWordAdapter(this, hotWordsList));

		window.setWidth(PxUtils.dip2px(this, 170));
		window.setHeight(PxUtils.dip2px(this, 200));
		window.setContentView(view);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());

		// 显示在锚点控件的上方
		int[] location = new int[2];
		view1.getLocationOnScreen(location);
		// Gravity 0 makes the coordinates absolute on screen. An anchor at y 900 with a 600 px
		// popup puts the popup's top at 300, just above the anchor.
		window.showAtLocation(view1, 0, location[0],
				location[1] - window.getHeight());

		listview_hotword.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes directly into hotWordsList, the same list the adapter
				// shows.
				String content = hotWordsList.get(position);
				requestOrResponseBarrage(content);
			}
		});

	}


	
	public void sendBarrage(View view) {
		// Text comes from the landscape field, or in portrait from the chat page's static field.
		// Any other orientation sends an empty string, and neither field is cleared here.
		String text="";
		int orientation =getResources().getConfiguration().orientation;
		if (orientation ==Configuration.ORIENTATION_LANDSCAPE) {
			text = et_barrage_horizontal_send.getText().toString();
		}else if (orientation ==Configuration.ORIENTATION_PORTRAIT) {
			text = ChattingPager.et_barrage_chatting.getText().toString();
		}
		requestOrResponseBarrage(text);
		ShoworHideSoftInput.hideSoftInput(this,rl_horizon_barrage);
	}

	private void hideStatus() {
		// Enters full screen while the landscape bars are hidden; showStatus undoes the fullscreen
		// flag.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
	   lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	   getWindow().setAttributes(lp);
	   getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	   }
	   private void showStatus() {
	   // Clears FLAG_FULLSCREEN and FLAG_LAYOUT_INSET_DECOR, like the start of turnToPoritaion.
	   // The FLAG_LAYOUT_NO_LIMITS added by hideStatus is left in place.
	   WindowManager.LayoutParams attr = getWindow().getAttributes();
	   attr.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
	   getWindow().setAttributes(attr);
	   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
	   }
	/**
	 * 获取播放地址
	 */
	private void getPath() {
		// The result arrives through the callback. Only a LiveRoomDto sets path, and playback is
		// requested by posting WHAT_PLAYER to the handler rather than by a direct call. The error
		// and status callbacks only log.
		mPresenter.getLivingList(room_id, new IAccountPresenterCallBack() {
			
			@Override
			public void onErrer(int code, String msg) {
				Log.e(TAG, "获取播放地址错误");
			}
			
			@Override
			public boolean callbackResult(Object obj) {
				if (obj!=null && obj instanceof LiveRoomDto) {
					LiveRoomDto dto=(LiveRoomDto) obj;
					path=dto.getHls_live_url();
					Log.e(TAG, "播放地址path=="+dto.getHls_live_url());
					handler.sendEmptyMessage(WHAT_PLAYER);
				}
				return false;
			}
			
			@Override
			public void callBackStats(int status) {
				Log.e(TAG, "没有播放地址");
			}
		});
	}

    /**
     * Scratch text for the toasts shown from onClick.
     */
    String text="";
	private Socket mSocket;
	private MyDanmaKuUtils mInstance;
//链接前台socket
	private void getSocket() {
		// Reconnects an existing socket. Otherwise it builds one for room_id and registers every
		// listener before connect, so no early event is missed.
		if (mSocket != null) {
			mSocket.connect();
		} else {
			try {

				mSocket = IO.socket("http://danmu.example?room=" + room_id + "&user=240392&token=YOUR_TOKEN");
				Log.e(TAG, "room_id==" + room_id);
			} catch (Exception e) {
				Log.e("ioException", e.toString());
			}

			// connect_error, connect_timeout and error share one toast listener.
			mSocket.on("connect_error", onConnectError);
			mSocket.on("connect_timeout", onConnectError);
			mSocket.on("connect", onConnect);
			// 设置接收的方法名字。
			mSocket.on("message", onNewMessage);
			mSocket.on("disconnect", onDisConnect);
			mSocket.on("error", onConnectError);
			mSocket.connect();
		}
	}
	/**
	 * Socket.IO calls listeners off the main thread, so every listener here posts its UI work with
	 * runOnUiThread.
	 */
	Emitter.Listener onDisConnect = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MediaPlayerActivity.this, "链接断开", Toast.LENGTH_SHORT).show();
				}
			});
		}
	};
	Emitter.Listener onConnectError = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Toast.makeText(MediaPlayerActivity.this, "链接错误", Toast.LENGTH_SHORT).show();
				}
			});

		}
	};
	Emitter.Listener onConnect = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MediaPlayerActivity.this, "链接成功", Toast.LENGTH_SHORT).show();
				}
			});

		}
	};
	
	
	// 当有了消息，调用这个方法。获取服务器的消息
	Emitter.Listener onNewMessage = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Expects the first argument to be a JSON string, which fastjson parses into
					// SocketDto.
					String data =(String) args[0];
					SocketDto dto = JSON.parseObject(data, SocketDto.class);
					Log.e("TAG", "dto.getContent()111=="+dto.getContent());
					//显示的弹幕库
					if (dto.getType()==1) {
						mInstance.addDanmaKuShowText(false, dto, MediaPlayerActivity.this);
					}else if (dto.getType() == 3) {
						mInstance.addDanmaKuShowTextAndImage(MediaPlayerActivity.this, false, dto);
					}
					//给listview里面添加拼装好的聊天信息
					dataList.add(data);
					mDanmuKuAdapter= new DanmuKuAdapter(MediaPlayerActivity.this, dataList);
					// 设置滑动时的颜色
					ChattingPager.mListView.setCacheColorHint(0);
					ChattingPager.mListView.setDividerHeight(0);
					ChattingPager.mListView.setSelector(android.R.color.transparent);
					ChattingPager.mListView.setAdapter(mDanmuKuAdapter);
				}
			});
		}

	};
	/**
	 * Filled by showPresentView; static, so other classes in the package can read them.
	 */
	static int[] res;
	static String[] texts;

	private void requestOrResponseBarrage(String text) {
		// Requires a logged-in user and otherwise opens the login screen. The outgoing DTO is
		// serialised with fastjson and emitted on the same message event that onNewMessage listens
		// to.
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			SocketDto dto = mKuUtils.sendNormalBarrage(this, text);
			String string = JSON.toJSONString(dto);
			mSocket.emit("message", string);
		} else {
			ActivityUtil.startLoginActivity(this);
		}
	}

	public void sendPresent(View view) {
		// Uses the same login gate and message event as barrages; SendDanmuKuUtils builds the gift
		// payload.
		if (AccountManager.getInstance(this).getUser() != null) {
			SocketDto socketDto = mKuUtils.sendPresentBarrage(this);
			String string = JSON.toJSONString(socketDto);
			mSocket.emit("message", string);
		} else {
			ActivityUtil.startLoginActivity(this);
		}
	}

	public void share(View view) {
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 获取屏幕的方向
			int mCurrentOrientation = getResources().getConfiguration().orientation;
			if (msg.what == WHAT_HIDE_CONTROLLER) {
				if (isControllerShow) {
					ControllerAnimation
							.hideControllerUpAnimation(rl_video_controller_up);
					ControllerAnimation
							.hideControllerDownAnimation(rl_video_controller_down);

					isControllerShow = false;
					// In landscape, hiding the bars also enters full screen.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                       //点击空白地方，下面的控制层完全隐藏掉, 如果是全屏情况下就全屏效果
						hideStatus();
					}
					// With the present popup open in landscape, the present bar stays visible with
					// the pressed icon; otherwise the bar collapses. The lock button is hidden in
					// both cases.
					if (isHorizonWindow
							&& mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
						// 显示送礼物
						ll_horizon_present_soso.setVisibility(View.VISIBLE);
						iv_horizon_present.setBackgroundResource(R.drawable.video_present_press);
						// 点击之后直接把锁屏也隐藏掉
						btn_video_lock.setVisibility(View.GONE);
					} else {
						iv_horizon_present.setBackgroundResource(R.drawable.video_present);
						// 如果送礼物界面收缩了，就一起隐藏
						ll_horizon_present_soso.setVisibility(View.GONE);
						// 点击之后直接把锁屏也隐藏掉
						btn_video_lock.setVisibility(View.GONE);

					}
				} else {
					isControllerShow = true;
					ControllerAnimation
							.showControllerDownAnimation(rl_video_controller_down);
					ControllerAnimation
							.showControllerUpAnimation(rl_video_controller_up);
					// Showing the bars in landscape leaves full screen and sizes the controller
					// layer to screenHeight by screenWidth, swapped because they were read in
					// onCreate, with the 18 dp top margin.
					if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
						showStatus();
						// 因为上一步隐藏掉了状态栏--返回时，需重新设置title
						RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
								screenHeight, screenWidth);
						contentParams.topMargin = PxUtils.dip2px(
								MediaPlayerActivity.this, 18);
						rl_video_controller.setLayoutParams(contentParams);
                       //全屏情况下把表情和送礼物显示出来
						ll_horizon_present_soso.setVisibility(View.VISIBLE);
						btn_video_lock.setVisibility(View.VISIBLE);
					} else {
						// 竖屏时隐藏送礼物和锁屏
						ll_horizon_present_soso.setVisibility(View.GONE);
						btn_video_lock.setVisibility(View.GONE);

					}
				}
			}else if (msg.what==WHAT_PLAYER) {
				playVideo();
			}

		};
	};


	
	/**
	 * Maps tab radio buttons to pages: details and chatting both select page 0, contribution
	 * selects page 1, and living asks for index 3.
	 */
	class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			group.getCheckedRadioButtonId();
			switch (checkedId) {
			case R.id.rb_details:
				viewpager.setCurrentItem(0);
				break;
			case R.id.rb_chatting:
				viewpager.setCurrentItem(0);
				break;
			case R.id.rb_contribution:
				viewpager.setCurrentItem(1);
				break;
			case R.id.rb_living:
				viewpager.setCurrentItem(3);
				break;
			default:
				break;
			}		
		}
		
	}
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// initData runs on every selection, so each visit reloads that page's data.
			viewpagers.get(position).initData();
			position++; // the two pages are the second and third tabs, chat and contribution
			// After the increment, page 0 becomes 1 and page 1 becomes 2. Page 0 therefore shows
			// the chat input bar and highlights chatting; page 1 hides the bar and keyboard and
			// highlights contribution.
			if (position==1) {
				ll_chatting_present_soso.setVisibility(View.VISIBLE);
			}else {
				ll_chatting_present_soso.setVisibility(View.GONE);
				ShoworHideSoftInput.hideSoftInput(MediaPlayerActivity.this, rl_horizon_barrage);
			}
			if (position==0) {
				rb_details.setTextColor(Color.parseColor("#21aaff"));
				rb_chatting.setTextColor(Color.parseColor("#ffffff"));
				rb_contribution.setTextColor(Color.parseColor("#ffffff"));
				rb_living.setTextColor(Color.parseColor("#ffffff"));
				rb_details.setBackgroundResource(R.drawable.video_radiobutton_bg);
				rb_chatting.setBackgroundColor(Color.TRANSPARENT);
				rb_contribution.setBackgroundColor(Color.TRANSPARENT);
				rb_living.setBackgroundColor(Color.TRANSPARENT);
			}else if (position==1) {
				rb_chatting.setTextColor(Color.parseColor("#21aaff"));
				rb_details.setTextColor(Color.parseColor("#ffffff"));
				rb_contribution.setTextColor(Color.parseColor("#ffffff"));
				rb_living.setTextColor(Color.parseColor("#ffffff"));
				rb_details.setBackgroundColor(Color.TRANSPARENT);
				rb_chatting.setBackgroundResource(R.drawable.video_radiobutton_bg);
				rb_contribution.setBackgroundColor(Color.TRANSPARENT);
				rb_living.setBackgroundColor(Color.TRANSPARENT);
			}else if (position==2) {
				rb_contribution.setTextColor(Color.parseColor("#21aaff"));
				rb_chatting.setTextColor(Color.parseColor("#ffffff"));
				rb_details.setTextColor(Color.parseColor("#ffffff"));
				rb_living.setTextColor(Color.parseColor("#ffffff"));
				rb_details.setBackgroundColor(Color.TRANSPARENT);
				rb_chatting.setBackgroundColor(Color.TRANSPARENT);
				rb_contribution.setBackgroundResource(R.drawable.video_radiobutton_bg);
				rb_living.setBackgroundColor(Color.TRANSPARENT);
			}else {
				rb_living.setTextColor(Color.parseColor("#21aaff"));
				rb_chatting.setTextColor(Color.parseColor("#ffffff"));
				rb_contribution.setTextColor(Color.parseColor("#ffffff"));
				rb_details.setTextColor(Color.parseColor("#ffffff"));
				rb_details.setBackgroundColor(Color.TRANSPARENT);
				rb_chatting.setBackgroundColor(Color.TRANSPARENT);
				rb_contribution.setBackgroundColor(Color.TRANSPARENT);
				rb_living.setBackgroundResource(R.drawable.video_radiobutton_bg);
			}
			
		}
		
	}

	class myViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return viewpagers.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each pager builds its view when instantiated. Only page 0 loads its data here; the
			// others load on selection.
			BasePager basePager = viewpagers.get(position);
			View rootView = basePager.initView();
			if (position==0) {
				basePager.initData();
			}
			// 贡献榜页禁止滑动
			if (position==1) {
				viewpager.setCanScroll(false);
			}
			container.addView(rootView);
			return rootView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's root view itself, so identity is the correct
			// match.
			return view == object;
		}
		
	}
}
