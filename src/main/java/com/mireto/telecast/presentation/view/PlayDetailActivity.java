/*
 * Screen for watching one live room. It reads room_id from the launching intent and asks
 * WatchRoomPresenter for the room info. A valid reply fills the detail and chat tabs and starts
 * VideoViewLayout once the room status check and the wifi check pass. Gift lists arrive through
 * this activity's own callbackResult, while DmPresenter receives chat messages and is shared with
 * the player and the chat tab. onCreate runs initView, initData, setListener and loadData in that
 * order, because each step uses views or presenters made by the earlier ones. Teardown runs once,
 * in finish or else in onDestroy.
 */
package com.mireto.telecast.presentation.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.model.dto.RoomInfoDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.play.BarragePresenter;
import com.mireto.telecast.presentation.presenter.play.DmPresenter;
import com.mireto.telecast.presentation.presenter.play.WatchRoomPresenter;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.presenter.play.gift.GiftPresenter;
import com.mireto.telecast.presentation.presenter.play.notifycenter.GiftNotifyManager;
import com.mireto.telecast.presentation.presenter.play.notifycenter.ScreenManager;
import com.mireto.telecast.presentation.view.fragment.DetailsFragement;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.fragment.LiveFragment;
import com.mireto.telecast.presentation.view.fragment.play.PlayChatFragment;
import com.mireto.telecast.presentation.view.mediaplayer.view.CustomDialog;
import com.mireto.telecast.presentation.view.widgets.TopTitleViewPager;
import com.mireto.telecast.presentation.view.widgets.indicator.IndexFragementAdapter2;
import com.mireto.telecast.presentation.view.widgets.myvideo.VideoViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import io.vov.vitamio.Vitamio;

import java.util.ArrayList;
import java.util.List;

public class PlayDetailActivity extends BaseActivity implements
        IViewOperater, IBasePagerCallbackPresenter, ScreenManager.ScreenStateListener, VideoViewLayout.OnPlayCompletionListener

