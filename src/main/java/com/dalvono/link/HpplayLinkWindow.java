/*
 * Shows a device-picker dialog for casting a play URL to devices found on the local network, and
 * drives connecting, pushing playback and downloading a helper APK from that dialog. The
 * constructor checks installed packages, builds a main-looper Handler, registers a device-update
 * receiver and starts a search, then builds and shows the dialog. Broadcasts, worker threads and
 * download callbacks never touch views directly: they post integer codes to mHandler, whose switch
 * updates the list or a small status popup. Connection results chain through codes 6, 7, 8, 3, 9,
 * 4 and 5, and success ends in -2 then -3, which tears everything down in stopAirPlay.
 */
package com.dalvono.link;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mtjstatsdk.StatSDKService;
import com.dalvono.link.bean.UpdatePackageInfo;
import com.dalvono.link.device.CastDevice;
import com.dalvono.link.device.Device;
import com.dalvono.link.util.CallBack;
import com.dalvono.link.util.ConnectManager;
import com.dalvono.link.util.HpplayLinkUtil;
import com.dalvono.link.util.LogCat;
import com.dalvono.link.util.MResource;
import com.dalvono.link.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 对外接口类
 */
@SuppressLint("HandlerLeak")
public class HpplayLinkWindow implements CallBack {
    /**
     * Milliseconds the constructor waits before posting code 2, so an empty search shows the
     * not-found view after 10 seconds.
     */
    private static final int CONNECT_OUT_TIME = 10000; //连接超时时间
    /**
     * Shared by all instances: set true by the constructor and cleared only by the dialog's
     * dismiss listener.
     */
    private static boolean isShow = false; //判断是否显示

    private View mSeachLayout;
    private MResource mMResource;
    private PopupWindow mPopupWindow;
    private TextView mDialogTx, mTextView;
    private ImageView mImageView;
    private View mPopupWindowView;
    private ProgressBar mConnProgressBar, mProgressBar;
    private Button mButton;
    private HpplayLinkControl mLeBoRemoteTCP;

    private File mFile;
    /**
     * Target of the APK download, at the root of external storage; setDownLoadApk deletes any
     * existing copy first.
     */
    private String mAppPath = Environment.getExternalStorageDirectory().getPath() + "/hpplayTV.apk";
    private String mAdd;
    private long mFileLength;
    private long mUploadLength;

    private ListView mListView;
    private View mPopViewLayout, mDownButtonView;
    private CustomDialog mDialog;
    private DeviceAdapter mDeviceAdapter;
    /**
     * Device being connected or pushed to; set on list click or when a refreshed list contains the
     * device at mAdd with an APK channel.
     */
    private CastDevice mCastDevice; // 缓存 CastDevice

    /**
     * Backing list shared with mDeviceAdapter; message 0 refills it in place, so the adapter keeps
     * the same list object.
     */
    private List<CastDevice> mListDevice = new ArrayList<>();
    private Activity mActivity;

    /**
     * Position of the selected row in mListDevice, or -1 when nothing is selected.
     */
    private int mSelect = -1;
    private View mNoFindView;
    /**
     * Set by the constructor's package scan and read by initView and setDownLoadApk to switch the
     * button between download and open.
     */
    private boolean isInstall; // 是否已安装 com.hpplay.happycast
    /**
     * Screen size in pixels; after initView, mHeigh no longer holds the height but the vertical
     * offset used to place the status popup.
     */
    private int mWidth, mHeigh;
    /**
     * Created in initAirPlay; every other method assumes it exists, so initAirPlay must run before
     * initView and the timeout post.
     */
    private Handler mHandler = null;

    private String mUrl; //传过来的play url
    /**
     * True until the first non-empty search result, so the searchDevice stat event is sent once
     * per instance.
     */
    private boolean isF = true;

