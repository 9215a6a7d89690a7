/*
 * Runs a screen-capture live push. init stores the host activity, the stream settings and a new
 * Pusher, and registers this object with the flow notify manager; init must run first, because
 * start throws otherwise. startRecorder either starts pushing directly on API 19 or asks the user
 * for screen-capture permission, and the answer comes back through operateActivityResult before
 * start prepares and starts the Pusher. Pusher events arrive in OnNofityEvent, which logs them,
 * records statistics and calls reConnect on some failures; reConnect fetches a new publish URL and
 * retries on mHandler. A private mode runs a 300-second countdown on the same Handler and reports
 * each tick to the registered listeners.
 */
package com.mireto.telecast.presentation.presenter.livepush;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.mediamaster.pushapi.Pusher;
import com.mediamaster.pushflip.Log;
import com.mediamaster.pushflip.PusherEventListener;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livemessage.DmPresenter;
import com.mireto.telecast.presentation.presenter.livemessage.FrameRatePresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.notifycenter.DiloagFlowNotifyManager;
import com.mireto.telecast.presentation.presenter.room.RoomPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.live.message.MainMessageActivity;
import com.mireto.telecast.presentation.view.splash.StartActivity;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;
import com.mireto.telecast.presentation.view.widgets.toast.ToastCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushPresenter extends PusherEventListener implements DiloagFlowNotifyManager.OnFlowNotify {

    private final String TAG = "PushPresenter";

    /**
     * Passed to startActivityForResult and matched in operateActivityResult, so the hosting
     * activity has to forward its result to that method.
     */
    private static final int REQUEST_CODE = 1;

    LiveScreenDto mRecorderDto = null;    // 缓存推流信息

    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Stays null on API 19, where start passes null to prepare.
     */
    private MediaProjection mediaProjection;

    /**
     * Holds the application context set in init, not the activity.
     */
    private Context mActivity;    // 应用上下文
    /**
     * Cleared by stopRecorder, so a later startRecorder on API above 19 skips the permission
     * request until init runs again.
     */
    private Activity mRealActivity;   // 真实上下文，录屏的时候有用
    private RoomPresenter mRoomPresenter;

    /**
     * Set once in init and never reset here.
     */
    private boolean isInit = false;
    private int mDpi;
    /**
     * Set to true by event 3 and to false by events 5 and 19903. While it is true, reConnect,
     * mDelayRunnable and operateReconnect all do nothing.
     */
    private boolean isReconnect = false;

    /**
     * Counts reconnect requests in a row. It is reset on event 3, on reaching seven, and in
     * onGogoLooper.
     */
    private int repearCount = 0;
    /**
     * Bound to the looper of the thread that builds the presenter; the delayed start, the retries
     * and the private countdown all run there.
     */
    private Handler mHandler = new Handler();

    /**
     * Becomes true only on event 1 and is cleared by startRecorder and stopRecorder.
     * setPrivateType refuses to turn private mode on while it is false.
     */
    private boolean isStart = false;

    /**
     * The same key is used to register in init and to unregister in stopRecorder.
     */
    private String LOOPER_KEY = "looper_key_push";    // listener key

    private boolean isStop = false;

    private Pusher mPusher;

    // 隐私模式
    private boolean isPrivateType;

    /**
     * Each call builds a new Pusher and RoomPresenter. Registering under LOOPER_KEY is what
     * delivers onGogoLooper and onExit to this object.
     */
    public void init(Activity activity, LiveScreenDto recorderDto) {
        mActivity = QikeApplication.getApplication();
        mRealActivity = activity;
        mRecorderDto = recorderDto;
        mPusher = new Pusher();
        mRoomPresenter = new RoomPresenter(mActivity);
        DiloagFlowNotifyManager.getInstance().registFlowNotifyListener(LOOPER_KEY, this);
        // Only builds the countdown runnable; nothing is posted until private mode turns on.
        initTimer();
        isInit = true;
    }

    /**
     * 隐私模式的显示控制 控制时间 300秒
     */
    public static final int TIME_COUNT = 300;
    private Runnable mPrivateTimerTask;
    /**
     * Seconds left in private mode, or 0 when it is off.
     */
    private int mPrivateTimerCount = 0;
    /**
     * Keyed by string, so registering a second listener under the same key replaces the first.
     */
    private Map<String, OnPrivateTimerListener> mPrivateListeners = new HashMap<>();

    public interface OnPrivateTimerListener{
        public void onStartPrivate(int count);
        public void onStopPrivate();
        public void onProgressPrivate(int count);
    }

    /**
     * Cancels any pending tick and then replaces the runnable. Each tick lowers the count by one
     * and re-posts itself one second later, until the count reaches zero and private mode turns
     * off. Starting from 300, the first tick leaves 299, and the 300th tick reaches 0 about 300
     * seconds after the start.
     */
    private void initTimer() {
        stopTimer();
        mPrivateTimerTask = new Runnable() {
            @Override
            public void run() {
                mPrivateTimerCount--;
                if (mPrivateTimerCount <= 0) {
                   setPrivateType(false);
                } else {
                    _notifyPrivateProgress();
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
    }

    /**
     * Removes any pending tick before posting, so only one chain of ticks runs at a time. The
     * first decrement happens one second after the call.
     */
    private void startTimer() {
        if (mPrivateTimerTask == null) {
            initTimer();
        } else {
            stopTimer();
        }
        mHandler.postDelayed(mPrivateTimerTask,1000);
    }

    private void stopTimer() {
        if (mHandler != null && mPrivateTimerTask != null) {
            mHandler.removeCallbacks(mPrivateTimerTask);
        }
    }

    /**
     * The work is posted with a 1 ms delay, so it runs on mHandler's looper after the current
     * message. API 19 starts pushing at once. Above 19 it asks for capture permission, and if
     * launching that intent throws it shows a toast and signals exit. Below 19 nothing happens.
     */
    @TargetApi(21)
    public void startRecorder() {
        isActivationLive = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isStart = false;
                if (Device.getSysVersion() == 19) {
                    start();
                } else if (Device.getSysVersion() > 19) {
                    if (mRealActivity != null) {
                        mMediaProjectionManager = (android.media.projection.MediaProjectionManager) mRealActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
                        try {
                            mRealActivity.startActivityForResult(captureIntent, REQUEST_CODE);
                        } catch (Error | Exception e) {
                            ToastCompat.makeText(mActivity, "手机不支持录屏", Toast.LENGTH_SHORT).show();
                            DiloagFlowNotifyManager.getInstance().notifyExit(false);
                        }
                    }
                }
            }
        }, 1);

    }

    /**
     * Ignores other request codes. getMediaProjection returns null when the result is not
     * RESULT_OK, which leaves activation off and no push started.
     */
    @TargetApi(21)
    public void operateActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && Device.getSysVersion() > 19) {
            if (mMediaProjectionManager != null) {
                mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                if (mediaProjection != null) {
                    isActivationLive = true;
                    start();
                } else {
                    isActivationLive = false;
                }
            }
        }
    }

    private boolean isActivationLive = false;    // 屏幕录制状态 只针对5.0以上

    /**
     * 是否激活屏幕录制
     *
     * @return true 4.x默认可以， 5.x 用户选中
     */
    public boolean isActivationLive_5() {
        if (Device.getSysVersion() > 19)
            return isActivationLive;
        return true;
    }


    /**
     * Clears the private-mode flag directly, without notifying listeners or stopping the timer.
     * The user id is sent as the room id, or an empty string when no user is logged in. The Pusher
     * is started only when prepare reports success.
     */
    private void start() {

        if (!isInit) throw new RuntimeException("PushPresenter 还没有初始化 录屏");

        if (mActivity == null || mRecorderDto == null || mPusher == null) return;

        isPrivateType = false;

        int rwidth = mRecorderDto.getWidth();
        int rheight = mRecorderDto.getHeight();
        int bitrate = mRecorderDto.getBitrate();
        String rtmp_uri = mRecorderDto.getRtmp_url();        // config stream

        // Registering this object is what routes the Pusher's events to OnNofityEvent.
        mPusher.regListener(this);

        String roomId = "";
        User user = AccountManager.getInstance(mActivity).getUser();
        if (user != null) {
            roomId = user.getUser_id();
        }

        PushLogUtils.v(TAG, "isOpendFramRate: " + FrameRatePresenter.isOpendFramRate(mActivity));
        // 设置帧率调控参数
        mPusher.setControlFrameRate(FrameRatePresenter.isOpendFramRate(mActivity));

        boolean isOpen = mPusher.prepare(mActivity, rtmp_uri, roomId, null, rwidth, rheight, bitrate, 1, mediaProjection);
        if (isOpen) {
            mPusher.start();
        } else {
            pushLog("-------------录屏准备失败");
        }
    }

    /**
     * Private mode is turned off first, while mPusher is still set, because setPrivateType acts
     * only when the Pusher is non-null; the background thread below clears it. The Pusher is
     * stopped off the calling thread.
     */
    public void stopRecorder() {

        if (checkPrivateType()) {
            setPrivateType(false);
        }
        isStart = false;
        mRealActivity = null;

        new Thread() {
            @Override
            public void run() {
                super.run();
                if (mPusher != null) {
                    mPusher.stop();
                    mPusher = null;
                }
            }
        }.start();
        DiloagFlowNotifyManager.getInstance().unRegistNotifyListener(LOOPER_KEY);
    }

    /**
     * On a background thread this stops and drops the Pusher, unless there is none or a reconnect
     * has succeeded. It then waits 20 seconds, builds a new Pusher, stores the new URL and runs
     * startRecorder again.
     */
    private void operateRestart(final String url) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (mPusher == null || isReconnect) return;
                mPusher.stop();
                mPusher = null;

                // Posted to mHandler, so the restart runs on the handler's looper and not on this
                // thread.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "开始重启" + url);
                        mPusher = new Pusher();
                        mRecorderDto.setRtmp_url(url);
                        startRecorder();
                    }
                }, 20000);
            }
        }.start();
    }

    /**
     * Handles a Pusher event code. Codes that are not listed are ignored. Events 5 and 19903 clear
     * isReconnect and start reConnect, event 3 stops the retry loop, and event 1 marks the push as
     * started.
     */
    @Override
    public void OnNofityEvent(int event) {
        // Indexes up to 7 of this array are read below, so the resource needs at least eight
        // entries.
        String[] networkStates = mActivity.getResources().getStringArray(R.array.network_state_listener);
        switch (event) {
            case 1:
                Toast.makeText(QikeApplication.getApplication(), networkStates[0], Toast.LENGTH_SHORT).show();
                isStart = true;
                StatisticsIncident.getInstance().analysisStartStreaming(mActivity);
                pushLog("------推流-------" + networkStates[0]);
                FlowManager.getInstance().showAnimWindow();
                FaceManager.getInstance().start60Time();
                DmPresenter.getInstance(mActivity).generateOneMessage(mActivity.getResources().getString(R.string.string_start_up_success));
                break;
            case 2:
                pushLog("------推流-------" + networkStates[1]);
                StatisticsIncident.getInstance().analysisStartReconnect(mActivity);
                break;
            case 3:
                // Setting this makes any pending mDelayRunnable or operateReconnect do nothing
                // when it fires.
                isReconnect = true;
                repearCount = 0;
                pushLog("------推流-------重连成功");
                StatisticsIncident.getInstance().analysisReconnectSuccess(mActivity);
                break;
            case 4:
                pushLog("------推流-------" + networkStates[3]);
                StatisticsIncident.getInstance().analysisStopStreaming(mActivity);
                isStop = true;
                break;
            case 5:
                pushLog("------推流-------" + networkStates[4]);
                isReconnect = false;
                reConnect();
                StatisticsIncident.getInstance().analysisReconnectFailure(mActivity);
                break;
            case 19901:
                pushLog("------推流-------" + networkStates[6]);
                FlowManager.getInstance().showServerErrorWindow();
                StatisticsIncident.getInstance().analysisServerError(mActivity);
                break;
            case 19902:
                pushLog("------推流-------" + networkStates[7]);
                StatisticsIncident.getInstance().analysisAwayError(mActivity);
                break;
            case 19903:
                pushLog("-------推流------error_send_failed");
                StatisticsIncident.getInstance().analysisSentDataError(mActivity);
                isReconnect = false;
                reConnect();
                break;
            case 19904:
                FlowManager.getInstance().showAudioWindow(false);
                break;
            case 19905:
                pushLog("------推流-------内部异常了");
                FlowManager.getInstance().showServerErrorWindow();
                StatisticsIncident.getInstance().analysisServerError_2(mActivity);
                break;
        }
    }


    /**
     * 切换隐私模式，直播开启后才能开启
     */
    public void setPrivateType(boolean isprivate) {
        if (isPrivateType != isprivate && isprivate && !isStart) {
            ToastCompat.makeText(mActivity, "直播还没有开启，无法启动隐私模式", Toast.LENGTH_SHORT).show();
        } else if (mPusher != null && isPrivateType != isprivate) {
            isPrivateType = isprivate;
            mPusher.setPrivateMode(isprivate);
            if (isprivate) {
                mPrivateTimerCount = TIME_COUNT;
                _notifyPrivateStart();
                startTimer();
            } else {
                mPrivateTimerCount = 0;
                _notifyPrivateStop();
                stopTimer();
            }
        }
    }

    /**
     * 检查 隐私 模式是否开启
     *
     * @return true 隐私模式
     */
    public boolean checkPrivateType() {
        return isPrivateType;
    }

    // 请求重连地址，连续失败7次弹出提示
    private void reConnect() {
        // Runs only with a logged-in user and while no reconnect has succeeded. Each call raises
        // the counter. After six failed requests it stands at 6, so the next call makes it 7,
        // shows the repeat window and resets it to 0 without sending a request, and the call after
        // that sends a request again at 1.
        User mUser = AccountManager.getInstance(mActivity).getUser();
        if (mUser != null && !isReconnect) {
            repearCount++;
            if (repearCount >= 7) {
                FlowManager.getInstance().showRepeatWindow();
                repearCount = 0;
                pushLog("开始请求重连到7此 弹出");
            } else {
                pushLog("开始请求重连" + repearCount);
                // When StartActivity.checkNull() reports true, the host data is set up again and a
                // new RoomPresenter is built before the request.
                if (StartActivity.checkNull()) {
                    StartActivity.initLiveHost(StartActivity.getHostDto(mActivity));
                    mRoomPresenter = new RoomPresenter(mActivity);
                }
                mRoomPresenter.reconnectRoom(new BaseCallbackPresenter() {

                    @Override
                    public boolean callbackResult(Object obj) {
                        // A non-empty string is taken as the new publish URL, and both API
                        // branches hand it to operateReconnect. Below 19 the URL is ignored.
                        if (obj != null && obj instanceof String && !TextUtils.isEmpty(((String) obj))) {
                            String publishurl = (String) obj;
                            if (Device.getSysVersion() == 19) {
                                pushLog("重连4.4" + publishurl);
                                operateReconnect(publishurl);
                            } else if (Device.getSysVersion() > 19) {
                                pushLog("重连5.0" + publishurl);
                                operateReconnect(publishurl);
                            }
                        } else {
                            pushLog("重连字符串没有获取到");
                            // An empty or missing URL schedules another reConnect in 10 seconds,
                            // and the shared runnable checks isReconnect again when it fires.
                            mHandler.postDelayed(mDelayRunnable, 10000);
                            if (!Device.isOnline(mActivity)) {
                                ToastCompat.makeText(mActivity, "当前网络链接失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onErrer(int code, String message) {
                        pushLog("重连接口请求失败code=" + code + "message=" + message);
                        // Codes 2003 and 2006 show the ban window and stop retrying. Code 102
                        // closes the message screen without a retry. Any other code retries after
                        // 10 seconds. Every code except 2003 and 2006 is passed on to
                        // ErrorCodeOperate.
                        if (code == 2003 || code == 2006) {
                            FlowManager.getInstance().showBanWindow(message);
                        } else {
                            if (code == 102) {
                                MainMessageActivity.ExitMainMessage(true);
                            } else {
                                mHandler.postDelayed(mDelayRunnable, 10000);
                            }
                            ErrorCodeOperate.operateCode(mActivity, code, message);
                            if (!Device.isOnline(mActivity)) {
                            }
                        }
                    }
                });
            }
        } else {
            pushLog("开始请求重连isReconnect" + isReconnect);
        }
    }

    /**
     * One shared instance, so it checks isReconnect when it fires rather than when it was posted.
     */
    Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isReconnect) {
                reConnect();
            }
        }
    };

    /**
     * Waits 5 seconds and then checks isReconnect again. If the Pusher has been stopped and
     * cleared in the meantime, it shows the server error window instead of reconnecting.
     */
    private void operateReconnect(final String url) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pushLog("operateReconnect_isReconnect" + isReconnect);
                if (!isReconnect) {
                    if (mPusher != null) {
                        pushLog("operateReconnect_reconnect" + url);
                        mPusher.reconnect(url);
                    } else {
                        FlowManager.getInstance().showServerErrorWindow();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Writes each line to both the Pusher library's log and the Android log.
     */
    private void pushLog(String content) {
        Log.i(TAG, content);
        android.util.Log.i(TAG, content);
    }

    @Override
    public void onExit(boolean isShow) {

    }


    /**
     * Resets the counter first, so a retry started from the flow window gets a fresh count of
     * seven.
     */
    @Override
    public void onGogoLooper() {
        repearCount = 0;
        reConnect();
    }

    /**
     * An empty key or a null listener is ignored.
     */
    public void registOnPrivateTimerListener(String key, OnPrivateTimerListener timerListener) {
        if (!TextUtils.isEmpty(key) && timerListener != null)
            mPrivateListeners.put(key, timerListener);
    }

    /**
     * 不显示当前控件 要及时取消
     *
     * @param key
     */
    public void unRegistOnPrivateTimerListener(String key) {
        // Listeners must be removed here when their view goes away, because the map keeps them
        // otherwise.
        if (!TextUtils.isEmpty(key) && mPrivateListeners.containsKey(key))
            mPrivateListeners.remove(key);
    }

    /**
     * 清空
     */
    public void clearPrivateTimerListener() {
        if (mPrivateListeners != null)
            mPrivateListeners.clear();
    }

    /**
     * When called from setPrivateType, the count passed to each listener is 300.
     */
    public void _notifyPrivateStart() {
        if (mPrivateListeners != null && mPrivateListeners.size() > 0) {
            Set<Map.Entry<String, OnPrivateTimerListener>> entries = mPrivateListeners.entrySet();
            for (Map.Entry<String, OnPrivateTimerListener> entry : entries) {
                OnPrivateTimerListener value = entry.getValue();
                if (value != null)
                    value.onStartPrivate(mPrivateTimerCount);
            }
        }
    }

    public void _notifyPrivateStop() {
        if (mPrivateListeners != null && mPrivateListeners.size() > 0) {
            Set<Map.Entry<String, OnPrivateTimerListener>> entries = mPrivateListeners.entrySet();
            for (Map.Entry<String, OnPrivateTimerListener> entry : entries) {
                OnPrivateTimerListener value = entry.getValue();
                if (value != null)
                    value.onStopPrivate();
            }
        }
    }

    /**
     * Called once for each tick that does not end the countdown, so listeners receive 299 down to
     * 1.
     */
    public void _notifyPrivateProgress() {
        if (mPrivateListeners != null && mPrivateListeners.size() > 0) {
            Set<Map.Entry<String, OnPrivateTimerListener>> entries = mPrivateListeners.entrySet();
            for (Map.Entry<String, OnPrivateTimerListener> entry : entries) {
                OnPrivateTimerListener value = entry.getValue();
                if (value != null)
                    value.onProgressPrivate(mPrivateTimerCount);
            }
        }
    }
}
