/*
 * Shows the summary of a live broadcast and lets the host share a screenshot of it. initData
 * checks for a start time and a signed-in user, requests the summary behind a loading dialog, and
 * fills the avatar, nickname, room number and stat views from the result; the avatar is also
 * blurred on a worker thread into the background image. Each share button goes through shotScreen,
 * which captures the window once into picFile and hands it to ShareController. This activity is
 * the UMShareListener, so its callbacks close the loading dialog when a share ends.
 */
package com.mireto.telecast.presentation.view.live.LiveResult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.BitmapUtil;
import com.mireto.telecast.library.util.BlurBitmapUtil;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.FileUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.live.UserInfo;
import com.mireto.telecast.presentation.model.dto2.live.liveResult.LiveResultDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.liveResult.LiveResultPresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.room.RoomPresenter;
import com.mireto.telecast.presentation.presenter.share.ShareController;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;

/**
 * Passes itself as the listener to ShareController, so the three UMShareListener callbacks below
 * are where a share started by shotScreen finishes.
 */
public class LiveResultActivity extends LiveBaseActivity implements
        UMShareListener {

    private ImageView mIvAvatar;
    private TextView mTvNick;
    private TextView mTvRoomNum;
    private TextView mTvFyb;
    private TextView mTvAttention;
    private TextView mTvHot;
    private TextView mTvTime;
    private View mViewBack;
    private View mViewQQ;
    private View mViewQzone;
    private View mViewWeixin;
    private View mVieWeixinCircle;
    /**
     * Share button bound to the notebook id; onClick sends it to SHARE_MEDIA.SINA.
     */
    private View mViewNum;
    private ImageView mIvBg;
    private LiveResultPresenter liveResultPresenter;
    /**
     * Assigned only in initData after both of its checks pass; shotScreen and the share callbacks
     * use it for the loading dialog.
     */
    private DialogManager dialogManager;

    /**
     * Screenshot saved by the first share. It stays null until that save succeeds, and after that
     * later shares reuse this file instead of capturing the screen again.
     */
    private File picFile;

    /**
     * Adds nothing: the parent onCreate sets the layout and runs initView, initData, setListener
     * and loadData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.id_live_result_avatar);
        mTvNick = (TextView) findViewById(R.id.id_live_result_nick);
        mTvRoomNum = (TextView) findViewById(R.id.id_live_result_room_num);
        mTvFyb = (TextView) findViewById(R.id.id_live_result_fyb);
        mTvAttention = (TextView) findViewById(R.id.id_live_result_attention);
        mTvHot = (TextView) findViewById(R.id.id_live_result_hot);
        mTvTime = (TextView) findViewById(R.id.id_live_result_time);
        mViewBack = findViewById(R.id.id_live_result_back);
        mViewQQ = findViewById(R.id.id_live_result_qq);
        mViewQzone = findViewById(R.id.id_live_result_qzone);
        mViewWeixin = findViewById(R.id.id_live_result_weixin);
        mVieWeixinCircle = findViewById(R.id.id_live_result_weixincircle);
        mViewNum = findViewById(R.id.id_live_result_notebook);
        mIvBg = (ImageView) findViewById(R.id.id_live_result_bg);
    }

    @Override
    public void initData() {
        // The start time is the first request parameter; zero or below closes the screen before
        // any dialog or request is made.
        int startTime = RoomPresenter.getStartRecodeTime();
        if (startTime <= 0) {
            finish();
            return;
        }
        User user = AccountManager.getInstance(this).getUser();
        // The user id is the second request parameter, so a missing user or an empty id also
        // closes the screen; the parent's setListener and loadData still run afterwards, because
        // finish does not leave onCreate.
        if (user == null || TextUtils.isEmpty(user.getUser_id())) {
            finish();
            return;
        }
        dialogManager = new DialogManager(getContext());
        liveResultPresenter = new LiveResultPresenter();
        // Shown before the request; both the result callback and the error callback dismiss it.
        dialogManager.showDialog(DialogStyle.LOADING, null, "数据加载中...");
        liveResultPresenter.getLiveResult(startTime, user.getUser_id(),
                new IAccountPresenterCallBack() {
                    @Override
                    public boolean callbackResult(Object obj) {
                        dialogManager.dismissDialog();
                        // A null result or any other type only closes the dialog and leaves the
                        // layout's default texts.
                        if (obj != null && obj instanceof LiveResultDto) {
                            LiveResultDto dto = (LiveResultDto) obj;
                            UserInfo userInfo = dto.getUser_info();
                            LiveResultDto.LiveStart liveStart = dto.getLive_stat();
                            if (userInfo != null) {
                                String picUrl = userInfo.getAvatar();
                                // Each field below is applied only when non-empty, so a missing
                                // value keeps whatever the layout already shows.
                                if (!TextUtils.isEmpty(picUrl)) {
                                    initPic(picUrl);
                                }

                                String nickName = userInfo.getNick();
                                if (!TextUtils.isEmpty(nickName)) {
                                    mTvNick.setText(nickName);
                                }

                                String roomNum = userInfo.getId();
                                if (!TextUtils.isEmpty(roomNum)) {
                                    // The room number shown is the user's id, inserted into the
                                    // string_live_result_room_num format.
                                    mTvRoomNum.setText(getString(
                                            R.string.string_live_result_room_num,
                                            roomNum));
                                }
                            }
                            if (liveStart != null) {
                                // The stats arrive as strings and are shown as they are: fycoin,
                                // follow, audience and duration fill the coin, attention, hot and
                                // time views.
                                String fyb = liveStart.getFycoin();
                                if (!TextUtils.isEmpty(fyb))
                                    mTvFyb.setText(fyb);
                                String attention = liveStart.getFollow();
                                if (!TextUtils.isEmpty(attention))
                                    mTvAttention.setText(attention);
                                String hot = liveStart.getAudience();
                                if (!TextUtils.isEmpty(hot))
                                    mTvHot.setText(hot);
                                String time = liveStart.getDuration();
                                if (!TextUtils.isEmpty(time)) {
                                    mTvTime.setText(time);
                                }
                            }
                        }
                        return false;
                    }

                    @Override
                    public void callBackStats(int STATE) {
                    }

                    @Override
                    public void onErrer(int code, String message) {
                        dialogManager.dismissDialog();
                        // The code and message are handed to ErrorCodeOperate; the screen stays
                        // open with its default texts.
                        ErrorCodeOperate.newOperateCode(getContext(), code,
                                message);
                    }
                });

    }

    /**
     * Loads the avatar bitmap through ImageLoaderUtils. The avatar view and the blurred background
     * are set only on completion; failure and cancellation are just logged.
     */
    private void initPic(String picUrl) {
        ImageLoaderUtils.loadRealFulImage(picUrl,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri,
                                                 View view) {
                        PushLogUtils.v(
                                "LiveResultActivity",
                                "ImageLoader start"
                                        + imageUri);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri,
                                                View view, FailReason failReason) {
                        PushLogUtils.v(
                                "LiveResultActivity",
                                "ImageLoader onLoadingFailed"
                                        + imageUri);
                    }

                    @Override
                    public void onLoadingComplete(
                            String imageUri, View view,
                            final Bitmap bitmap) {
                        PushLogUtils
                                .v("LiveResultActivity",
                                        "ImageLoader onLoadingComplete"
                                                + imageUri);
                        // The avatar view is filled from the same URI with icon_default as
                        // placeholder, while the already-loaded bitmap is reused for the blur.
                        ImageLoaderUtils.realLoadImage(
                                mIvAvatar, R.drawable.icon_default,
                                imageUri);
                        blurBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(
                            String imageUri, View view) {
                        PushLogUtils.v(
                                "LiveResultActivity",
                                "ImageLoader onLoadingCancelled"
                                        + imageUri);
                    }
                });
    }

    /**
     * The blur and the full-quality JPEG write run on a new thread to keep them off the main
     * thread. Only the final setImageBitmap is posted back with runOnUiThread, because views must
     * be touched on the UI thread.
     */
    private void blurBitmap(final Bitmap bitmap) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap tempBitmap = BlurBitmapUtil.blurBitmap(bitmap,
                            getContext());
                    // Named ava plus the current milliseconds inside the ScreenShot image folder,
                    // so each call writes a new file.
                    String filename = FileUtils.getImageDir(getContext(),
                            "ScreenShot").getAbsolutePath()
                            + "/ava"
                            + System.currentTimeMillis()
                            + ".jpg";
                    BitmapUtil.saveFile(tempBitmap, filename,
                            Bitmap.CompressFormat.JPEG, 100);
                    // Copied into a final local so the inner Runnable can capture it.
                    final Bitmap tempBitmap2 = tempBitmap;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIvBg.setImageBitmap(tempBitmap2);
                        }
                    });
                } catch (Exception e) {
                    // A failure in the blur, the folder lookup or the save is logged, and the
                    // background keeps its layout image.
                    e.printStackTrace();
                    PushLogUtils
                            .v("LiveResultActivity",
                                    "blurBitmap  Error");
                }
            }
        }).start();
    }

    @Override
    public void setListener() {
        // The activity listens on all six views; onClick picks the action by view id.
        mViewBack.setOnClickListener(this);
        mViewQQ.setOnClickListener(this);
        mViewQzone.setOnClickListener(this);
        mViewWeixin.setOnClickListener(this);
        mVieWeixinCircle.setOnClickListener(this);
        mViewNum.setOnClickListener(this);
    }

    /**
     * Nothing to do here; the request is already started in initData.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_result;
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first, then the id switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_live_result_back:
                finish();
                break;
            case R.id.id_live_result_qq:
                shotScreen(SHARE_MEDIA.QQ);
                break;
            case R.id.id_live_result_qzone:
                shotScreen(SHARE_MEDIA.QZONE);
                break;
            case R.id.id_live_result_weixin:
                shotScreen(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.id_live_result_weixincircle:
                shotScreen(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.id_live_result_notebook:
                shotScreen(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    /**
     * Checks that the chosen client is installed and shows the sharing dialog, then shares
     * picFile, first capturing and saving the screen if there is no file yet.
     */
    private void shotScreen(final SHARE_MEDIA platform) {
        try {
            UMShareAPI umShareAPI = UMShareAPI.get(this);
            // When the client is missing, QQ and the two WEIXIN targets show a toast and stop,
            // QZONE stops only when QQ is also missing, and any other target such as SINA goes on
            // to share.
            if (!umShareAPI.isInstall(this, platform)) {
                if (platform == SHARE_MEDIA.QQ) {
                    Toast.makeText(this, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                    return;
                } else if (platform == SHARE_MEDIA.QZONE) {
                    if (!umShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(this, "请安装QQ客户端", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                } else if (platform == SHARE_MEDIA.WEIXIN
                        || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Dismissed by onResult, onError or onCancel, or by the IOException path below.
            dialogManager.showDialog(DialogStyle.LOADING, null, "分享中...");
            if (picFile == null) {
                PushLogUtils.v("LiveResultActivity",
                        "create shot screen pic");
                // capture the window content without the status bar
                View tempView = getWindow().getDecorView();
                tempView.setDrawingCacheEnabled(true);
                tempView.buildDrawingCache();
                // Crops the status bar off the top: y starts at its height and the height shrinks
                // by the same amount. For example, a 1920 px window with a 72 px bar gives a
                // bitmap 1848 px tall, taken from rows 72 to 1919.
                final Bitmap bitmap = Bitmap.createBitmap(
                        tempView.getDrawingCache(), 0,
                        DeviceUtils.getStatusBarHeight(this),
                        tempView.getMeasuredWidth(),
                        tempView.getMeasuredHeight()
                                - DeviceUtils.getStatusBarHeight(this));
                // Released only after the crop above has been created from it.
                tempView.destroyDrawingCache();
                // A new millisecond-based name for each capture, in the same ScreenShot folder
                // that blurBitmap uses.
                final String path = FileUtils.getImageDir(getContext(),
                        "ScreenShot").getAbsolutePath()
                        + "/"
                        + System.currentTimeMillis()
                        + ".jpg";
                // The JPEG write runs off the main thread, and the share is then posted back to
                // the UI thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            PushLogUtils.v("LiveResultActivity",
                                    "write shot screen pic to Local start");
                            BitmapUtil.saveFile(bitmap, path,
                                    Bitmap.CompressFormat.JPEG, 100);
                            PushLogUtils.v("LiveResultActivity",
                                    "write shot screen pic to Local success");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Set on the UI thread and only after the write succeeded, so
                                    // a failed write leaves picFile null and the next tap captures
                                    // again.
                                    picFile = new File(path);
                                    PushLogUtils.v("LiveResultActivity",
                                            "start Share");
                                    // Title and text are empty and the three link fields are null,
                                    // so only the image file and the logo drawable are sent, with
                                    // this activity as listener.
                                    ShareController.getInstance()
                                            .openDirShare(
                                                    getContext(),
                                                    platform,
                                                    "",
                                                    "",
                                                    null,
                                                    null,
                                                    null,
                                                    picFile,
                                                    R.drawable.logo,
                                                    LiveResultActivity.this);
                                }
                            });
                        } catch (IOException e) {
                            PushLogUtils.v("LiveResultActivity",
                                    "write or share Error");
                            // Only an IOException reaches here; the dialog is closed and no share
                            // is started.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    dialogManager.dismissDialog();
                                }
                            });
                        }

                    }
                }).start();
            } else {
                // A file from an earlier share is reused, so the screen is not captured again even
                // if it has changed.
                ShareController.getInstance().openDirShare(getContext(),
                        platform, "", "", null, null, null, picFile,
                        R.drawable.logo, this);
            }
        } catch (Exception e) {
            // Any exception in the checks, the capture or the share start is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Each share callback closes the loading dialog from shotScreen and shows a short toast with
     * the outcome.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        dialogManager.dismissDialog();
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        dialogManager.dismissDialog();
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        try {
            // Calling toString on a null throwable throws, so the catch below still writes a log
            // line, using the exception's message or an empty string.
            PushLogUtils.v("SHARE_PRESENTER", throwable.toString());
        } catch (Exception e) {
            PushLogUtils
                    .v("SHARE_PRESENTER", "分享失败,e:" + (e.getMessage() == null ? ""
                            : e.getMessage()));
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        dialogManager.dismissDialog();
        Toast.makeText(this, "分享取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to UMShareAPI so the share library receives the result of the screen it opened
        // for the share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
