/*
 * Drives casting of a video to a TV through the Hpplay link SDK and keeps a TV icon in step with
 * the connection state. The constructor registers a receiver for link broadcasts. Of those
 * broadcasts, only the connect action flips isProjection and the icon. setDataPath supplies the
 * URL that searchEquipment opens in an HpplayLinkWindow; once casting is on, searchEquipment
 * offers a stop dialog instead. Playback and volume commands each run the SDK call on a new
 * thread. isProjectionStart checks the connection on a worker thread and posts the result to
 * handleMessage, and onDestroy stops the window, closes the link and unregisters the receiver.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.link.HpplayLinkControl;
import com.hpplay.link.HpplayLinkWindow;
import com.hpplay.link.bean.VideoInfo;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.util.ReversedCallBack;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;

import java.util.List;

/**
 * 类说明： 投屏业务
 */
public class NewProjectionPresenter implements ReversedCallBack, Handler.Callback, RefreshUIInterface {
    /**
     * Activity used to register and unregister the receiver, to build the link window and to build
     * the stop dialog.
     */
    private Activity mContext;

    public VideoInfo mVideoInfo;

    /**
     * True while the TV is treated as casting. It is set by the connect broadcast or a successful
     * isConnect check, and cleared by a failed check or by confirming the stop dialog. It decides
     * whether searchEquipment opens the stop dialog or a new window.
     */
    private boolean isProjection = false;

    public boolean isSucceeds;

    private ImageView mProjectionView;

    /**
     * Created in isProjectionStart on the calling thread and used by the worker thread there to
     * deliver the connection result back to handleMessage.
     */
    public Handler handler;

    public List<String> mPaths;

    private boolean isPlay; //是否能播放
    private boolean isBack;//是否返回页面
    private boolean isConnect;//是否连接
    /**
     * First entry of the list given to setDataPath; searchEquipment opens no window while it is
     * null or empty.
     */
    private String urlTVPath;//tv url
    View mDownButtonView;
    TextView textView;
    private LinearLayout btnopen, btnend;
    private TextView isEndOpenText;
    private NormalDialog mNormalDialog;

    private HpplayLinkControl mLeBoRemoteTCP;

    public HpplayLinkWindow mHappyLinkWindow;

    public NewProjectionPresenter(Activity context, HpplayLinkControl mhLinkControl, ImageView mProjectionView) {
        mContext = context;
        mLeBoRemoteTCP = mhLinkControl;
        this.mProjectionView = mProjectionView;
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.hpplaysdk.happycast.updatedevice");
        intentfilter.addAction("com.hpplaysdk.happycast.notedevice");
        intentfilter.addAction("com.hpplay.happycast.connect");
        intentfilter.addAction("com.hpplay.happycast.disconnect");
        // Registered here and unregistered only in onDestroy, so each presenter needs a matching
        // onDestroy call; of these four actions only the connect action changes any state.
        context.registerReceiver(mBroadcastReceiver, intentfilter);
    }

    /**
     * 搜索投屏
     */
    public void searchEquipment() {
        if (isProjection) {
            showDialog();
        } else {
            if (urlTVPath != null && !urlTVPath.isEmpty()) {
                // Example: after setDataPath with [a, b], the window is opened for a, and b is
                // only kept in mPaths.
                mHappyLinkWindow = new HpplayLinkWindow(mContext,urlTVPath);
            }
        }
    }

    /**
     * @param mPaths url集合
     */
    public void setDataPath(List<String> mPaths) {
        if (mPaths != null) {
            this.mPaths = mPaths;
            // Only the first path is used for casting; the whole list stays in mPaths.
            urlTVPath = mPaths.get(0);
        }
    }

    //投屏连接广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The other three registered actions also arrive here and are ignored.
            if ("com.hpplay.happycast.connect".equals(intent.getAction())) {
                isProjection = true;
                mProjectionView.setImageResource(R.drawable.zhibo_icon_tvc);
            }
        }
    };

    @Override
    public void onReversedCallBack(Object s) {
        // Keeps the last payload the link SDK reports back, cast to VideoInfo.
        mVideoInfo = (VideoInfo) s;
    }

    @Override
    public void onRefresh(Object s, int i) {

    }

    /**
     * 开始
     */
    public void openPlayControl() {
        // Each command starts its own thread so the SDK call runs off the calling thread; the
        // numeric arguments are passed as they are, with this presenter as the callback target.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLeBoRemoteTCP.setPlayControl(NewProjectionPresenter.this, 4, true);
            }
        }).start();
    }

    /**
     * 暂停
     */
    public void pausePlayControl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLeBoRemoteTCP.setPlayControl(NewProjectionPresenter.this, 5, false);
            }
        }).start();
    }

    /**
     * 停止播放
     */
    public void stopPlayControl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLeBoRemoteTCP.setStopVideo(NewProjectionPresenter.this, 7);
            }
        }).start();
    }

    /**
     * 增大音量
     */
    public void setAddvolume() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLeBoRemoteTCP.setPlayVolume(NewProjectionPresenter.this, 8, true);
            }
        }).start();
    }

    /**
     * 减小音量
     */
    public void setReducevolume() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mLeBoRemoteTCP.setPlayVolume(NewProjectionPresenter.this, 6, false);
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            Bundle data = msg.getData();
            // A missing key reads as false, so a message without the flag leads to the not-casting
            // branch.
            isSucceeds = data.getBoolean("isSucceed", false);

            if (isSucceeds && mProjectionView != null) {
                isProjection = true;
                mProjectionView.setImageResource(R.drawable.zhibo_icon_tvc);
            } else {
                isProjection = false;
                mProjectionView.setImageResource(R.drawable.zhibo_icon_tv);
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing more
        // for a plain Handler.
        return false;
    }

    /**
     * activity  onDestroy()
     */
    public void onDestroy() {
        if(mHappyLinkWindow != null){
            // There is only a window to stop if searchEquipment created one.
            mHappyLinkWindow.stopAirPlay();
        }
        // 释放资源
        mLeBoRemoteTCP.closeHpplayLink();
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
            // Clearing the field makes a second onDestroy skip unregisterReceiver, which throws
            // for a receiver that is no longer registered.
            mBroadcastReceiver = null;
        }
    }

    /**
     * 判断投屏链接
     */
    public void isProjectionStart() {
        // A Handler built without a Looper argument binds to the calling thread's Looper, so this
        // must be called on a thread that has one, and handleMessage then runs there.
        handler = new Handler(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queries the link on a worker thread; the result is put into the Bundle under the
                // key handleMessage reads.
                Boolean isSucceed = mLeBoRemoteTCP.isConnect();
                Message message = new Message();
                Bundle data = new Bundle();
                data.putBoolean("isSucceed", isSucceed);
                message.setData(data);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 停止投屏确认对话框
     */
    private void showDialog() {
        mNormalDialog = new NormalDialog(mContext, new NormalDialog.onCompleteListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void comfirm() {
                // The stop command is sent on its own thread, and the flag and icon are reset at
                // once without waiting for its result.
                stopPlayControl();
                isProjection = false;
                mProjectionView.setImageResource(R.drawable.zhibo_icon_tv);
            }

        }, "确定", "取消", mContext.getResources().getString(R.string.string_is_stop_projection));
        mNormalDialog.show();
    }
}
