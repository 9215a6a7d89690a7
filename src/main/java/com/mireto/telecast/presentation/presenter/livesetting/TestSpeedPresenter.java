/*
 * Measures upload speed by sending a prepared speed-test file through QiniuUploadBiz and turning
 * each progress report into a percentage, a speed and a dial angle for an
 * OnUpdateProgressListener. testQiniuSpeed starts at once when FileWrite reports the file ready;
 * otherwise it shows a loading dialog and registers itself for FileWrite's status callback, which
 * then starts the upload. isTesting blocks a second test while one is pending and is cleared on
 * upload success, upload error or preparation failure. destoryData drops the held references.
 */
package com.mireto.telecast.presentation.presenter.livesetting;

import android.content.Context;
import android.widget.Toast;

import com.mireto.telecast.library.util.FileUtils;
import com.mireto.telecast.library.util.FileWrite;
import com.mireto.telecast.presentation.model.business.IProgressBizCallBack;
import com.mireto.telecast.presentation.model.business.livesetting.QiniuUploadBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.io.File;

/**
 * 测试七牛的网速，上传测试功能
 */
public class TestSpeedPresenter implements FileWrite.OnUpdateFileWriteStatusListener {
    private Context context;
    private DialogManager dialogManager;
    QiniuUploadBiz qiniuUploadBiz;
    private long startTime;
    private long size;
    /**
     * Set before the file check, so a test waiting on file preparation also counts as running.
     */
    private boolean isTesting;

    public void setOnUpdateProgressListener(OnUpdateProgressListener onUpdateProgressListener) {
        this.onUpdateProgressListener = onUpdateProgressListener;
    }

    private OnUpdateProgressListener onUpdateProgressListener;

    public TestSpeedPresenter(Context context) {
        this.context = context;
        dialogManager = new DialogManager(context);
        qiniuUploadBiz = new QiniuUploadBiz();
    }

    /**
     * 测试七牛的网速，前提是程序自动生成的测速文件已存在，否则等待文件生成完成后再开始
     */
    public void testQiniuSpeed() {
        // A second request while isTesting is set only shows a toast.
        if(isTesting){
            Toast.makeText(context,"同一时间只能测试一条线路",Toast.LENGTH_SHORT).show();
            return;
        }
        isTesting = true;
        if (FileWrite.getInstance() != null) {
            int fileState = FileWrite.getInstance().getFileStatus();
            // Status 1 uploads now, 2 waits for onUpdateFileWriteStatus, and any other value is
            // treated as a failure.
            if (fileState == 1) {
                startTestQiniuSpeed();
            }else if(fileState == 2) {
                if (dialogManager != null) {
                    dialogManager.showDialog(DialogStyle.LOADING, null, "数据准备中...");
                }
                FileWrite.getInstance().setOnUpdateFileWriteStatusListener(this);
            }else{
                Toast.makeText(context,"数据准备失败,请重试",Toast.LENGTH_SHORT).show();
                isTesting = false;
            }
        }else{
            isTesting = false;
        }
    }

    /**
     * 开始测试七牛的网速
     */
    private void startTestQiniuSpeed() {
        // startTime and size are fields read later by the callback, so they must be set before
        // uploadFile starts.
        startTime = System.currentTimeMillis();
        File file = FileUtils.getSpeedFile(context);
        size = FileUtils.getFileSize(file);
        qiniuUploadBiz.uploadFile(getUserId(), file, new IProgressBizCallBack() {
            private void update(long progress, long total) {
                if (onUpdateProgressListener != null) {
                    float offset = progress * 1.f / total;
                    long cost = System.currentTimeMillis() - startTime;
                    // Speed in KB/s is bytes times 1000 over 1024 over elapsed milliseconds:
                    // 512000 bytes after 2000 ms gives 250 KB/s, which falls in the 200 to 500
                    // band and maps to 90 + 45 * 50 / 300 = 97.5 degrees.
                    float speed = progress * 1f * 1000 / 1024 / cost;
                    String unit = "KB/s";
                    float angle = 0;
                    // Each speed band spans 45 degrees of the dial, so the angle climbs steeply at
                    // low speeds and slowly at high ones.
                    if (speed <= 50) { // 0 - 50KB/s 对应 0° - 45°
                        angle = 45f * speed / 50;
                    } else if (speed <= 200) { // 50KB/s - 200KB/s 对应 45° - 90°
                        angle = 45f + 45 * (speed - 50) / 150;
                    } else if (speed <= 500) {// 200KB/s - 500KB/s 对应 90° - 135°
                        angle = 90f + 45 * (speed - 200) / 300;
                    } else if (speed <= 1024) {// 500KB/s - 1MB/s 对应 135° - 180°
                        angle = 135f + 45 * (speed - 500) / 524;
                    } else if (speed <= 10 * 1024) {// 1MB/s - 10MB/s 对应 180° - 225°
                        // For example, 2048 KB/s gives 180 + 45 * 1024 / 9216 = 185 degrees and is
                        // shown as 2 MB/s.
                        angle = 180f + 45 * (speed - 1024) / 9216;
                        unit = "MB/s";
                        speed = speed / 1024;
                    } else { // 10MB/s以上，最大 270°
                        // Converted before the comparison, so the 10 to 20 test is in MB/s; above
                        // 20 MB/s the angle is held at 270.
                        speed = speed / 1024;
                        unit = "MB/s";
                        if (speed <= 20) {
                            angle = 225f + 45 * (speed - 10) / 10;
                        } else {
                            angle = 270;
                        }
                    }
                    onUpdateProgressListener.onUpdateProgress(offset, angle, speed, unit);
                }
            }

            @Override
            public void dataProgress(long progress, long total) {
                update(progress, total);
            }

            @Override
            public void dataResult(Object result) {
                // The final report uses the full size, so percent is 1 and speed is the whole file
                // over the total elapsed time.
                update(size, size);
                isTesting = false;
            }

            @Override
            public void errerResult(int code, String msg) {
                if (onUpdateProgressListener != null) {
                    onUpdateProgressListener.onError(code, msg);
                }
                isTesting = false;
            }
        });
    }

    /**
     * Returns null when there is no user or the lookup throws; that null is passed to uploadFile
     * as is.
     */
    public String getUserId() {
        String userId = null;
        try {
            User user = AccountManager.getInstance(context).getUser();
            if (user != null) {
                userId = user.getUser_id();
            }
        } catch (Exception e) {

        }
        return userId;
    }

    @Override
    public void onUpdateFileWriteStatus(int status) {
        if (status == -1) {
            isTesting = false;
            Toast.makeText(context,"数据准备失败,请重试",Toast.LENGTH_SHORT).show();
        } else if (status == 1) {
            startTestQiniuSpeed();
        }
        if (dialogManager != null) {
            dialogManager.dismissDialog();
        }
    }

    /**
     * Clears the context, dialog, uploader and listener references.
     */
    public void destoryData() {
        qiniuUploadBiz = null;
        context = null;
        dialogManager = null;
        onUpdateProgressListener = null;
        if (FileWrite.isNull()) {
            FileWrite.getInstance().destoryData();
        }
    }

    /**
     * percent runs from 0 to 1, angle from 0 to 270, and unit is "KB/s" or "MB/s" with speed
     * scaled to match.
     */
    public interface OnUpdateProgressListener {
        void onUpdateProgress(float percent, float angle, float speed, String unit);

        void onError(int code, String msg);
    }

}
