/*
 * Sets up process-wide state when the app starts. onCreate seeds the date and the cache
 * directories, loads server paths from preferences, preloads classes, registers exception
 * delivery, and then sets up the image loader, push, sharing, crash handling and analytics. The
 * order matters: coreInit must set mNewCachePicDir before initImageLoader builds a disk cache in
 * that directory. Push registration runs only in the main process, as checked by shouldInit. The
 * public static fields are shared state for the rest of the app; for example, mCurrentDate is
 * seeded here and is later compared and updated by the date-change receiver.
 */
package com.mireto.telecast.presentation.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.mireto.library.telecast.libs.core.config.Config;
import com.mireto.library.telecast.libs.core.config.Configuration;
import com.mireto.library.telecast.libs.core.exception.Delivery;
import com.mireto.library.telecast.libs.core.exception.ExceptionManager;
import com.mireto.library.telecast.libs.core.exception.Level;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CrashHandler;
import com.mireto.telecast.library.util.DateUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.HostDto;
import com.mireto.telecast.presentation.model.dto2.Recommand.AnchorUser2;
import com.mireto.telecast.presentation.presenter.social.UmengInit;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

@Config(globalBasePath = "$sdcard/7k7kTelecast",
        publicBasePath = "$global/$pkgname/",
        sign = 0
)
public class QikeApplication extends Application {
    /**
     * Set at the start of onCreate; getApplication returns null before that.
     */
    private static Application mApp = null;

    //是否开启日志打印
    public static boolean isLogOpen = true;
    public static String tag = "telecast";

    private ExceptionManager mException;

    /**
     * Starts empty and is replaced by the Umeng registration id in the main process; a null id is
     * stored as "".
     */
    public static String device_token = "";

    /**
     * 当前直播间
     */
    public static HostDto mHost;


    /**
     * 当前所属的模块的名称
     */
    public static String mActivityName = "";

    /**
     * 数据文件的保存路径
     */
    public static String mDataBaseDir;

    /**
     * 文件的缓存路径
     */
    public static String mCacheFileDir;

    /**
     * 新图片缓存路径
     */
    public static String mNewCachePicDir;

    /**
     * 旧图片缓存路径
     */
    public static String mOldCachePicDir;

    /**
     * 下载的新apk保存路径
     */
    public static String mCacheApkDir;

    /**
     * 数据库的保存路径
     */
    public static String mCacheDataBaseDir;

    /**
     * 需要删除的文件的路径
     */
    public static String mCacheNeedClearDir;

    /**
     * 本地记录的当前时间
     */
    public static String mCurrentDate="";
    /**
     * 所有主播
     */
    public static List<AnchorUser2> mAllList;

    /**
     * Runs when the framework creates the instance, before attachBaseContext and onCreate.
     */
    public QikeApplication() {

        UmengInit.initUmengService();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        // Must run before initImageLoader, because the disk cache directory is derived here.
        coreInit();
        preInvoke();
        exceptionCatchInit();
        initImageLoader();
        initXiaoMiPushing();
        // Umeng push registration is limited to the main process here, while initXiaoMiPushing
        // makes the same check inside itself.
        if (shouldInit()) {
            initUMengPushing_2_8_1();
        }
        initUMengShare_6_1_0();
        //程序崩溃时触发线程  以下用来捕获程序崩溃异常
        CrashHandler.getInstance().init(this);
        initTalkingData();
    }

    private void initTalkingData() {
        TCAgent.LOG_ON=true;// 开启日志，可选
        TCAgent.init(getApplication(), "YOUR_TALKINGDATA_APP_ID", getResources().getString(R.string.umeng_channel));
        // 传入Application、App ID和渠道ID
        TalkingDataGA.init(getApplication(), "YOUR_TALKINGDATA_GA_APP_ID", getResources().getString(R.string.umeng_channel));
        // Uncaught exceptions are reported to TalkingData as well as to CrashHandler, which was
        // installed just before.
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void initUMengShare_6_1_0() {
        UMShareAPI.get(this);
        com.umeng.socialize.Config.DEBUG = false;
        com.umeng.socialize.Config.isJumptoAppStore=false;
    }

    private void initXiaoMiPushing(){
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }
    /**
     * Returns true only when a running process has this pid and its name equals the package name.
     * A secondary process such as "pkg:push" has a different name and returns false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 友盟推送
     */
    private void initUMengPushing_2_8_1() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        device_token = UmengRegistrar.getRegistrationId(this);
        if (device_token == null) {
            device_token = "";
        }
        Loger.d("deviceToken----" + device_token);
    }

