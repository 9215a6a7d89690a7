/*
 * Builds and runs the settings screen: every switch and label is filled from saved preferences or
 * presenter state, each click on a row flips or changes that setting, and the new value is written
 * back at once. onCreate runs initView, initData, setListener and loadData in that order. Later
 * steps rely on what earlier ones set up: the views, the handler and the compatible switch's tag.
 * The cache size is measured on a worker thread and posted to this activity through the
 * Handler.Callback, which also gates when the clear-cache dialog may open. Hide mode is the only
 * setting that goes to the server first and is saved only after it succeeds.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.FileUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livemessage.FrameRatePresenter;
import com.mireto.telecast.presentation.presenter.personcenter.HidePresenter;
import com.mireto.telecast.presentation.presenter.personcenter.SettingPresenterUtils;
import com.mireto.telecast.presentation.presenter.update2.Inter.IOnCheckVersonCallBack;
import com.mireto.telecast.presentation.presenter.update2.UploadManager;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.ErrorCodeClassify;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.cuspopupwindow.PopupWinManager;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity implements IViewOperater, Handler.Callback {
    public TextView mTitle;
    private LinearLayout mBack;
    private TextView mVideoType;

    /**
     * Clickable setting rows; setListener attaches this activity as the click listener of each
     * one, and onClick dispatches on the view id.
     */
    private RelativeLayout mWlanLayout, mHideLayout, mFirstLive, mHardDecode, mAboutUs, mOfficalQQ, mAgreement,
            mVersionLayout, mCachenewLayout, mTransparentBack, mPlayRemind;

    private View mViewTestSpeedContainer;
    private TextView mVersion, mCachenew;
    private ImageView mWlanSwitch;
    private ImageView mIvCompatibleSwitch;
    private View mViewLineSelectContainer, mViewCompatible;
    private ImageView mDecodeSwitch, mHideSwitch;
    /**
     * Built in initData on the main thread, so messages posted from the cache threads are handled
     * on the UI thread in handleMessage.
     */
    private Handler handler;
    /**
     * Set to true only by handleMessage once a cache size has arrived; until then a click on the
     * cache row shows a loading toast instead of the clear dialog.
     */
    private boolean isCleanCache = false;
    private ProgressBar mCache_loading;
    private HidePresenter mHidePresenter;
    /**
     * Experience threshold compared against the user's getExp(): the hide row is shown only when
     * exp is at least this value. For example, exp 1800000 shows it and exp 1799999 hides it.
     */
    private static final int IS_GRADE = 1800000;// 是否是等级用户
    private NormalDialog mNormalDialog;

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
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Reset here so that a click on the cache row before the first size message cannot open
        // the clear dialog.
        isCleanCache = false;
        mTitle = ((TextView) findView(R.id.home_actionbar_title));
        mTitle.setText(R.string.setting_about);
        mBack = ((LinearLayout) findView(R.id.ll_back));
        mWlanLayout = (RelativeLayout) findView(R.id.only_wlan);

        mWlanSwitch = (ImageView) findView(R.id.wlan_switch);
        mHideLayout = (RelativeLayout) findView(R.id.hide_layout);
        mHideSwitch = (ImageView) findView(R.id.hide_switch);
        mHardDecode = (RelativeLayout) findView(R.id.hard_decode);
        mDecodeSwitch = (ImageView) findView(R.id.decode_switch);
        mFirstLive = (RelativeLayout) findView(R.id.first_cast);
        mVideoType = (TextView) findView(R.id.video_type);
        mAboutUs = (RelativeLayout) findView(R.id.layout_about_us);
        mOfficalQQ = (RelativeLayout) findView(R.id.layout_offical_qq);
        mAgreement = (RelativeLayout) findView(R.id.agreement);
        mVersionLayout = (RelativeLayout) findView(R.id.tvversion_layout);
        mViewTestSpeedContainer = findViewById(R.id.system_setting_test_speed);

        mPlayRemind = (RelativeLayout) findView(R.id.layout_play_remind);
        // The play-reminder row starts hidden, though setListener still gives it a click handler.
        mPlayRemind.setVisibility(View.GONE);
        mVersion = (TextView) findView(R.id.version);

        mCachenewLayout = (RelativeLayout) findViewById(R.id.cachenew_layout);
        mCachenew = (TextView) findViewById(R.id.cachenew);
        // The size text stays hidden and the spinner stays shown until handleMessage receives the
        // first size.
        mCachenew.setVisibility(View.GONE);
        mCache_loading = (ProgressBar) findViewById(R.id.cache_loading);
        mCache_loading.setVisibility(View.VISIBLE);

        mTransparentBack = (RelativeLayout) findView(R.id.transparent_back);

        mHidePresenter = new HidePresenter(getContext());

        mViewLineSelectContainer = findViewById(R.id.system_setting_line_select);


        // Each switch shows the on or off image that matches its stored value; only the images
        // change here, and clicks later write the new values back.
        if (SettingPresenterUtils.getWifyState(this)) {
            mWlanSwitch.setImageResource(R.drawable.tele_switch_on);
        } else {
            mWlanSwitch.setImageResource(R.drawable.tele_switch_off);
        }

        if (PreferencesUtils.loadPrefBoolean(getContext(), "decode_switch", false)) {
            mDecodeSwitch.setImageResource(R.drawable.tele_switch_on);
        } else {
            mDecodeSwitch.setImageResource(R.drawable.tele_switch_off);
        }
        // Stored invisible value 0 shows the switch as on and any other value shows it as off;
        // RequestDate flips between 0 and 1.
        if (PreferencesUtils.loadPrefInt(getContext(), "invisible", 0) == 0) {
            mHideSwitch.setImageResource(R.drawable.tele_switch_on);
        } else {
            mHideSwitch.setImageResource(R.drawable.tele_switch_off);
        }
        // 只有等级用户才可以隐身
        if (AccountManager.getInstance(getContext()).getUser() != null &&
                IS_GRADE <= AccountManager.getInstance(getContext()).getUser().getExp()) {
            // 显示信息
            mHideLayout.setVisibility(View.VISIBLE);
        } else {
            mHideLayout.setVisibility(View.GONE);
        }
        // Stored values 1, 2 and 3 pick the three quality labels; 0, the default, or any other
        // value leaves the text set by the layout.
        switch (PreferencesUtils.loadPrefInt(getContext(), "video_type", 0)) {
            case 1:
                mVideoType.setText(R.string.h_video);
                break;
            case 2:
                mVideoType.setText(R.string.xh_video);
                break;
            case 3:
                mVideoType.setText(R.string.xxh_video);
                break;
        }
        mViewCompatible = findViewById(R.id.system_setting_compatible);
        mIvCompatibleSwitch = (ImageView) findViewById(R.id.system_setting_compatible_switch);
    }

    @Override
    public void initData() {
        // Must be created before the thread below starts, because that thread posts to it.
        handler = new Handler(this);
        String softVersion = Device.getSoftVersion(getContext());
        mVersion.setText(softVersion);

        // The switch shows on when isOpendFramRate is false. The Boolean tag records the shown
        // state, and changeCompatible reads it, so this block has to run before any click on the
        // compatible row.
        if (!FrameRatePresenter.isOpendFramRate(SettingActivity.this)) {
            mIvCompatibleSwitch.setImageResource(R.drawable.tele_switch_on);
            mIvCompatibleSwitch.setTag(true);
        } else {
            mIvCompatibleSwitch.setImageResource(R.drawable.tele_switch_off);
            mIvCompatibleSwitch.setTag(false);
        }
        // 获取缓存大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                Double cachetext = FileUtils.getFileLegth(QikeApplication.mNewCachePicDir);
                cachetext +=
                        FileUtils.getFileLegth(QikeApplication.mCacheFileDir);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putDouble("cachetext", cachetext);
                message.setData(bundle);
                message.what = 2;
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mOfficalQQ.setOnClickListener(this);
        mHideLayout.setOnClickListener(this);
        mPlayRemind.setOnClickListener(this);
        mWlanLayout.setOnClickListener(this);
        mHardDecode.setOnClickListener(this);
        mFirstLive.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mCachenewLayout.setOnClickListener(this);
        mVersionLayout.setOnClickListener(this);
        mViewTestSpeedContainer.setOnClickListener(this);
        mViewCompatible.setOnClickListener(this);
        mViewLineSelectContainer.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Routes every row click by view id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.agreement:
                ActivityUtil.startWebActivity(getContext(), Paths.NEWAPI + Paths.COPYRIGHT, "版权声明");
                break;
            case R.id.hard_decode:
                // The hard-decode flag is stored as a boolean under decode_switch, false by
                // default; each click writes the opposite value and swaps the image.
                if (PreferencesUtils.loadPrefBoolean(getContext(), "decode_switch", false)) {
                    PreferencesUtils.savePrefBoolean(getContext(), "decode_switch", false);
                    mDecodeSwitch.setImageResource(R.drawable.tele_switch_off);
                } else {
                    PreferencesUtils.savePrefBoolean(getContext(), "decode_switch", true);
                    mDecodeSwitch.setImageResource(R.drawable.tele_switch_on);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.only_wlan:
                // The WLAN-only flag is read and written through SettingPresenterUtils instead of
                // directly, and each click flips it.
                if (SettingPresenterUtils.getWifyState(getContext())) {
                    SettingPresenterUtils.setWifyState(getContext(), false);
                    mWlanSwitch.setImageResource(R.drawable.tele_switch_off);
                } else {
                    SettingPresenterUtils.setWifyState(getContext(), true);
                    mWlanSwitch.setImageResource(R.drawable.tele_switch_on);
                }
                break;
            case R.id.hide_layout:
                // Passes the current stored value; the stored value and image change only in
                // RequestDate's success callback.
                RequestDate(PreferencesUtils.loadPrefInt(getContext(), "invisible", 0));
                break;
            case R.id.system_setting_compatible:
                changeCompatible();
                break;
            case R.id.first_cast:
                // A transparent backdrop is shown while the quality popup is open and set to
                // INVISIBLE when the popup closes.
                mTransparentBack.setVisibility(View.VISIBLE);
                PopupWinManager pManager = new PopupWinManager(getContext());
                pManager.showPlayerPopupWin(mFirstLive, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTransparentBack.setVisibility(View.INVISIBLE);
                    }
                }, new View.OnClickListener() {
                    // A tap on a quality item closes the popup first, then changeVideo saves the
                    // choice by the tapped item's id.
                    @Override
                    public void onClick(View v) {
                        pManager.dismissPopupWindow();
                        changeVideo(v);
                    }
                });
                break;
            case R.id.layout_play_remind:
                // The reminder screen needs a logged-in user; otherwise the login screen opens
                // instead.
                if (AccountManager.getInstance(SettingActivity.this.getContext()).getUser() != null) {

                    ActivityUtil.startPlayRemindActivity(this);
                } else {
                    ActivityUtil.startLoginActivity(SettingActivity.this.getContext());
                }

                break;
            case R.id.system_setting_line_select:
                ActivityUtil.startLineSelectActivity(getContext());
                break;
            case R.id.system_setting_test_speed:
                ActivityUtil.startSpeedTestActivity(getContext());
                break;
            case R.id.layout_about_us:
                ActivityUtil.startAboutUsActivity(getContext());
                break;
            case R.id.layout_offical_qq:
                ActivityUtil.startOnliveServiceActivity(SettingActivity.this);
                break;
            case R.id.cachenew_layout:
                // The dialog opens only after the first size has arrived.
                if (isCleanCache) {
                    showExitDialog();
                } else {
                    Toast.makeText(getContext(), "缓存数据正在加载...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvversion_layout:
                // The callback shows the up-to-date toast only when isNew is false; the start and
                // error callbacks do nothing.
                UploadManager.getInstance().checkUpLoad(SettingActivity.this, new IOnCheckVersonCallBack() {
                    @Override
                    public void onCheckStart() {
                    }

                    @Override
                    public void onCheckFinish(boolean isNew, boolean isForce) {
                        if (!isNew) {
                            Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCheckError(String msg, boolean isStartBaiDu) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to confirm clearing the cache. On confirm, both cache directories are deleted
     * on a worker thread, the remaining size is measured again and posted with what 1, so
     * handleMessage also shows the done toast.
     */
    private void showExitDialog() {
        mNormalDialog = new NormalDialog(this, new NormalDialog.onCompleteListener() {

            @Override
            public void comfirm() {
                // 清理缓存，先隐藏
                mCachenew.setVisibility(View.GONE);
                mCache_loading.setVisibility(View.VISIBLE);
                // 开启异步线程是为了优化界面显示
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteDirectory(QikeApplication.mNewCachePicDir);
                        FileUtils.deleteDirectory(QikeApplication.mCacheFileDir);
                        // 获取缓存大小
                        Double cachetext = FileUtils.getFileLegth(QikeApplication.mNewCachePicDir);
                        cachetext +=
                                FileUtils.getFileLegth(QikeApplication.mCacheFileDir);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("cachetext", cachetext);
                        message.setData(bundle);
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }).start();

            }

            @Override
            public void cancel() {

            }
        }, "确定", "取消", getResources().getString(R.string.is_cache_clean));
        mNormalDialog.show();
    }

    /**
     * Sends the current invisible value with the user's id and verify token; getUser() is used
     * without a null check, and the hide row is shown only when a user exists.
     */
    protected void RequestDate(final int invisible) {
        mHidePresenter.hide(AccountManager.getInstance(getContext()).getUser().getUser_id(),
                AccountManager.getInstance(getContext()).getUser().getUser_verify(), invisible,
                new IAccountPresenterCallBack() {

                    @Override
                    public void onErrer(int code, String msg) {
                        ErrorCodeClassify.ErrorCodeOutput(getContext(), code, msg);
                        ExeCommonError.exeCommonError(code, msg, SettingActivity.this, getClass());
                    }

                    @Override
                    public boolean callbackResult(Object obj) {
                        // On a non-null result the stored value flips: 0 becomes 1 and any other
                        // value becomes 0, with the image to match. A null result or an error
                        // leaves both unchanged.
                        if (obj != null) {
                            if (invisible == 0) {
                                PreferencesUtils.savePrefInt(getContext(), "invisible", 1);
                                mHideSwitch.setImageResource(R.drawable.tele_switch_off);
                            } else {
                                PreferencesUtils.savePrefInt(getContext(), "invisible", 0);
                                mHideSwitch.setImageResource(R.drawable.tele_switch_on);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void callBackStats(int status) {

                    }

                });
    }

    /**
     * Each of the three popup items stores 1, 2 or 3 under video_type, the same codes initView
     * reads back; any other id changes nothing.
     */
    private void changeVideo(View v) {
        switch (v.getId()) {
            case R.id.h_video:
                mVideoType.setText(R.string.h_video);
                PreferencesUtils.savePrefInt(getContext(), "video_type", 1);
                break;
            case R.id.xh_video:
                mVideoType.setText(R.string.xh_video);
                PreferencesUtils.savePrefInt(getContext(), "video_type", 2);
                break;
            case R.id.xxh_video:
                mVideoType.setText(R.string.xxh_video);
                PreferencesUtils.savePrefInt(getContext(), "video_type", 3);
                break;
        }
    }

    /**
     * The cast to Boolean needs the tag that initData set. Each click passes the negation of the
     * current tag to FrameRatePresenter, then flips the tag and the image.
     */
    private void changeCompatible() {
        boolean tag = (Boolean) mIvCompatibleSwitch.getTag();
        if (tag) {
            FrameRatePresenter.changeIsOpenFrameRate(SettingActivity.this, false);
            mIvCompatibleSwitch.setImageResource(R.drawable.tele_switch_off);
            mIvCompatibleSwitch.setTag(false);
        } else {
            FrameRatePresenter.changeIsOpenFrameRate(SettingActivity.this, true);
            mIvCompatibleSwitch.setImageResource(R.drawable.tele_switch_on);
            mIvCompatibleSwitch.setTag(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing: onResume and onPause are paired so that each visible period of
        // this screen is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean handleMessage(Message message) {
        Bundle bundle = message.getData();
        isCleanCache = true;
        mCachenew.setVisibility(View.VISIBLE);
        mCache_loading.setVisibility(View.GONE);
        Double cachetext = bundle.getDouble("cachetext");
        mCachenew.setText(FileUtils.formatFileSize(cachetext));
        switch (message.what) {
            case 1:
                Toast.makeText(getContext(), "清理完成！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return false;
    }

}
