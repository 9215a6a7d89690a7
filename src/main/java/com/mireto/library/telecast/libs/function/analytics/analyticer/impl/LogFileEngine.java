/*
 * Records analytics events as lines in a local cache file and uploads them in batches. start reads
 * or fetches a server-time offset and resends any file left pending. onEvent stamps each LogBean
 * with server-adjusted time and appends its parsed line to logcache.dat. end closes that file,
 * appends it to log.dat and posts log.dat over HTTP. Work runs on a shared cached thread pool,
 * LOCK guards the print stream and the file move, and isPosting keeps end from starting a second
 * upload while one is pending.
 */
package com.mireto.library.telecast.libs.function.analytics.analyticer.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.BaseResponseResult;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.UploadFilePostDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.library.telecast.libs.function.analytics.AnalyticsPaths;
import com.mireto.library.telecast.libs.function.analytics.analyticer.Analyticer;
import com.mireto.library.telecast.libs.function.analytics.domain.AnalyticsPolicy;
import com.mireto.library.telecast.libs.function.analytics.domain.LogBean;
import com.mireto.library.telecast.libs.function.analytics.parser.LogParser;
import com.mireto.library.telecast.libs.function.analytics.parser.impl.CsvLogParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogFileEngine implements Analyticer {

    private static final String URL = "http://tongji.vendor-a.example/api/download.php";
    /**
     * Guards the cache stream ps, fileName and end's copy of the cache file, so a save cannot
     * write while end moves it.
     */
    private static Object LOCK = new Object();
    private static LogFileEngine INSTANCE = null;
    /**
     * Cached pool: start's two tasks and each saved event may run on separate threads at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    // CSV格式解析器
    private PrintStream ps = null;
    private LogParser parser = null;
    private String fileName;
    private boolean isPosting;
    /**
     * Server time in milliseconds and the local clock reading taken at the same moment; 0 in
     * either means no offset is known.
     */
    private long networkStartTime;
    private long mobileStartTime;
    private static final String KEY_SERVERTIME = "serverTime";
    private static final String KEY_LOCALTIME = "localTime";
    private static final String PREFS_TIME = "mzw_time";
    /**
     * Kept in a field so PostListener reads the response of the latest upload.
     */
    private UploadFilePostDao dao;

    private LogFileEngine() {
        parser = new CsvLogParser();
    }

    /**
     * Reads the first response line as a number, which initTime treats as seconds. Any failure,
     * including a blank or non-numeric line or a 10-second timeout, returns 0, meaning unknown.
     */
    private long getServerTime() {
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AnalyticsPaths.PATH_PREFIX_GENERAL + AnalyticsPaths.PATH_TIME)
                    .openConnection();
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            InputStream ins = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(ins));
            String line = reader.readLine();
            return Long.valueOf(line);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return 0L;
    }

    /**
     * Loads the saved time pair and asks the server only when either value is 0. A pair is stored
     * only when the server answered, so the first good pair is reused across later starts.
     */
    private void initTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_TIME, Context.MODE_PRIVATE);
        networkStartTime = sp.getLong(KEY_SERVERTIME, 0L);
        mobileStartTime = sp.getLong(KEY_LOCALTIME, 0L);
        if (networkStartTime == 0L || mobileStartTime == 0L) {
            networkStartTime = getServerTime();
            if (networkStartTime > 0L) {
                // Example: a reply of 1700 seconds becomes 1,700,000 ms, paired with the local
                // clock at this moment.
                networkStartTime = networkStartTime * 1000L;
                mobileStartTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(KEY_SERVERTIME, networkStartTime);
                editor.putLong(KEY_LOCALTIME, mobileStartTime);
                editor.commit();

            }
        }

    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public synchronized static LogFileEngine getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LogFileEngine();
        }
        return INSTANCE;
    }

    @Override
    public void start(final Context context, AnalyticsPolicy policy) {
        // Both tasks run asynchronously, so start returns before the offset is known, and events
        // saved meanwhile keep the local clock.
        EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    initTime(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // 如果发现postFile文件存在的话，直接发送
                    String postFileName = getPostFileName(context);
                    File dest = new File(postFileName);
                    // A log.dat still present means no earlier upload of it got code 1, so it is
                    // posted again here.
                    if (dest != null && dest.exists()) {
                        postFile(dest);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onEvent(final Context context, final LogBean logBean) {
        EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                save(context, logBean);
            }
        });

    }

    /**
     * Events are dropped silently when external storage is not mounted, and all errors are caught.
     */
    public void save(Context context, LogBean logBean) {
        try {
            if (isSDCardMounted()) {
                synchronized (LOCK) {
                    // Opens in append mode, so lines survive across sessions until end moves the
                    // file.
                    if (ps == null) {
                        fileName = getTempFileName(context);
                        FileOutputStream os = new FileOutputStream(fileName, true);
                        ps = new PrintStream(os);
                    }
                    long time = System.currentTimeMillis();
                    // Shifts the local clock onto server time: with 1,700,000 ms stored at local
                    // 5,000 ms, a save at local 8,000 gets time 1,703,000.
                    if (networkStartTime > 0 && mobileStartTime > 0) {
                        time = System.currentTimeMillis() - mobileStartTime;
                        time += networkStartTime;
                    }
                    logBean.setTime(time);
                    String data = parser.parse(logBean);
                    Log.i("mzw_ana", "serverTime:" + networkStartTime);
                    Log.i("mzw_ana", data);
                    ps.println(data);
                    // Flushing each line keeps the file complete for the copy in end.
                    ps.flush();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private String getTempFileName(Context context) {
        File file = new File(getBaseDir(context), "logcache.dat");
        return file.getAbsolutePath();
    }

    private String getPostFileName(Context context) {
        File file = new File(getBaseDir(context), "log.dat");
        return file.getAbsolutePath();
    }

    /**
     * The directory depends on the storage state at call time: external /mzwlogs/<package>/ when
     * mounted, else /mzwlogs/ in the app files dir. It is created if missing.
     */
    private File getBaseDir(Context context) {
        return getBaseDir(context, Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    private File getBaseDir(Context context, boolean sdCardIsMounted) {
        File dir = null;
        if (sdCardIsMounted) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mzwlogs/"
                    + context.getPackageName() + "/");
        } else {
            dir = new File(context.getFilesDir().getAbsolutePath() + "/mzwlogs/");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public void end(Context context) {
        // Zeroing the offset makes later saves use the local clock until the next start reloads
        // the saved pair.
        networkStartTime = 0L;
        mobileStartTime = 0L;
        // Closing and copying under LOCK keeps a save from writing mid-copy; the next save opens a
        // fresh stream.
        synchronized (LOCK) {
            if (ps != null) {
                try {
                    ps.close();
                    ps = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            flushTempFile(context);
        }

    }

    private void flushTempFile(Context context) {
        // While an upload is pending, logcache.dat is left in place to be appended at a later end.
        if (isPosting) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 如果sdcard不可用，直接返回
            return;
        }
        File src = new File(getTempFileName(context));
        String postFileName = getPostFileName(context);
        File dest = new File(postFileName);
        boolean success = false;
        // With no new lines but a pending log.dat, it is posted as is. Otherwise the cache is
        // appended to log.dat; if neither file exists, the copy fails and nothing is posted.
        if (!src.exists() && dest.exists()) {// 可以发送
            success = true;
        } else {
            success = copyFile(src, dest);
        }

        if (success) {
            postFile(dest);
        }
    }

    /**
     * Appends src to dest and returns true only when src existed and was copied fully. On success
     * src is deleted; on failure dest is deleted only if the copy created it, so an earlier
     * pending log.dat is kept.
     */
    private boolean copyFile(File src, File dest) {

        InputStream ins = null;
        OutputStream out = null;
        boolean success = true;
        boolean outAppend = false;
        try {
            if (src.exists()) {
                outAppend = dest.exists();
                ins = new FileInputStream(src);
                out = new FileOutputStream(dest, true);
                byte[] buff = new byte[1024];
                int len = -1;
                while ((len = ins.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
            } else {
                // 没必要拷贝了
                success = false;
            }
        } catch (Throwable e) {
            success = false;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                    if (!success && !outAppend) {
                        dest.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                    if (success) {
                        boolean delete = src.delete();
                        Log.i("mzw_ana", "delete:" + delete);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Sets isPosting before the asynchronous upload under form field "files"; only PostListener
     * clears the flag.
     */
    private void postFile(File postFile) {
        // 上传log
        isPosting = true;
        dao = new UploadFilePostDao(URL);
        dao.putFilePath("files", postFile.getAbsolutePath());
        dao.registerListener(new PostListener(postFile));
        dao.asyncDoAPI();
    }

    /**
     * Either outcome clears isPosting, but only a response code of 1 deletes the posted file. Any
     * other result leaves log.dat to be resent by the next start or appended to by the next end.
     */
    private class PostListener extends BaseLoadListener {
        private File postFile;

        public PostListener(File postFile) {
            this.postFile = postFile;

        }

        @Override
        public void onPrepare() {

        }

        @Override
        public void onError(Result result) {
            isPosting = false;
        }

        @Override
        public void onComplete(IDao.ResultType resultType) {
            isPosting = false;
            String content = dao.getItem();
            BaseResponseResult result = JSON.parseObject(content, BaseResponseResult.class);
            if (result.getCode() == 1) {
                // 上传成功,删除postfile
                postFile.delete();
            }

        }

    }

    /**
     * The policy is ignored; events are saved the same way as without it.
     */
    @Override
    public void onEvent(Context context, LogBean logBean, AnalyticsPolicy policy) {
        onEvent(context, logBean);
    }

}
