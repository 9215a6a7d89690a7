/*
 * Downloads an APK from the URL carried by a "download_action" start intent, shows its progress in
 * a custom notification, broadcasts each progress value, and opens the package installer when the
 * file is complete. onCreate registers the notification-action and connectivity receivers, and
 * onStartCommand builds the notification before starting the task, because the task's callbacks
 * write into mNotification and mRemoteViews. The notification's delete and retry taps come back as
 * broadcasts that cancel or restart the task. A network reconnect also restarts the task. The
 * static mService points at the running instance from onCreate until stopService.
 */
package com.mireto.telecast.presentation.presenter.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.receiver.ConnectivityReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AppUpdateService extends Service implements
        ConnectivityReceiver.ConnectityChangeListener {

    private static final String DEBUG_TAG = AppUpdateService.class
            .getSimpleName();

    public static final String ACTION = "com.qile.telecast.UPDATE_PROGRESS";
    private NotificationManager mNm;
    /**
     * One fixed id is used to create, update and cancel the notification, so every notify call
     * replaces the same notification entry.
     */
    private static final int NOTIFY_ID = 2020;
    private Notification mNotification;
    private RemoteViews mRemoteViews;
    private static final String RECEIVER_ACTION_DELETE = "com.mireto.telecast.appupdate.action.receiver.delete";
    private static final String RECEIVER_ACTION_RETRY = "com.mireto.telecast.appupdate.action.receiver.retry";
    private static final String RECEIVER_ACTION_NOTHING = "com.mireto.telecast.appupdate.action.receiver.nothing";
    private AppUpdateReceiver mReceiver;
    private ConnectivityReceiver mConnectivityReceiver;
    private DownloadFileTask mTask;
    /**
     * Set only when a progress value of 100 has been shown; onPostExecute installs the APK only if
     * this is true as well as the path being non-null.
     */
    private boolean bIsDownloadComplete;

    private String mDownloadUrl;
    /**
     * Null until onCreate runs and null again after stopService, so callers of getInstance must
     * handle null.
     */
    private static AppUpdateService mService;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null to binders; the service is used only through start intents and its static
        // instance.
        Loger.d("onBind...");
        return null;
    }

    public static AppUpdateService getInstance() {
        return mService;
    }

    @Override
    public void onCreate() {
        Loger.d("onCreate...");
        mService = this;
        initReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Loger.d("onStartCommand...");
        // A null intent is ignored, and START_STICKY can hand one over when the system restarts
        // the service. Only the "download_action" action stores the URL and starts a download.
        if (intent != null && intent.getAction().equals("download_action")) {
            mDownloadUrl = intent.getStringExtra("download_url");
            Loger.d("apk下载地址为=" + mDownloadUrl);
            createNotification();
            startDownloadTask(mDownloadUrl);
        }
        return START_STICKY;
    }

    /**
     * Called once from onCreate; both receivers are unregistered in onDestroy, so the pair stays
     * registered for the service's whole life.
     */
    private void initReceiver() {
        mReceiver = new AppUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION_DELETE);
        filter.addAction(RECEIVER_ACTION_RETRY);
        filter.addAction(RECEIVER_ACTION_NOTHING);
        registerReceiver(mReceiver, filter);

        mConnectivityReceiver = new ConnectivityReceiver();
        mConnectivityReceiver.setConnectListener(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectivityReceiver, mFilter);
    }

    /**
     * Below API 11 the notification is built directly and the delete button is hidden; otherwise
     * NotificationCompat builds it. Both paths then share the flags and the RemoteViews setup.
     * FLAG_ONLY_ALERT_ONCE keeps the repeated notify calls from onProgressUpdate from alerting
     * again.
     */
    private void createNotification() {
        mNm = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mRemoteViews = new RemoteViews(getPackageName(),
                R.layout.app_update_custom_notification);// 创建view
        PendingIntent pIntent = createPendingIntent(this,
                RECEIVER_ACTION_NOTHING);
        if (Build.VERSION.SDK_INT < 11) {
            mNotification = new Notification(
                    android.R.drawable.stat_sys_download,
                    this.getString(R.string.app_update_ticker), 0);
            mNotification.contentIntent = pIntent;
            mNotification.contentView = mRemoteViews;
            mRemoteViews.setViewVisibility(R.id.app_update_del, View.GONE);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            mNotification = builder
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setTicker(getString(R.string.app_update_ticker))
                    .setContent(mRemoteViews).setContentIntent(pIntent).build();
        }
        mNotification.flags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_ONLY_ALERT_ONCE;
        mRemoteViews.setImageViewResource(R.id.app_update_logo,
                R.drawable.about_icon_logo);
        mRemoteViews.setTextViewText(R.id.app_update_title,
                getString(R.string.app_name));
        mRemoteViews.setTextViewText(R.id.app_update_progress_msg, "");
        mRemoteViews.setTextViewText(R.id.app_update_tips,
                getString(R.string.app_update_downloading));
        // -------------------默认进度--------------------------
        mRemoteViews.setProgressBar(R.id.app_update_progress, 100, 0, false);
        // Tapping the delete button broadcasts RECEIVER_ACTION_DELETE, which AppUpdateReceiver
        // turns into a cancelled task and a removed notification.
        mRemoteViews
                .setOnClickPendingIntent(
                        R.id.app_update_del,
                        createPendingIntent(this, RECEIVER_ACTION_DELETE));
        mNm.notify(NOTIFY_ID, mNotification);
    }

    /**
     * All pending intents use request code 0, but each action makes a different Intent, so the
     * delete, retry and nothing intents stay separate. FLAG_UPDATE_CURRENT reuses a matching one
     * rather than creating a duplicate.
     */
    private PendingIntent createPendingIntent(Context ctx, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        PendingIntent pIntent = PendingIntent.getBroadcast(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pIntent;
    }

    /**
     * Cancels the task, removes the notification, clears the static instance and stops the
     * service. It can run twice for one cancel, once from the caller and once from the task's
     * onCancelled, and the second run finds mTask already null.
     */
    public void stopService() {
        Loger.d("版本更新的服务停止");
        delDownloadTask();
        if (mNm != null) {
            mNm.cancel(NOTIFY_ID);
        }
        mService = null;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        unregisterReceiver(mConnectivityReceiver);
        Loger.d("onDestroy...");
    }

    /**
     * A running task is cancelled before mTask is replaced. Its onCancelled runs later on the main
     * thread, sees that mTask is a newer task and so leaves the service running. Each restart
     * downloads from zero, because downloadFile deletes any existing file.
     */
    private void startDownloadTask(String url) {
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
            mTask.cancel(true);
        }
        mTask = new DownloadFileTask();
        mTask.execute(url);
    }

    /**
     * Clearing mTask after cancel lets the cancelled task's onCancelled see null and stop the
     * service.
     */
    private void delDownloadTask() {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    /**
     * Runs downloadFile with retries off the main thread. Progress, completion and cancellation
     * callbacks run on the main thread and update the shared notification.
     */
    private class DownloadFileTask extends AsyncTask<String, Integer, String> {
        private long totalSize;
        private int downloadedSize;

        @Override
        protected void onPreExecute() {
            // Resets the tap action to "nothing", because a failed earlier attempt may have left
            // it set to retry.
            mNotification.contentIntent = createPendingIntent(
                    AppUpdateService.this, RECEIVER_ACTION_NOTHING);
            mRemoteViews.setTextViewText(R.id.app_update_tips,
                    getString(R.string.app_update_downloading));
            mNotification.icon = android.R.drawable.stat_sys_download;
            mNotification.tickerText = AppUpdateService.this
                    .getString(R.string.app_update_ticker);
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String returnStr = httpRetry(url);
            return returnStr;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int progress = values[0];
            Loger.d("下载进度为=" + progress);
            sendUpdateBrocast(progress);
            mRemoteViews.setProgressBar(R.id.app_update_progress, 100,
                    progress, false);
            // Sizes are shown in megabytes to two decimals. For example, 1,048,576 of 2,097,152
            // bytes at 50% gives "50%(1.00M/2.00M)".
            String total = String.format("%.2fM",
                    totalSize / 1024f / 1024f);
            String current = String.format("%.2fM/",
                    downloadedSize / 1024f / 1024f);
            String progressMsg = progress + "%(" + current + total + ")";
            mRemoteViews.setTextViewText(R.id.app_update_progress_msg,
                    progressMsg);
            // Switches the notification to its finished look and drops FLAG_ONLY_ALERT_ONCE, so
            // this final notify can alert again.
            if (progress == 100) {
                bIsDownloadComplete = true;
                mNotification.icon = android.R.drawable.stat_sys_download_done;
                mNotification.tickerText = "下载完成";
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                mRemoteViews.setTextViewText(R.id.app_update_tips,
                        getString(R.string.app_update_downloaded));
            }
            mNm.notify(NOTIFY_ID, mNotification);
        }

        @Override
        protected void onCancelled() {
            Loger.d("onCancelled...APP版本更新下载任务取消");
            // Stops the service only if this task was cleared by delDownloadTask or is still the
            // current one. A task replaced by startDownloadTask leaves the newer download running.
            if (mTask == null || mTask == this) {
                stopService();
            }
        }

        /**
         * Cancelled tasks get this callback instead of onPostExecute, so both paths share the same
         * stop logic.
         */
        @Override
        protected void onCancelled(String result) {
            onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            Loger.d("apk路径为=" + result);
            // Success needs both a path and the completion flag. The notification and service are
            // stopped before the installer is launched. Otherwise the notification's tap action
            // becomes RECEIVER_ACTION_RETRY, so tapping it restarts the download.
            if (null != result && bIsDownloadComplete) {
                mNm.cancel(NOTIFY_ID);
                stopService();
                System.out.println("--------result---" + result);
                installerAPK(result);
            } else {
                Loger.d("下载失败了");
                mNotification.contentIntent = createPendingIntent(
                        AppUpdateService.this, RECEIVER_ACTION_RETRY);
                mRemoteViews.setTextViewText(R.id.app_update_tips,
                        getString(R.string.app_update_download_error));
                mNotification.icon = android.R.drawable.stat_sys_download_done;
                mNotification.tickerText = "下载失败了";
                mNm.notify(NOTIFY_ID, mNotification);
            }
        }

        /**
         * 下载方法
         *
         * @param downloadUrl
         * @return
         * @throws Exception
         */
        private String downloadFile(String downloadUrl) throws Exception {
            OutputStream out = null;
            InputStream in = null;
            File file = null;
            try {
                File apkDir = new File(QikeApplication.mCacheApkDir
                        + File.separator + "apk");
                if (!apkDir.exists()) {
                    apkDir.mkdirs();
                }
                // The local name is everything after the last '/'; a URL ending in
                // "/files/app.apk" is saved as "app.apk" under the cache apk directory.
                String fileName = downloadUrl.substring(
                        downloadUrl.lastIndexOf("/") + 1,
                        downloadUrl.length());
                file = new File(apkDir, fileName);
                if (file.exists()) {
                    file.delete();
                }

                DefaultHttpClient client = new DefaultHttpClient();
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                HttpConnectionParams.setSoTimeout(httpParams, 10000);
                client.setParams(httpParams);
                HttpGet httpGet = new HttpGet(downloadUrl);
                HttpResponse response = client.execute(httpGet);
                if (response.getStatusLine().getStatusCode() == 200) {
                    in = response.getEntity().getContent();
                    out = new FileOutputStream(file);
                    // getContentLength gives a negative value when the server sends no length.
                    // Progress then stays at 0 until the loop ends and 100 is published.
                    totalSize = response.getEntity().getContentLength();
                    downloadedSize = 0;

                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    long previousRefreshTime = 0;// 上次更新通知栏的时间
                    while ((bufferLength = in.read(buffer)) > 0) {
                        // Checked on every 1024-byte chunk. A cancelled download deletes its
                        // partial file and returns null, so no half-written APK is kept.
                        if (isCancelled()) {
                            Loger.d("下载任务取消，退出while循环");
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            return null;
                        }
                        out.write(buffer, 0, bufferLength);
                        downloadedSize += bufferLength;
                        // Progress is the whole-number percentage of bytes read. For example,
                        // 300,000 of 1,200,000 bytes gives 25.
                        int currentProgress = totalSize > 0 ? (int) ((downloadedSize / (float) totalSize) * 100) : 0;
                        long currentRefreshTime = System.currentTimeMillis();
                        // Progress is published at most about every 512 ms to limit notification
                        // updates. The 100% value always gets through, because only it sets the
                        // completion flag.
                        if ((currentRefreshTime - previousRefreshTime >= 512)
                                || (currentProgress == 100)) {
                            previousRefreshTime = currentRefreshTime;
                            publishProgress(Integer.valueOf(currentProgress));
                        }

                    }
                    // With an unknown length, the total becomes the byte count actually read and a
                    // single 100% update marks completion.
                    if (totalSize <= 0) {
                        totalSize = downloadedSize;
                        publishProgress(Integer.valueOf(100));
                    }
                } else {
                    Loger.d("访问服务器失败,返回的状态码="
                            + response.getStatusLine().getStatusCode());
                }
                return file.getAbsolutePath();
            } catch (Throwable e) {
                throw e;
            } finally {
                // Both streams are closed on every exit, including cancellation and exceptions. A
                // close failure is only printed.
                try {
                    if (null != out) {
                        out.close();
                    }
                    if (null != in) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 下载重试
         *
         * @param downloadUrl
         * @return
         */
        private String httpRetry(String downloadUrl) {
            // Up to three attempts are made, but only when downloadFile throws. Any returned
            // value, including null from a cancellation, ends the loop at once. A third exception
            // returns null, which onPostExecute treats as a failure.
            int retry = 3; // 最大重试次数
            int count = 0; // 当前重试次数

            while (count < retry) {
                String returnResult = null;
                count++;
                try {
                    returnResult = downloadFile(downloadUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (count < retry) {
                        Loger.d("开始重新请求网络" + count);
                        continue;
                    } else {
                        Loger.d("全部请求失败");
                        return null;
                    }
                }
                return returnResult;
            }
            return null;
        }
    }

    /** 发送更新进度的广播 */
    private void sendUpdateBrocast(int progress) {
        // Other components can follow the download by receiving ACTION and reading the int extra
        // "progress", which ranges from 0 to 100.
        Intent intent = new Intent();
        intent.putExtra("progress", progress);
        intent.setAction(ACTION);
        sendBroadcast(intent);
    }

    private void installerAPK(String apkPath) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context
        // rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Handles the three notification actions on the main thread. Delete cancels the task and hides
     * the notification, and the task's onCancelled then stops the service. Retry restarts the
     * stored URL, and nothing only logs.
     */
    private class AppUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(RECEIVER_ACTION_DELETE)) {
                    AppUpdateService.this.delDownloadTask();
                    AppUpdateService.this.mNm.cancel(NOTIFY_ID);
                } else if (action.equals(RECEIVER_ACTION_RETRY)) {
                    Loger.d("重试下载");
                    AppUpdateService.this.startDownloadTask(mDownloadUrl);
                } else if (action.equals(RECEIVER_ACTION_NOTHING)) {
                    Loger.d("没有可做的事情");
                }
            }
        }
    }

    @Override
    public void netDisconnect() {
        Loger.d("--netDisconnect");
    }

    @Override
    public void netConnect() {
        Loger.d("--netConnect");
        startDownloadTask(mDownloadUrl);
    }

}