{

    private TopTitleViewPager mViewPager;

    private GiftPresenter mGiftPresenter;
    private DmPresenter mDmPresenter;
    private BarragePresenter mBarragePresenter;
    private PlayChatFragment mPlayChatFragment;
    private WatchRoomPresenter mWatchRoomPresenter;
    private DetailsFragement mDetailFragement;
    private RoomInfoDto mRoomDto;
    private ScreenManager mScreenManager;
    private String TAG = PlayDetailActivity.class.getSimpleName();
    private Fragment[] mFragments;

    private View dialogView;
    private CustomDialog dialogManager;

    //手机无网络的提示框
    private View mNoWifyContainer;
    private ImageView mNoWifyImg;//无网络时显示
    private ImageView mNoVarchar;//无直播时显示
    private VideoViewLayout mVideo;
    private RelativeLayout mPlayContainer;

    private List<String> mPaths;
    private String mVideoURL;
    private String mRoomId;
    private String mGameName;
    /**
     * Set by finish so that onDestroy skips a second teardown.
     */
    private boolean isFinish = false;
    /**
     * True between onStop and onResume; onUserPresent reads it so that unlocking the screen does
     * not restart a stopped activity's video.
     */
    private boolean isStopped = false;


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
        mViewPager = (TopTitleViewPager) findViewById(R.id.play_viewpager);
        //播放器的无网络提示
        mNoWifyContainer = findViewById(R.id.video_no_wify_container);
        mNoWifyImg = (ImageView) findViewById(R.id.no_wifty_img);
        mNoVarchar = (ImageView) findViewById(R.id.no_live_img);

        mPlayContainer = (RelativeLayout) findViewById(R.id.play_video_container);
        mVideo = (VideoViewLayout) findViewById(R.id.video);
        findViewById(R.id.video_back2).setOnClickListener(this);
        mVideo.setVisibility(View.VISIBLE);


    }

    @Override
    public void initData() {
        // Order matters: initIntent sets mRoomId, the presenters must exist before the chat
        // fragment takes mDmPresenter, and initCommonData makes the dialog and screen manager that
        // setListener and the checks use.
        initIntent();
        initPresenterData();
        initBrrageData();
        initFragementData();
        initCommonData();
    }

    private void initCommonData() {
        dialogView = View.inflate(this, R.layout.custom_exit, null);// 非wifi时确认是否继续播放的弹框
        dialogManager = new CustomDialog(getContext(), dialogView);
        // mDialogName is reached through the class, so it is a static field and this text lands on
        // the shared dialog label.
        CustomDialog.mDialogName.setText(getResources().getString(R.string.string_no_wify_sure));
        mScreenManager = new ScreenManager(this);
        mVideo.setLightControllerVisible(this);
    }

    //判断是否有wify连接

    private boolean checkWify() {
        // Without wifi, the no-network image and container are shown, the container is made
        // clickable to reopen the dialog, the dialog opens now and the player is hidden; playback
        // then waits for the dialog's logout button.
        boolean isWify = Device.isWifyType(this);
        if (!isWify) {
            mNoWifyContainer.setVisibility(View.VISIBLE);
            mNoWifyImg.setVisibility(View.VISIBLE);
            mNoVarchar.setVisibility(View.GONE);
            mNoWifyContainer.setOnClickListener(this);
            dialogManager.showExitDialog(this, dialogView);
            mVideo.setVisibility(View.INVISIBLE);
        }
        return isWify;
    }

    private boolean checkUrl() {
        // Only a room_info status of 2 lets playback go ahead; any other value shows the not-live
        // state through noPlay.
        boolean video = mRoomDto.getRoom_info().getStatus() == 2 ? true : false;
        if (!video) {
            noPlay();
        }
        return video;
    }

    /**
     * Used for a non-playable status, a failed room request and the end of playback.
     */
    private void noPlay() {
        mNoWifyContainer.setVisibility(View.VISIBLE);
        mVideo.setVisibility(View.INVISIBLE);
        mNoWifyImg.setVisibility(View.GONE);
        mNoVarchar.setVisibility(View.VISIBLE);
    }

    private void initPresenterData() {
        mGiftPresenter = new GiftPresenter();
        mDmPresenter = new DmPresenter(this);
        mWatchRoomPresenter = new WatchRoomPresenter(this);

        mVideo.setDmPresenter(mDmPresenter);
    }

    @Override
    public void finish() {
        // Tears down before super.finish and marks isFinish so onDestroy does not repeat it.
        destoryVideo();
        isFinish = true;
        super.finish();
    }

    private void initFragementData() {
        mPlayChatFragment = new PlayChatFragment(mDmPresenter);
        mDetailFragement = new DetailsFragement();
        String[] mTitles = getResources().getStringArray(
                R.array.video_tab_title);

        // Tab order is detail, chat, live, so setCurrentItem(1) opens on the chat tab.
        mFragments = new Fragment[]{mDetailFragement, mPlayChatFragment, new LiveFragment()};
        FragmentManager fm = getSupportFragmentManager();
        IndexFragementAdapter2 mFragementAdapter = new IndexFragementAdapter2(
                fm, mFragments);

        mViewPager.setTitles(mTitles);
        mViewPager.setAdapter(mFragementAdapter);
        mViewPager.setCurrentItem(1);
    }

    private void initBrrageData() {
    }

    private void initIntent() {
        try {
            // The Vitamio check only logs its outcome; neither a failure nor an exception stops
            // the screen from loading.
            boolean initialized = Vitamio.isInitialized(this);
            if (initialized) {
                Log.i(TAG, "初始化成功");
            } else {
                Log.i(TAG, "初始化失败");
            }
        } catch (Exception e) {
            Log.i(TAG, "初始化失败-exception");
        }

        // mRoomId stays null when there is no intent or no room_id extra, and that null then goes
        // to the player and to both loads.
        Intent mIntent = getIntent();
        mPaths = new ArrayList<String>();
        if (mIntent != null) {
            mRoomId = mIntent.getStringExtra("room_id");
        }
        mVideo.setRoomIdInfo(mRoomId);
    }

    private void setVideoData(String flv, String gamename) {
        TextUtils.isEmpty(flv);
        mPaths.add(flv);
        mVideo.setVideoTitle(gamename);
    }

    private void playVideo() {
        mVideo.setVisibility(View.VISIBLE);
        mVideo.setVideoPaths(mPaths, 1, this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape only the player area stays visible; any other orientation shows the tab
        // pager again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mViewPager.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press goes to the player's operateBack and is consumed, so Back never
        // reaches the default finish here; repeats fall through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            mVideo.operateBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListener() {
        mGiftPresenter.setCallBack(this);
        // Screen events arrive at onScreenOn, onScreenOff and onUserPresent after begin;
        // destoryVideo calls unregisterListener.
        mScreenManager.begin(this);
        // Room info uses mWatchCallBack rather than this activity, because this activity's
        // callbackResult treats a result as a gift list.
        mWatchRoomPresenter.setCallBack(mWatchCallBack);
        mVideo.setOnPlayCompetionListener(this);

    }

    @Override
    public void loadData() {
        // The gift list, room info and message stream are all requested at once; the player shows
        // its loading view meanwhile.
        mGiftPresenter.firstLoad();
        mWatchRoomPresenter.firstLoad(mRoomId);
        mDmPresenter.receiveMessage(mRoomId);
        mVideo.showLoading();
    }

    /**
     * Room-info callback: only a non-null RoomInfoDto is handled; an error shows the not-live
     * state and a toast.
     */
    IBasePagerCallbackPresenter mWatchCallBack = new IBasePagerCallbackPresenter() {
        @Override
        public boolean callbackResult(Object results) {
            // View 来接收数据源
            if (results != null && results instanceof RoomInfoDto) {
                operateInfoBean(results);
            }
            return false;
        }

        @Override
        public void callBackError(int type, String err) {
            noPlay();
            Toast.makeText(PlayDetailActivity.this, "进入房间失败", Toast.LENGTH_SHORT).show();
        }
    };

    // 房间信息返回
    protected void operateInfoBean(Object obj) {
        Log.i("test", "operateInfoBean");
        mRoomDto = (RoomInfoDto) obj;

        // Missing room info or missing user info closes the screen after a toast; otherwise the
        // URL and name fill the tabs and play list before the checks.
        if (mRoomDto.getRoom_info() == null || mRoomDto.getRoom_info().getUser_info() == null) {
            Toast.makeText(this, "不是主播哦", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mVideoURL = mRoomDto.getRoom_info().getLive_url().getFlv();
            mGameName = mRoomDto.getRoom_info().getName();
            mDetailFragement.setData(mRoomDto);
            mPlayChatFragment.setRoomInfo(mRoomDto);
            setVideoData(mVideoURL, mGameName);
            // checkUrl runs first, so a non-live room never opens the wifi dialog; when wifi alone
            // is missing, playback waits for the dialog.
            if (checkUrl() && checkWify()) {
                playVideo();

            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playdetail_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers destruction without a call to finish, so teardown still happens once.
        if (!isFinish) {
            destoryVideo();
        }
    }

    /**
     * Stops the player, closes the message socket through DmPresenter and unregisters the screen
     * events.
     */
    private void destoryVideo() {
        mVideo.setVideoDestory();
        mDmPresenter.destoryMsg();
        mScreenManager.unregisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
        mVideo.setVideoResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        // The pause is in onStop, not onPause, so the video keeps playing while the activity is
        // only partly covered.
        mVideo.setVideoPause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 礼物消息返回
    @Override
    public boolean callbackResult(Object obj) {
        // A non-null result is cast to a GiftBean list, the form GiftPresenter reports here, and
        // handed to GiftNotifyManager.
        if (obj != null) {
            List<GiftBean> mBeans = (List<GiftBean>) obj;
            GiftNotifyManager.getInstance().notfifyGiftCame(mBeans);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_no_wify_container:
                dialogManager.showExitDialog(this, dialogView);
                break;
            case R.id.video_back2:
                finish();
                break;
            // Both cancle and logout close the non-wifi dialog; logout also hides the notice and
            // starts playback.
            case R.id.cancle:
                dialogManager.dismissDialog();
                break;
            case R.id.logout:
                playVide();
                dialogManager.dismissDialog();
                break;

            default:
                break;
        }
    }

    private void playVide() {
        mNoWifyContainer.setVisibility(View.GONE);
        playVideo();
    }

    @Override
    public void callBackError(int type, String err) {
    }

    @Override
    public void onScreenOn() {
        Log.i("test", "onScreenOn");
    }

    /**
     * Screen off pauses the video, and it resumes on onUserPresent rather than onScreenOn, after
     * the device is unlocked.
     */
    @Override
    public void onScreenOff() {
        Log.i("test", "onScreenOff");
        mVideo.setVideoPause();
    }

    @Override
    public void onUserPresent() {
        Log.i("test", "onUserPresent");
        if (!isStopped) {
            mVideo.setVideoResume();
        }
    }

    @Override
    public void onPlayCompletion() {
        // When the stream ends, the player is hidden and the not-live image is shown.
        noPlay();
    }

}