    public HpplayLinkWindow(Activity activity, String url) {
        // mDialog is an instance field, so in a newly constructed object it is still null here and
        // this guard does not return.
        if (isShow && mDialog != null) {
            return;
        }
        mUrl = url;
        isShow = true;
        mActivity = activity;

        // Scans every installed package and stops at the first name containing the companion
        // package string.
        List<PackageInfo> packages = mActivity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.contains("com.hpplay.happycast")) {
                isInstall = true;
                break;
            }
        }

        // initAirPlay creates mHandler and the receiver, and initView needs the handler for its
        // listeners, so this order matters.
        initAirPlay();
        //图标布局
        initView();
        // Ten seconds after opening, if no device has arrived, code 2 swaps the list for the
        // not-found view.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListDevice.size() == 0) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, CONNECT_OUT_TIME);
    }

    private void initAirPlay() {

        if (Looper.getMainLooper() != null) {
            // All UI work runs here on the main thread; worker threads and the receiver only send
            // message codes.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        /**搜索设备*/
                        case 0:
                            // Refills the shared list from mDevice in place, keeping the adapter's
                            // reference valid.
                            mListDevice.clear();
                            mListDevice.addAll(mDevice.getDeviceList());
                            if (mDevice.getDeviceList().size() > 0 && isF) {
                                isF = false;
                                StatSDKService.onEvent(mActivity.getApplicationContext(), "searchDevice", "searchDevice", 1, "YOUR_STAT_APP_KEY");
                            }
                            setDialogView();

                            // The device last stored in the singleton control, used to highlight
                            // it again in the refreshed list.
                            CastDevice lastCastDevice = HpplayLinkControl.getInstance().getCastDevice(); //判断是否匹配

                            for (int i = 0; i < mListDevice.size(); i++) {
                                CastDevice tempDevice = mListDevice.get(i);

                                // A device at the remembered IP mAdd that reports an APK channel
                                // gets the push started through code 7; every other device resets
                                // mSelect to -1, so only the later last-device check can leave a
                                // row selected.
                                if (tempDevice.getChannel() != null && tempDevice.getDeviceIp().equals(mAdd)) {
                                    if (tempDevice.getChannel().contains("APK")) { // 判断是否 APK 通道
                                        mCastDevice = tempDevice;
                                        mHandler.sendEmptyMessage(7);
                                    } else {
                                        mSelect = -1;
                                    }
                                } else {
                                    mSelect = -1;
                                }

                                // Runs after the mAdd check for the same row, so a match on the
                                // last device's IP overrides the -1 just set.
                                if (lastCastDevice != null) {
                                    if (tempDevice.getDeviceIp().equals(lastCastDevice.getDeviceIp())) {
                                        mSelect = i;
                                        mDeviceAdapter.setLastSelect(true);
                                        mDeviceAdapter.setSelectItem(mSelect);
                                    }
                                }
                            }
                            break;

                        case 1:
                            // Reads the fields written by onCallBack, not message arguments, so it
                            // always sees the latest progress.
                            if (mUploadLength >= mFileLength) {
                                startActivity();
                            } else {
                                // Converts bytes to a percent: for a 5,000,000-byte file count is
                                // 50,000, and 1,250,000 uploaded bytes give progress 25.
                                int count = (int) (mFileLength / 100);
                                int progress = (int) (mUploadLength / count);
                                mProgressBar.setProgress(progress);
                            }
                            break;

                        case 2:
                            setDialogView();
                            break;

                        /**连接中对话框*/
                        case 6:
                            showDialog(1);
                            break;

                        /**连接成功*/
                        case 8:
                            showDialog(6);
                            break;

                        /**连接失败*/
                        case 3:
                            showDialog(3);
                            break;

                        /**下载apk中*/
                        case 9:
                            showDialog(2);
                            break;

                        /**下载apk成功*/
                        case 4:
                            showDialog(4);
                            break;

                        /**下载apk失败*/
                        case 5:
                            showDialog(5);
                            break;

                        /**匹配成功推送*/
                        case 7:
                            // Pushing uses the network, so it runs on a new thread and reports
                            // back to the handler with code 8 or 3.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HpplayLinkControl.getInstance().setCastDevice(mActivity, mCastDevice);
                                    // Stores the device in the singleton first, then asks it to
                                    // play mUrl; the boolean result drives both the broadcast and
                                    // the dialog.
                                    boolean playState = mLeBoRemoteTCP.setPlayVideo(mUrl);

                                    // Broadcasts the play result under the play_state extra,
                                    // whether it succeeded or not.
                                    Intent intent = new Intent("com.hpplay.happycast.paly.state");
                                    intent.putExtra("play_state", playState);
                                    mActivity.sendBroadcast(intent); // 广播推送结果

                                    if (playState) {
                                        mHandler.sendEmptyMessage(8);
                                    } else {
                                        mHandler.sendEmptyMessage(3);
                                        mSelect = -1;
                                    }
                                }
                            }).start();
                            break;

                        case -1:
                            showDialog(-1);
                            break;

                        // Second step of the close chain started by status type 6: hides the popup
                        // now and stops everything two seconds later.
                        case -2:
                            if (mPopupWindow != null) {
                                mPopupWindow.dismiss();
                            }
                            mHandler.sendEmptyMessageDelayed(-3, 2000);
                            break;

                        case -3:
                            stopAirPlay();
                            break;
                    }
                }
            };
        }
        // Static fields on Util are set here and used by Util.sendBroadCastEvent for the search
        // and exit broadcasts.
        Util.mContext = mActivity.getApplicationContext();
        Util.mActivity = mActivity;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hpplaysdk.happycast.updatedevice"); // 添加监听
        // Every updatedevice broadcast posts code 0; stopAirPlay unregisters this receiver.
        mActivity.registerReceiver(myBroadcastReceiver, filter);
        mDevice = new Device(mActivity);

        // Sends the search broadcast once; results come back through myBroadcastReceiver.
        Util.sendBroadCastEvent("com.hpplaysdk.happycast.searchdevice"); // 搜索其他设备
        StatSDKService.onEvent(mActivity.getApplicationContext(), "openLinkSDK", "openLinkSDK", 1, "YOUR_STAT_APP_KEY");
    }

    /**
     * Builds the picker dialog from resources looked up by name through MResource, sizes and
     * places it by orientation, shows it, and wires the list and button listeners.
     */
    private void initView() {
        //获取当前屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeigh = dm.heightPixels;

        mMResource = MResource.getInstance(mActivity);

        // Layouts and ids are resolved by string name at run time, so renaming a resource breaks
        // these lookups.
        int popwindow_layout = mMResource.getLayoutByResources("popwindow_layout");
        mPopViewLayout = View.inflate(mActivity, popwindow_layout, null);

        //状态栏高度
        int top = mActivity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        mListView = (ListView) mPopViewLayout.findViewById(mMResource.getIdByResources("listview")); // 设备列表
        mTextView = (TextView) mPopViewLayout.findViewById(mMResource.getIdByResources("button_layout_tx"));
        mTextView.setVisibility(View.INVISIBLE);

        mSeachLayout = mPopViewLayout.findViewById(mMResource.getIdByResources("seaching_device_layout"));
        //计算 dialog 显示的高度
        int popHeigh = mHeigh - (mWidth * 10) / 16 - top;

        // The adapter is given mListDevice itself, so changes made in message 0 show up after
        // setList or a redraw.
        mDeviceAdapter = new DeviceAdapter(mActivity);
        mListView.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setList(mListDevice);

        mNoFindView = mPopViewLayout.findViewById(mMResource.getIdByResources("not_find_device_layout"));

        mDownButtonView = mPopViewLayout.findViewById(mMResource.getIdByResources("down_hpplay_app"));
        mDownButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDownLoadApk();
            }
        });
        /**已安装时改为打开 TV 助手*/
        if (isInstall) {
            ((TextView) mPopViewLayout.findViewById(mMResource.getIdByResources("textview"))).setText("打开TV助手");
        }
        mProgressBar = (ProgressBar) mPopViewLayout.findViewById(mMResource.getIdByResources("down_progresbar"));

        // Each orientation branch below gives the dialog a size and offset and rewrites mHeigh as
        // the status popup's offset.
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity); // 创建Dialog对象
        /**判断横竖屏， Dialog设置不同的大小和位置*/
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape example: height 1080, top 60, title dimension 144 give pingHigth 204, a
            // 1080 by 876 dialog shown at 438, and mHeigh becomes 102.
            int pingHigth = top + mMResource.getDimensByResources("layout_title_height_48dp");
            builder.setDiglogMatrix(mHeigh, mHeigh - pingHigth);
            builder.setDiglogShowAfter(0, (mHeigh - pingHigth) / 2);
            mHeigh = pingHigth / 2;

        } else if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait example: 1080 by 1920 with top 60 gives popHeigh 1920 - 675 - 60 = 1185,
            // the dialog shown at 592, and mHeigh becomes (1920 - 1185) / 2 = 367.
            builder.setDiglogMatrix(mWidth, popHeigh);
            builder.setDiglogShowAfter(0, popHeigh / 2);
            mHeigh = (mHeigh - popHeigh) / 2;
        }
        //加载列表布局
        builder.setContentView(mPopViewLayout);
        /**通过 Builder 创建出 CustomDialog 对象*/
        mDialog = builder.create();

        LogCat.d("~~~~~~~~~~", "~~~~~-----------~~~~~");

        /**在显示对话框之前， 要使用 Activity 对象的 isFinishing() 方法， 判断包含对话框的当前 Activity 对象
         *  是否被系统销毁了。 同样， 还要使用 isShowing() 方法来判断对话框是否已经处于显示状态*/
        if (!mActivity.isFinishing() && !mDialog.isShowing()) {
            //调用 show() 方法， 显示对话框
            try {
                // Shown only when the activity is not finishing and the dialog is not already
                // visible; a failure to show is caught and only printed.
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置监听
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any dismissal, from the user or from stopAirPlay, clears the static flag and
                // runs the full teardown.
                isShow = false;
                stopAirPlay();
            }
        });
        //单例模式， 保持一个Remote连接
        mLeBoRemoteTCP = HpplayLinkControl.getInstance();

        // Starts with no selection until a click or a refreshed list sets one.
        mSelect = -1;
        //列表监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogCat.d("~~~~~~~~~~~~", "~~~~~~~~~~~~~~~" + mSelect);
                // Clicking the selected row again unselects it and closes the current link;
                // clicking another row closes the old link and connects to the new one.
                if (mSelect == position) {
                    mSelect = -1;
                    if (mLeBoRemoteTCP != null) {
                        mLeBoRemoteTCP.colseHpplayLink(); // 关闭连接
                    }
                } else {
                    mSelect = position;

                    if (mLeBoRemoteTCP != null) {
                        mLeBoRemoteTCP.colseHpplayLink();
                    }
                    // mAdd keeps this device's IP so later list refreshes in message 0 can find it
                    // again.
                    mCastDevice = mListDevice.get(mSelect);//获取选中的设备数据
                    mAdd = mCastDevice.getDeviceIp();
                    // Type -1 is matched against the update entries' type field inside
                    // setLeboRemote.
                    setLeboRemote(-1);
                }
                // setLastSelect(false) marks the highlight as the user's click, unlike the true
                // set when restoring the last device in message 0.
                mDeviceAdapter.setLastSelect(false);
                mDeviceAdapter.setSelectItem(mSelect);
            }
        });
    }

    /**
     * When the companion app is installed, the button opens its welcome activity; otherwise it
     * downloads the APK with progress shown in mProgressBar.
     */
    private void setDownLoadApk() {
        if (isInstall) {
            StatSDKService.onEvent(mActivity.getApplicationContext(), "OpenTVApk", "OpenTVApk", 1, "YOUR_STAT_APP_KEY");
            try {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("com.hpplay.happycast",
                        "com.hpplay.happycast.WelcomeActivity");
                intent.setComponent(cn);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
        } else {

            // With no network, only a toast is shown and nothing is downloaded.
            if (!Util.isNetworkAvailable()) {
                Toast.makeText(mActivity, mMResource.getStringByResources("no_net_connect"), Toast.LENGTH_SHORT).show();
            } else {
                mFile = new File(mAppPath);
                // An old file is deleted first; if it exists and cannot be deleted, the download
                // is not started.
                if (mFile.exists() && !mFile.delete()) {
                    Toast.makeText(mActivity, mMResource.getStringByResources("down_device_error"), Toast.LENGTH_SHORT).show();
                } else {
                    StatSDKService.onEvent(mActivity.getApplicationContext(), "DwonTVAPK", "DwonTVAPK", 1, "YOUR_STAT_APP_KEY");

                    mProgressBar.setVisibility(View.VISIBLE);
                    mDownButtonView.setVisibility(View.GONE);
                    mTextView.setText(mMResource.getStringByResources("downing_dalvono_tv"));
                    // Fetching update info and downloading use the network, so they run on a new
                    // thread; progress returns through onCallBack.
                    Thread downTh = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<UpdatePackageInfo> update = HpplayLinkUtil.getInstance(mActivity).getUpdatePackageInfo();
                            for (int i = 0; i < update.size(); i++) {
                                UpdatePackageInfo info = update.get(i);
                                // Only entries of type 2 are downloaded; every such entry starts a
                                // download into the same mFile.
                                if (info.getType() == 2) {
                                    ConnectManager.getDownLoad(HpplayLinkWindow.this, info.getUpdateurl(), mFile);
                                }
                            }
                        }
                    });
                    downTh.start();
                }
            }
        }
    }

    /**
     *     -1   请稍候
     *     1    连接中
     *     2    下载 APK 信息
     *     3    连接失败
     *     4    下载成功
     *     5    下载失败
     *     6    连接成功
     *
     * @param type
     */
    private void showDialog(int type) {
        // The popup is built once and reused; its dismiss listener nulls these fields, so the next
        // call builds a new one.
        if (mPopupWindowView != null) {
            setPopWindowsView(type);
        } else {
            mPopupWindowView = View.inflate(mActivity, mMResource.getLayoutByResources("dialog_full_layout"), null);
            mConnProgressBar = (ProgressBar) mPopupWindowView.findViewById(mMResource.getIdByResources("dialog_full_bar"));
            mImageView = (ImageView) mPopupWindowView.findViewById(mMResource.getIdByResources("dialog_full_img"));

            mDialogTx = (TextView) mPopupWindowView.findViewById(mMResource.getIdByResources("dialog_full_tx"));
            mButton = (Button) mPopupWindowView.findViewById(mMResource.getIdByResources("popwindow_button"));
            // Fixed 800 by 500 pixel popup, not scaled to the screen.
            mPopupWindow = new PopupWindow(mPopupWindowView, 800, 500);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            //默认显示的位置，在中央
            mPopupWindow.showAtLocation(mPopViewLayout, Gravity.CENTER, 0, -mHeigh);

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow = null;
                    mPopupWindowView = null;
                }
            });

            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });

            setPopWindowsView(type);
        }
    }

    /**
     *     -1   请稍候
     *     1    连接中
     *     2    下载 APK  信息
     *     3    连接失败
     *     4    下载成功
     *     5    下载失败
     *     6    连接成功
     * @param type
     */
    private void setPopWindowsView(int type) {

        // Types -1, 1 and 2 are in-progress states with a spinner; types 3 to 6 are results with
        // an icon and an OK button; other values change nothing.
        if (type == -1) {
            mDialogTx.setText(mMResource.getStringByResources("wait_down_apk"));
            mConnProgressBar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);

        } else if (type == 1) {
            mDialogTx.setText(mMResource.getStringByResources("connecting_device"));
            mConnProgressBar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);

        } else if (type == 2) {
            mDialogTx.setText(mMResource.getStringByResources("downing_dalvono_tv"));
            mConnProgressBar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);

        } else if (type == 3) {
            mButton.setText(mMResource.getStringByResources("button_ok"));
            mConnProgressBar.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageDrawable(mMResource.getDrawableByResources("alert_error"));
            mDialogTx.setText(mMResource.getStringByResources("connect_device_error"));

        } else if (type == 4) {
            mButton.setText(mMResource.getStringByResources("button_ok"));
            mConnProgressBar.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageDrawable(mMResource.getDrawableByResources("alert_right"));
            mDialogTx.setText(mMResource.getStringByResources("down_apk_succeed"));

        } else if (type == 5) {
            mButton.setText(mMResource.getStringByResources("button_ok"));
            mConnProgressBar.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageDrawable(mMResource.getDrawableByResources("alert_error"));
            mDialogTx.setText(mMResource.getStringByResources("down_device_error"));

        } else if (type == 6) {
            mButton.setText(mMResource.getStringByResources("button_ok"));
            mConnProgressBar.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageDrawable(mMResource.getDrawableByResources("alert_right"));
            mDialogTx.setText(mMResource.getStringByResources("connect_device_succeed"));
            // After a successful connection the popup closes itself: -2 after 500 ms, then
            // stopAirPlay two seconds later.
            mHandler.sendEmptyMessageDelayed(-2, 500);
        }
    }

    /**
     * 设置对话框
     */
    private void setDialogView() {
        // Returns without change if the picker views are not built yet.
        if (mListView == null || mNoFindView == null || mPopViewLayout == null) {
            return;
        }
        // Both branches hide the searching layout, so once called, the list or the not-found view
        // is always shown.
        if (mListDevice.size() > 0) {
            mDeviceAdapter.setList(mListDevice);
            mSeachLayout.setVisibility(View.GONE);
            mNoFindView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mNoFindView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mSeachLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭 airplay
     */
    public void stopAirPlay() {
        // Clearing mDialog and the receiver field makes a repeated call skip these steps, so the
        // receiver is never unregistered twice; only the exit broadcast is sent every time.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (this.myBroadcastReceiver != null) {
            mActivity.unregisterReceiver(this.myBroadcastReceiver);
            this.myBroadcastReceiver = null;
        }
        Util.sendBroadCastEvent("com.hpplaysdk.happycast.exitbrowse");  // 通知退出浏览
    }

    // 下载完成后启动 APK 安装
    private synchronized void startActivity() {
        // Called from the handler when uploaded bytes reach the file length; the check is repeated
        // inside the synchronized method.
        if (mUploadLength >= mFileLength) {
            StatSDKService.onEvent(mActivity.getApplicationContext(), "DwonSucceedTV", "DwonSucceedTV", 1, "YOUR_STAT_APP_KEY");

            mTextView.setText(mMResource.getStringByResources("down_seccuse_dalvono_tv"));
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Opens the downloaded file with the package-archive MIME type so the system installer
            // handles it.
            Uri uri = Uri.fromFile(mFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mActivity.startActivity(intent);

            StatSDKService.onEvent(mActivity.getApplicationContext(), "InstallSucceedTV", "InstallSucceedTV", 1, "YOUR_STAT_APP_KEY");
            // Resetting the count means a later queued code 1 sees less than the full length and
            // does not start the installer again.
            mUploadLength = 0;
        }
    }

    @Override
    public void onCallBack(long uploadProgressBytes, long fileContentLength) {
        // Called by the download code, possibly off the main thread; it only stores the numbers
        // and posts code 1 for the handler to show.
        mFileLength = fileContentLength;
        mUploadLength = uploadProgressBytes;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 连接其他设备
     *
     * @param tpye 连接 类型
     */
    private void setLeboRemote(final int tpye) {
        // Connects on a new thread: shows the connecting popup, checks whether the device needs an
        // app installed, then downloads it or pushes the URL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(6); // 连接中...

                // APK-channel devices are stored in the control singleton before the device's app
                // list is requested.
                if (mCastDevice.getChannel() != null && mCastDevice.getChannel().contains("APK")) {
                    mLeBoRemoteTCP.setCastDevice(mActivity, mCastDevice);
                }
                HpplayLinkUtil leboRemoteUtil = HpplayLinkUtil.getInstance(mActivity);
                leboRemoteUtil.setLeBoAppsList(mCastDevice);

                List<UpdatePackageInfo> update = leboRemoteUtil.getUpdatePackageInfo();
                String url = null;
                String icon = null;
                // Stays -1 unless an entry of the requested type has both a URL and a package
                // name; if several entries match, the last one wins.
                int isOk = -1;
                for (int i = 0; i < update.size(); i++) {
                    UpdatePackageInfo info = update.get(i);

                    if (info.getType() == tpye) { // 对比并设置相应的数据
                        url = info.getUpdateurl();
                        String packName = info.getPackagename();

                        int code = info.getVersioncode();
                        icon = info.getIcon();

                        if (url != null && packName != null) {
                            isOk = leboRemoteUtil.isContainsApp(packName, code);
                        }
                    }
                }

                // Only 1 from isContainsApp starts a download to the device; any other value goes
                // on to push or report success.
                if (isOk == 1) { // 需要下载
                    mHandler.sendEmptyMessage(9); // 下载apk中

                    // A non-null result from downOtherApp counts as a successful download.
                    if (leboRemoteUtil.downOtherApp(mCastDevice, url, icon) != null) {
                        mHandler.sendEmptyMessage(4); // 下载成功
                    } else {
                        mHandler.sendEmptyMessage(5); // 下载失败
                    }
                } else {
                    // With a play URL the handler pushes it through code 7; without one it shows
                    // success directly through code 8.
                    if (mUrl != null) {
                        mHandler.sendEmptyMessage(7); // 推送播放
                    } else {
                        mHandler.sendEmptyMessage(8);
                    }
                }
            }
        }).start();
    }

    private Device mDevice;
    /**
     * Forwards every update broadcast to the main thread as code 0, where the device list is
     * rebuilt.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
        }
    };


}
