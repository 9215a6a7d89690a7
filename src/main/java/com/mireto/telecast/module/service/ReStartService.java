/*
 * Restarts a live room after the service comes back up. onStartCommand uses the intent extra and
 * static activity references to decide whether a reconnect is needed, then reConnect asks
 * RoomPresenter for a new publish URL and retries every 10 seconds through mDelayRunnable. Every
 * state change goes through notifyState, which writes the static RETATESTATE and forwards it to
 * RestartManager. The attempt counter and the isDestory flag are shared by the retry runnable and
 * the async callbacks; onDestroy sets isDestory so that late callbacks stop posting retries.
 */
package com.mireto.telecast.module.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.restart.RestartManager;
import com.mireto.telecast.presentation.presenter.room.RoomPresenter;
import com.mireto.telecast.presentation.presenter.room.TagCache;
import com.mireto.telecast.presentation.view.live.index.IndexActivity;
import com.mireto.telecast.presentation.view.live.message.MainMessageActivity;
import com.mireto.telecast.presentation.view.splash.StartActivity;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;
import com.mireto.telecast.presentation.view.widgets.toast.ToastCompat;

/**
 * 重启服务
 */
public class ReStartService extends Service {
    private static final String TAG = "ReStartService";

    // 启动灰色Service ID
    private static final int GRAY_SERVICE_ID = -1001;

    public static enum RestateState {
        INIT,// 初始化
        RETARTING,// 正在重启
        RESTARTERROR, // 重启异常
        RESTARTFINISH// 重启完成
    }

    /**
     * Static so other classes can read the current phase; in this class it is written only by
     * notifyState.
     */
    public static RestateState RETATESTATE = RestateState.INIT;

    /**
     * Counts attempts in the current restart run; it is reset to 0 when a run starts and after the
     * error branch fires.
     */
    private int repearCount = 0;
    private RoomPresenter mRoomPresenter;
    private boolean isDestory = false;
    private Handler mHandler = new Handler();

