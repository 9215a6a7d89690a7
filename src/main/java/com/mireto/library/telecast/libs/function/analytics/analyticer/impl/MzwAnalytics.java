/*
 * Records analytics events on a background thread pool, then either uploads each one right away or
 * appends it to a per-number file that is uploaded later in one batch. The singleton is built once
 * with an upload URL, a download policy and the list of numbers. start stores the default policy,
 * loads or fetches a server-time offset used to stamp events, and flushes files left from earlier
 * runs; end flushes again. Writes, closes and flushes of the file processors share one lock.
 * Uploads post the content together with its number, and a listener deletes or re-saves data
 * depending on the response.
 */
package com.mireto.library.telecast.libs.function.analytics.analyticer.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.BaseResponseResult;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.BasicPostDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.library.telecast.libs.function.analytics.AnalyticsPaths;
import com.mireto.library.telecast.libs.function.analytics.analyticer.Analyticer;
import com.mireto.library.telecast.libs.function.analytics.domain.AnalyticsPolicy;
import com.mireto.library.telecast.libs.function.analytics.domain.LogBean;
import com.mireto.library.telecast.libs.function.analytics.parser.LogParser;
import com.mireto.library.telecast.libs.function.analytics.parser.impl.CsvLogParser;
import com.mireto.library.telecast.libs.function.analytics.processor.AnalyticsFileProcessor;
import com.mireto.library.telecast.libs.function.analytics.processor.AnalyticsFileProcessorFactory;
import com.mireto.library.telecast.libs.function.analytics.utils.FileUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志统计实现类
 */
public class MzwAnalytics implements Analyticer {
    
    /**
     * Base upload URL; uploadFile adds "?number=" and the event number to it.
     */
    private String path;

    private static MzwAnalytics INSTANCE;
    
    /**
     * Cached pool, so queued tasks may run at the same time and in any order relative to each
     * other.
     */
    private ExecutorService SERVICE = null;

    private LogParser parser = null;

    private AnalyticsFileProcessorFactory factory;

    /**
     * Server time in milliseconds captured at sync; zero means no offset is known and events keep
     * the local clock.
     */
    private long networkStartTime;

    /**
     * Local System.currentTimeMillis() taken at the moment the server time was stored.
     */
    private long mobileStartTime;

    /**
     * Guards the file processors so appends cannot interleave with a flush that closes, reads and
     * deletes the same file.
     */
    private Object lock;
    
    private static final String PREFS_TIME = "mzw_time";
    
    private final static String KEY_SERVERTIME = "serverTime";
    private final static String KEY_LOCALTIME = "localTime";
    
    /**
     * Numbers whose batch files flushTempFile closes and uploads; null means nothing is flushed.
     */
    private String[] numbers;
    
    /**
     * Set by start and used by the two-argument onEvent.
     */
    private AnalyticsPolicy defaultPolicy;
    
    /**
     * The factory is created and its processors are set up only if the named class loads; any
     * failure is printed and swallowed, so construction itself never throws.
     */
    private MzwAnalytics(String path, String downloadPolicy, String[] numbers) {
        this.SERVICE = Executors.newCachedThreadPool();
        this.lock = new Object();
        this.parser = new CsvLogParser();
        this.path = path;
        this.numbers = numbers;
        try {
            Class.forName("com.muzhiwan.libs.core.thread.impl.HttpTask");
               factory = AnalyticsFileProcessorFactory.getInstance(downloadPolicy);
            factory.initFileProcessor(numbers);
        } catch (Throwable e) {
            e.printStackTrace();
        } 
    }

    @Override
    public void onEvent(Context context, LogBean bean) {
        // Uses the policy from the most recent start call.
        onEvent(context, bean, defaultPolicy);
    }
    
    
    /**
     * Arguments only take effect on the first call; later calls return the existing instance and
     * ignore them.
     */
    public static synchronized MzwAnalytics getInstance(String path, String downloadPolicy, String[] numbers) {
        if (INSTANCE == null) {
            INSTANCE = new MzwAnalytics(path, downloadPolicy, numbers);
        }
        return INSTANCE;
    }