    /**
     * 初始化网络图片加载库
     */
    private void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(getImageDownloadConfig());
    }

    /**
     * Images are decoded as RGB_565, which is 2 bytes per pixel, at in-sample scale on 4 threads
     * with priority NORM_PRIORITY - 2 = 3. The newest requests are served first (LIFO). The memory
     * cache holds weak references within 2 * 1024 * 1024 = 2,097,152 bytes, and disk files are
     * named by the MD5 of the URI.
     */
    private ImageLoaderConfiguration getImageDownloadConfig() {

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        ImageLoaderConfiguration mInnerImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(4)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(defaultOptions)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheSize(30 * 1024 * 1024).diskCacheFileCount(100)
                .diskCache(new UnlimitedDiskCache(new File(mNewCachePicDir)))
                .memoryCache(new WeakMemoryCache())
                .imageDownloader(DefaultConfigurationFactory.createImageDownloader(this))
                .memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        return mInnerImageLoaderConfiguration;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files here so that their classes can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    /**
     * Returns false for every level and exception it receives.
     */
    private class QikeDelivery implements Delivery {

        @Override
        public boolean onCatch(Level level, Throwable ex) {
            return false;
        }
    }

    private void exceptionCatchInit() {
        mException = ExceptionManager.getInstance();
        mException.registerDelivery(new QikeDelivery());
    }

    private void coreInit() {
        // Seeds today's formatted date so the date-change receiver has a value to compare against.
        mCurrentDate=DateUtil.converTime3(System.currentTimeMillis());
        Configuration config = Configuration.getConfiguration();
        config.buildConfig(this);
        // 1000 * 60 * 5 = 300,000 ms, a five-minute cache lifetime.
        config.setCacheTTL(1000 * 60 * 5);
        mDataBaseDir = getFilesDir().getAbsolutePath();
        Loger.d("mDataBaseDir--"+mDataBaseDir);
        // Each cache directory sits under the public base path resolved from the @Config
        // annotation, for example "<publicBasePath>/file".
        mCacheFileDir = config.getPublicBasePath() + "/file";
        mNewCachePicDir = config.getPublicBasePath() + "/cacheNew";
        mOldCachePicDir = config.getPublicBasePath() + "/cache";
        mCacheApkDir = config.getPublicBasePath() + "/apk";
        mCacheDataBaseDir = config.getPublicBasePath() + "/database";
        mCacheNeedClearDir = config.getPublicBasePath() + "/cacheOnce";
        //初始化动态初始化域名
        try {
            // Only GIFT_CENTER_URL keeps its current value as the default. The other fields take
            // whatever the one-argument loader returns. If one load throws, the fields before it
            // keep their new values and the rest stay unchanged.
            // The config URL can be pointed elsewhere (a stand-in server) by the preference "HOST".
            Paths.HOST = PreferencesUtils.loadPrefString(this, "HOST", Paths.HOST);
            Paths.GIFT_CENTER_URL = PreferencesUtils.loadPrefString(this, "GIFT_CENTER_URL", Paths.GIFT_CENTER_URL);
            Paths.BASEPATH = PreferencesUtils.loadPrefString(this, "BASEPATH");
            Paths.SOCKET_URL = PreferencesUtils.loadPrefString(this, "SOCKET_URL");
            Paths.BASEPATH_2 = PreferencesUtils.loadPrefString(this, "BASEPATH_2");
            Paths.SIGN_URL = PreferencesUtils.loadPrefString(this, "SIGN_URL");
            Paths.NEWAPI = PreferencesUtils.loadPrefString(this, "NEWAPI");
            // When ISTEST is set, TEST_PATH replaces NEWAPI, whatever value was just loaded.
            Paths.NEWAPI = Paths.ISTEST ? Paths.TEST_PATH : Paths.NEWAPI;
        } catch (Exception e) {

        }
    }

    private void preInvoke() {
        try {
            // Class.forName initialises AsyncTask, so its static setup runs on the thread that
            // runs onCreate.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        try {
            // Applies only to Samsung devices on API 19 to 21. It calls
            // ClipboardUIManager.getInstance by reflection with the application context, and any
            // failure is printed and ignored.
            if ("samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= 19
                    && Build.VERSION.SDK_INT <= 21) {
                Class<?> cls = Class.forName("android.sec.clipboard.ClipboardUIManager");
                Method method = cls.getDeclaredMethod("getInstance", Context.class);
                method.setAccessible(true);
                method.invoke(null, getApplicationContext());
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Static access to the instance stored in onCreate.
     */
    public static Application getApplication() {
        return mApp;
    }

}