    /**
     * Retry target posted with a 10-second delay; onDestroy removes it by this same reference.
     */
    Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            reConnect();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        PushLogUtils.i(TAG, "----重启服务---onCreate");
        initData();
    }

    private void initData() {
        // Called again from onStartCommand after the host is restored, so that the presenter is
        // built against the restored host.
        mRoomPresenter = new RoomPresenter(this);
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 隐形服务启动
        Intent innerIntent = new Intent(ReStartService.this, ReStartService.GrayInnerService.class);
        // Starts the inner service first, and then this service calls startForeground with the
        // same GRAY_SERVICE_ID and an empty Notification.
        ReStartService.this.startService(innerIntent);
        ReStartService.this.startForeground(GRAY_SERVICE_ID, new Notification());

        TagCache.getInstance().checkInit(this);
        notifyState(RestateState.INIT);
        isDestory = false;
        PushLogUtils.i(TAG, "----重启服务---onStartCommand");
        // A non-null "live_data_key" extra means the service was started with live data, so there
        // is nothing to reconnect. Because START_STICKY restarts deliver a null intent, a restart
        // by the system takes the reconnect branch.
        if (intent != null && intent.getSerializableExtra("live_data_key") != null) {
            // 第一次登陆
            PushLogUtils.i(TAG, "----重启服务---onStartCommand----第一次启动服务器不需要重启");
            FlowManager.getInstance().closeRestartWinow();
        } else {
            // Reconnects only while no MainMessageActivity instance is recorded; otherwise it only
            // logs.
            if (MainMessageActivity.msgActivity == null) {
                PushLogUtils.i(TAG, "----重启服务---onStartCommand----不是第一次启动服务器需要重启");

                // When the static host state is empty, it is rebuilt from StartActivity.getHostDto
                // before the presenter is recreated and the reconnect begins.
                if (StartActivity.checkNull()) {
                    StartActivity.initLiveHost(StartActivity.getHostDto(this));
                    PushLogUtils.i(TAG, "----重启服务---onStartCommand----初始化Host");
                    initData();
                }
                if (IndexActivity.indexActivity != null) {
                    FlowManager.getInstance().showRestartWindow();
                }
                // Reset before the first attempt, so a new start always gets the full number of
                // tries.
                repearCount = 0;
                notifyState(RestateState.RETARTING);
                reConnect();
            } else {
                PushLogUtils.i(TAG, "----重启服务---onStartCommand---主界面还没有销毁 启动不了");
            }
        }
        return Service.START_STICKY;
    }

    /**
     * 重连
     */
    private void reConnect() {

        User mUser = AccountManager.getInstance(this).getUser();
        // Without a logged-in user nothing is requested and no retry is scheduled, so the state
        // stays RETARTING.
        if (mUser != null) {
            repearCount++;
            // The counter is raised before this check, so attempts 1 to 6 send a request and the
            // seventh call goes to the error path without one. That call opens the live-info
            // screen and resets the counter to 0.
            if (repearCount >= 7) {
                notifyState(RestateState.RESTARTERROR);
                // 多次重连失败后直接进入直播信息界面
                ActivityUtil.startLiveInfoActivity(this);
                repearCount = 0;
            } else {
                PushLogUtils.e(TAG, "----重启服务---开始请求重连" + repearCount);
                mRoomPresenter.reconnectRoom(new BaseCallbackPresenter() {
                    @Override
                    public boolean callbackResult(Object obj) {
                        // Success needs a non-empty String URL and a current live dto from
                        // TagCache. The URL is written into that dto, and the dto is passed to the
                        // message screen with the restart flag set.
                        if (obj != null && obj instanceof String && !TextUtils.isEmpty((String) obj) && TagCache.getInstance().getCurrentLiveDto() != null) {
                            String publishurl = (String) obj;
                            LiveScreenDto liveDto = TagCache.getInstance().getCurrentLiveDto();
                            liveDto.setRtmp_url(publishurl);
                            PushLogUtils.e(TAG, "----重启服务---获取到推流值" + publishurl);
                            //通知主界面 和悬浮框重连成功
                            notifyState(RestateState.RESTARTFINISH);
                            liveDto.setIsRestart(true);

                            if(!isDestory){
                                ActivityUtil.startMainMessageActivity(ReStartService.this, liveDto);
                            }
                        } else {
                            PushLogUtils.e(TAG, "----重启服务---重连字符串没有获取到");
                            if (!isDestory) {
                                // A failed fetch schedules another reConnect in 10 s unless the
                                // service is destroyed; checkError only shows a toast and does not
                                // stop the retry.
                                mHandler.postDelayed(mDelayRunnable, 10000);
                            }
                            checkError();
                        }
                        return false;
                    }

                    @Override
                    public void onErrer(int code, String msg) { // 如果是其他内部错误 重连接
                        // Error codes 2003 and 2006 end the retry chain without changing the
                        // state; any other code retries after 10 s.
                        if (code != 2003 && code != 2006 && !isDestory) {
                            checkError();
                            mHandler.postDelayed(mDelayRunnable, 10000);
                        }
                    }
                });
            }
        }

    }

    private void checkError() {
        // The toast appears only when both network checks report offline.
        if (!Device.isOnline(this) && !Device.isNetAvailable(this)) {
            ToastCompat.makeText(this, "当前网络链接失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void notifyState(RestateState state) {
        // Only the finish state closes the floating restart window; every state is stored and
        // broadcast.
        if (state == RestateState.RESTARTFINISH) {
            FlowManager.getInstance().closeRestartWinow();
        }
        RETATESTATE = state;
        RestartManager.getInstance().notifyState(RETATESTATE);
    }

    public void onDestroy() {
        super.onDestroy();
        // It reports finish, which closes the window, and cancels the pending retry. isDestory
        // then blocks the requests that are still in flight from posting new retries or starting
        // the message screen.
        notifyState(RestateState.RESTARTFINISH);
        mHandler.removeCallbacks(mDelayRunnable);
        isDestory = true;
        PushLogUtils.i(TAG, "----重启服务---onDestroy");
    }

    // ==================================隐藏service=========================
    // 灰色保活
    public static class GrayInnerService extends Service {
        public GrayInnerService() {

        }

        @Override
        public void onCreate() {
            PushLogUtils.i(TAG, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            PushLogUtils.i(TAG, "InnerService -> onStartCommand");
            // It enters the foreground with the outer service's ID and then stops itself at once.
            startForeground(GRAY_SERVICE_ID, new Notification());
            this.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported and throws.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            PushLogUtils.i(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }
}