    @Override
    public void onEvent(Context context, LogBean bean, AnalyticsPolicy policy) {
        try {
            // Timing and serialisation happen on the pool, so the caller returns at once and a
            // rejected task is only printed.
            SERVICE.execute(new ProcessThread(policy, bean, context));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    

    @Override
    public void start(final Context context, AnalyticsPolicy policy) {
        try {
            defaultPolicy = policy;
            // The time sync and the flush are separate tasks and may finish in either order.
            SERVICE.execute(new GetTimeThread(context));
            SERVICE.execute(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        flushTempFile(context);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void end(final Context context) {
        SERVICE.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Zeroing the offsets makes events stamped after end use the local clock until
                    // start reloads the stored pair.
                    networkStartTime = 0l;
                    mobileStartTime = 0l;
                    // flushTempFile also locks on lock; Java monitors are reentrant, so the nested
                    // lock does not block.
                    synchronized (lock) {
                        flushTempFile(context);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        });
    }
    
    
    private void appendFile(Context context, String number, String json) {
        // When no SD card is mounted the event is dropped, not queued.
        if (FileUtils.isSDCardMounted()) {
            try {
                synchronized (lock) {
                    AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(number);
                    if (fileProcessor != null) {
                        fileProcessor.write(json);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    
    
    private void flushTempFile(Context context) {
        synchronized (lock) {
            if (FileUtils.isSDCardMounted()) {
                // Each number gets its own try block, so a failure on one number does not stop the
                // rest from being flushed.
                for (int i = 0; this.numbers != null && i < this.numbers.length; i++) {
                    try {
                        AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(this.numbers[i]);
                        // The file is closed before upload so the read sees everything written;
                        // json null and append false make the listener delete the file on success.
                        fileProcessor.close();
                        uploadFile(context, fileProcessor, this.numbers[i], null, false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    private void saveNewFile(final Context context, String number, String json) {
        try {
            AnalyticsFileProcessor fileProcessor = factory.getFileProcessor(number);
            // Realtime path: append true means the listener saves this JSON to the number's file
            // if the upload fails, so a later flush retries it.
            uploadFile(context, fileProcessor, number, json, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    private void uploadFile(Context context, AnalyticsFileProcessor fileProcessor, String number, String json, boolean append) {
        // A non-empty json is sent as is; otherwise the processor's stored content is read. Empty
        // content means no request is made.
        String content = TextUtils.isEmpty(json) ? fileProcessor.read() : json;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("number", String.valueOf(number));
        
        BasicPostDao<BaseResponseResult> postDao = new BasicPostDao<BaseResponseResult>(this.path + "?number=" + number, BaseResponseResult.class);
        postDao.putAllParams(params);
        PostListener listener = new PostListener(fileProcessor, json, append, number);
        // Must be set before the request starts, because onComplete reads the parsed response
        // through it.
        listener.postDao = postDao;
        postDao.registerListener(listener);
        // Returns immediately; the outcome arrives through PostListener.
        postDao.asyncDoAPI();
    }
    
    
    /**
     * append true means the content existed only in memory, so failure saves it to the file;
     * append false means it came from the file, so success deletes the file.
     */
    private class PostListener extends BaseLoadListener {
        
        private AnalyticsFileProcessor fileProcessor;
        
        private String json;
        
        private boolean append;
        
        private String number;
        
        private BasicPostDao<BaseResponseResult> postDao;
        
        public PostListener(AnalyticsFileProcessor fileProcessor, String json, boolean append, String number) {
            super();
            this.fileProcessor = fileProcessor;
            this.json = json;
            this.append = append;
            this.number = number;
        }
        
        @Override
        public void onPrepare() {
        }

        @Override
        public void onError(Result result) {
            try {
                if (append) {
                    fileProcessor.write(json);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } 
        }

        @Override
        public void onComplete(IDao.ResultType resultType) {
            boolean errorFlag = false;
            try {
                BaseResponseResult responseResult = postDao.getItem();
                // Only code 1 counts as success; any other code or an exception while reading the
                // response is treated as a failure.
                if (responseResult.getCode() == 1) {
                    Log.i("mzw_analytic", "onSuccess:" + number);
                    if (fileProcessor != null && !append) {
                        fileProcessor.delete();
                    }
                } else {
                    errorFlag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorFlag = true;
            }
            if (errorFlag) {
                if (append) {
                    Log.i("mzw_analytic", "onError complete:" + number);
                    fileProcessor.write(json);
                }
            }
        
        }

    }
    
    
    private class GetTimeThread implements Runnable {
        
        private Context context;
        
        public GetTimeThread(Context context) {
            super();
            this.context = context;
        }
        
        @Override
        public void run() {
            //查询本地保存的时间
            initTime(context);
            // Clears the reference once the sync is done so the task no longer holds the Context.
            context = null;
        }

        private void initTime(Context context) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_TIME, Context.MODE_PRIVATE);
            networkStartTime = sp.getLong(KEY_SERVERTIME, 0l);
            mobileStartTime = sp.getLong(KEY_LOCALTIME, 0l);
            // A stored pair is reused as is; the server is asked only when either value is zero.
            // If that request fails, nothing is saved and the next start tries again.
            if (networkStartTime == 0l || mobileStartTime == 0l) {
                networkStartTime = getServerTime();
                if (networkStartTime > 0l) {
                    // The returned value is multiplied by 1000 to line up with currentTimeMillis,
                    // e.g. 1,700,000 becomes 1,700,000,000.
                    networkStartTime = networkStartTime * 1000;
                    mobileStartTime = System.currentTimeMillis();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putLong(KEY_SERVERTIME, networkStartTime);
                    editor.putLong(KEY_LOCALTIME, mobileStartTime);
                    // commit writes synchronously, which is acceptable here because this runs on a
                    // pool thread.
                    editor.commit();
                }
            }
        }
        
        private long getServerTime() {
            HttpURLConnection conn = null;
            BufferedReader reader = null;
            try {
                conn = (HttpURLConnection) new URL(AnalyticsPaths.PATH_PREFIX_GENERAL + "/mzw4m/mzw_time.php").openConnection();
                // Both timeouts are 10 seconds, so a stalled server ends the task instead of
                // holding a pool thread.
                conn.setReadTimeout(10 * 1000);
                conn.setConnectTimeout(10 * 1000);
                InputStream inputStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = reader.readLine();
                // Only the first line is parsed; a missing or non-numeric line throws, is caught,
                // and the method returns 0.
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
            return 0l;
        }
        
    }
    
    private class ProcessThread implements Runnable {

        private AnalyticsPolicy policy;

        private LogBean logBean;

        private Context context;

        public ProcessThread(AnalyticsPolicy policy, LogBean logBean, Context context) {
            super();
            this.policy = policy;
            this.logBean = logBean;
            this.context = context;
        }

        private String parseContent() {
            String json = null;
            try {
                long time = System.currentTimeMillis();
                // Shifts the local clock onto server time: with networkStartTime 5,000,000,
                // mobileStartTime 4,000,000 and now 4,000,250, time becomes 250 + 5,000,000 =
                // 5,000,250.
                if (networkStartTime > 0l && mobileStartTime > 0l) {
                    time = System.currentTimeMillis() - mobileStartTime;
                    time += networkStartTime;
                }
                logBean.setTime(time);
                // Any failure while stamping or parsing returns null, and run then skips the
                // event.
                json = parser.parse(logBean);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return json;
        }
        
        @Override
        public void run() {
            try {
                String json = parseContent();
                if (!TextUtils.isEmpty(json)) {
                    // REALTIME uploads at once, BATCH_LAUNCH_STOP appends to the number's file for
                    // the next flush, and any other policy value records nothing.
                    switch (policy) {
                        case REALTIME:
                            Log.i("mzw_analytic_realtime", "policy:realtime,json:" + json);
                            saveNewFile(context, logBean.getNumber(), json);
                            break;
                        case BATCH_LAUNCH_STOP:
                            Log.i("mzw_analytic", "policy:batch,json:" + json);
                            appendFile(context, logBean.getNumber(), json);
                            break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }
}
