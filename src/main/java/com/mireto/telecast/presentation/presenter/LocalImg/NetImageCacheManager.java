/*
 * Keeps one shared, lazily created manager that fetches a DynamicImg configuration of
 * gift-animation image URLs and serves those images as decoded bitmaps. cacheImage(Context) asks
 * NetImagePresenter for the configuration. Its success callback stores the configuration in
 * mDynamicImg and starts an ImageLoader load for every URL it lists. The getters later read a
 * URL's file from ImageLoader's disk cache and decode it with BitmapFactory. They return null
 * until a configuration has arrived, and they also return null when the file is missing or cannot
 * be decoded. The ImageView overloads then hand the URL to ImageLoader.displayImage instead.
 */
package com.mireto.telecast.presentation.presenter.LocalImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mireto.telecast.library.util.GiftDecodeUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto2.dynamicimg.DynamicImg;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashSet;

/**
 * 直播和回顾图片缓存
 */
public class NetImageCacheManager {
    public final static String SELF_IMAGES = "self_images";
    /**
     * Singleton instance; it stays null until the first getInstance call.
     */
    private static NetImageCacheManager cacheManager = null;
    /**
     * Set to true by a successful configuration callback and to false by an error callback; an
     * error does not clear mDynamicImg.
     */
    private boolean isLoadSuccess = false;
    private String TAG = "NetImageCacheManager";
    private NetImagePresenter mImgPresenter;
    private DynamicImg mDynamicImg;
    /**
     * Tags for which at least one non-empty URL has been submitted to ImageLoader; entries are
     * added whether or not the load succeeds and are never removed.
     */
    private HashSet<String> mCacheSet = new HashSet<>();

    /**
     * Receives the configuration result forwarded by NetImagePresenter; objects that are not
     * DynamicImg are ignored.
     */
    class ImageCallBack implements IBasePagerCallbackPresenter {
        @Override
        public boolean callbackResult(Object useCase) {
            if (useCase != null && useCase instanceof DynamicImg) {
                isLoadSuccess = true;
                PushLogUtils.i(TAG, "本地圖片請求成功");
                mDynamicImg = (DynamicImg) useCase;
                // Starts loading every configured URL only after mDynamicImg is set, because
                // parseImg reads its URLs from that field.
                parseImg();
            }
            // NetImagePresenter ignores this return value.
            return false;
        }

        @Override
        public void callBackError(int errorType, String msg) {
            PushLogUtils.i(TAG, "本地緩存請求失敗code" + errorType + "msg=" + msg);
            // The previously received configuration stays in place, so the getters keep working
            // from it while isLoadImgSuccess reports false.
            isLoadSuccess = false;
        }
    }

    /**
     * 图片资源地址对应的Tag
     */

    public final static String HJ_TOP = "hj_top";
    public final static String HJ_BODY = "hj_body";
    public final static String HJ_FULL = "hj_full";
    public final static String FJ_BODY = "fj_body";
    public final static String BX_GOLD = "bx_gold";
    public final static String BX_GOLD_OPEN = "bx_gold_open";
    public final static String BX_FESTIVAL = "bx_festival";
    public final static String BX_FESTVAL_OPEN = "bx_festival_open";
    public final static String BX_SILVER = "bx_silver";
    public final static String BX_SILBER_OPEN = "bx_silber_open";
    public final static String REC_FJ_ICO = "rec_fj_ico";
    public final static String REC_HJ_BODY = "rec_hj_body";
    /**
     * Tag for the configuration's general image list; URLs cached from outside through cacheImages
     * or cacheImage(String) are tagged SELF_IMAGES instead.
     */
    public final static String IMAGES = "images";


    /**
     * Private so that instances come only from getInstance; each instance wires a fresh presenter
     * to its own callback.
     */
    private NetImageCacheManager() {
        init();
    }

    private void init() {
        mImgPresenter = new NetImagePresenter();
        mImgPresenter.setCallBack(new ImageCallBack());
        isLoadSuccess = false;
    }


    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each building a manager.
     */
    public static NetImageCacheManager getInstance() {
        if (cacheManager == null) {
            synchronized (NetImageCacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new NetImageCacheManager();
                }
            }
        }
        return cacheManager;
    }

    /***
     * 请求动态图片配置并缓存到本地
     *
     * @param context
     */
    public void cacheImage(Context context) {
        // Only starts the request; the result arrives later through ImageCallBack, and until then
        // every getter returns null.
        if (mImgPresenter != null) {
            mImgPresenter.loadImage();
        }
    }

    public DynamicImg getDynamicImg() {
        return mDynamicImg;
    }

    public boolean isLoadImgSuccess() {
        // True only after a success callback that has not been followed by an error callback.
        return isLoadSuccess && mDynamicImg != null;
    }

    /**
     * Returns null both before any configuration has arrived and when the top image is not yet in
     * the disk cache.
     */
    public Bitmap getHJ_Top() {
        if (checkNUll(HJ_TOP)) {
            return null;
        }
        String HJ_TOP_uri = mDynamicImg.getHj_top();
        return getImgBitmap(HJ_TOP_uri, HJ_TOP);
    }

    /**
     * The referent itself may be null when decoding fails, so callers must check both the
     * reference and get().
     */
    public SoftReference<Bitmap> getHJ_Top_Ref() {
        if (checkNUll(HJ_TOP)) {
            return null;
        }
        String HJ_TOP_uri = mDynamicImg.getHj_top();
        return new SoftReference<>(getImgBitmap(HJ_TOP_uri, HJ_TOP));
    }

    public void getHJ_Top(ImageView img) {
        if (checkNUll(HJ_TOP)) {
            return;
        }
        String HJ_TOP_uri = mDynamicImg.getHj_top();
        // Reads the URL from the configuration and decodes the cached file in a single call.
        Bitmap bitmap = getHJ_Top();
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        } else {
            // The image is not decodable from the disk cache, so ImageLoader fetches and shows it
            // asynchronously.
            ImageLoader.getInstance().displayImage(HJ_TOP_uri, img);
        }
    }

    /**
     * All-or-nothing frame sequence: if any single frame is not cached, the whole result is null.
     */
    public Bitmap[] getHJ_body() {
        if (checkNUll(HJ_BODY)) {
            return null;
        }
        String[] uris = mDynamicImg.getHj_body();
        return getImgBitmaps(uris, HJ_BODY);
    }

    /**
     * 获取全屏动画
     *
     * @return
     */
    public Bitmap[] getHj_full() {
        if (checkNUll(HJ_BODY)) {
            return null;
        }
        String[] uris = mDynamicImg.getHj_full();
        return getImgBitmaps(uris, HJ_FULL);
    }

    public SoftReference<Bitmap[]> getHJ_body_Ref() {
        if (checkNUll(HJ_BODY)) {
            return null;
        }
        String[] uris = mDynamicImg.getHj_body();
        return new SoftReference<>(getImgBitmaps(uris, HJ_BODY));
    }

    public SoftReference<Bitmap[]> getHj_full_Ref() {
        if (checkNUll(HJ_BODY)) {
            return null;
        }
        String[] uris = mDynamicImg.getHj_full();
        return new SoftReference<>(getImgBitmaps(uris, HJ_FULL));
    }


    public Bitmap[] getFj_body() {
        if (checkNUll(FJ_BODY)) {
            return null;
        }
        String[] uris = mDynamicImg.getFj_body();
        return getImgBitmaps(uris, HJ_FULL);//使用全屏图片
    }

    public SoftReference<Bitmap[]> getFj_body_Ref() {
        if (checkNUll(FJ_BODY)) {
            return null;
        }
        String[] uris = mDynamicImg.getFj_body();
        return new SoftReference<>(getImgBitmaps(uris, HJ_FULL));
    }

    /**
     * 获取gold礼物爆炸图
     *
     * @return
     */
    public Bitmap getBx_gold() {
        if (checkNUll(BX_GOLD)) {
            return null;
        }
        String rui = mDynamicImg.getBx_gold();
        return getImgBitmap(rui, BX_GOLD);
    }

    /**
     * 加载金牌爆炸图
     *
     * @param img
     */
    public void getBx_gold(ImageView img) {
        if (checkNUll(BX_GOLD)) {
            return;
        }
        String uri = mDynamicImg.getBx_gold();
        Bitmap result = getBx_gold();
        if (result != null) {
            img.setImageBitmap(result);
        } else {
            ImageLoader.getInstance().displayImage(uri, img);
        }
    }


    public Bitmap getBx_gold_open() {
        // The tag passed to checkNUll and getImgBitmap appears only in log messages and does not
        // select the image.
        if (checkNUll(BX_GOLD_OPEN)) {
            return null;
        }
        String rui = mDynamicImg.getBx_gold_open();
        return getImgBitmap(rui, BX_GOLD_OPEN);
    }


    public void getBx_gold_open(ImageView img) {
        if (checkNUll(BX_GOLD_OPEN)) {
            return;
        }
        String uri = mDynamicImg.getBx_gold_open();
        Bitmap result = getBx_gold_open();
        if (result != null) {
            img.setImageBitmap(result);
        } else {
            ImageLoader.getInstance().displayImage(uri, img);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////银牌///////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Bitmap getBx_silver() {
        if (checkNUll(BX_SILVER)) {
            return null;
        }
        String rui = mDynamicImg.getBx_silver();
        return getImgBitmap(rui, BX_SILVER);
    }

    /**
     * 加载银牌图
     *
     * @param img
     */
    public void getBx_silver(ImageView img) {
        if (checkNUll(BX_SILVER)) {
            return;
        }
        String uri = mDynamicImg.getBx_silver();
        Bitmap result = getBx_silver();
        if (result != null) {
            img.setImageBitmap(result);
        } else {
            ImageLoader.getInstance().displayImage(uri, img);
        }

    }


    public Bitmap getBx_silber_open() {
        if (checkNUll(BX_GOLD_OPEN)) {
            return null;
        }
        String rui = mDynamicImg.getBx_silver_open();
        return getImgBitmap(rui, BX_SILBER_OPEN);
    }


    public void getBx_silber_open(ImageView img) {
        if (checkNUll(BX_SILBER_OPEN)) {
            return;
        }
        String uri = mDynamicImg.getBx_silver_open();
        Bitmap result = getBx_silber_open();
        if (result != null) {
            img.setImageBitmap(result);
        } else {
            ImageLoader.getInstance().displayImage(uri, img);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////热元歌///////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Bitmap getRec_fj_icon() {
        // The tag string here is used only for logging, so its spelling has no effect on the
        // lookup.
        if (checkNUll("Rec_fj_icon")) {
            return null;
        }
        String rui = mDynamicImg.getRec_fj_ico();
        return getImgBitmap(rui, "rec_fj_icon");
    }

    /**
     * 热元歌图标加载
     *
     * @param img
     */
    public void getRec_fj_icon(ImageView img) {
        if (checkNUll("Rec_fj_icon")) {
            return;
        }
        String uri = mDynamicImg.getRec_fj_ico();
        Bitmap result = getRec_fj_icon();
        if (result != null) {
            img.setImageBitmap(result);
        } else {
            ImageLoader.getInstance().displayImage(uri, img);
        }

    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////节日BX///////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Bitmap getBx_festival() {
        if (checkNUll(BX_FESTIVAL)) {
            return null;
        }
        String rui = mDynamicImg.getBx_festival();
        return getImgBitmap(rui, BX_FESTIVAL);
    }

    public Bitmap getBx_festival_open() {
        if (checkNUll(BX_FESTVAL_OPEN)) {
            return null;
        }
        String rui = mDynamicImg.getBx_festival_open();
        return getImgBitmap(rui, BX_FESTVAL_OPEN);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////热元歌帧///////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public Bitmap[] getRec_hj_body() {
        if (checkNUll(REC_HJ_BODY)) {
            return null;
        }
        String uris[] = mDynamicImg.getRec_hj_body();
        return getImgBitmaps(uris, REC_HJ_BODY);
    }



    /**
     * Delegates scaling of an already decoded bitmap to GiftDecodeUtil with the given target width
     * and height.
     */
    public Bitmap compressImg(Bitmap source,int pw,int ph) {
        return GiftDecodeUtil.compressImg2(source, pw, ph);
    }

    // ===================================================================================
    // ===========================================个人中心
    // ===================================================================================
    public Bitmap getBitmapByUrl(String url) {
        // Works for any URL, not only those in the configuration, and does not need mDynamicImg;
        // it returns null unless the file is already in the disk cache.
        Loger.d("url=---" + url);
        return getImgBitmap(url, IMAGES);
    }

    public SoftReference<Bitmap> getBitmapSoftRefByUrl(String url) {
        Loger.d("url=---" + url);
        // The wrapped bitmap is null when the URL is not cached.
        return new SoftReference<Bitmap>(getImgBitmap(url, IMAGES));
    }


    /**
     * Records SELF_IMAGES in mCacheSet if at least one URL is non-empty, then starts a load for
     * each URL.
     */
    public void cacheImages(String[] images) {
        cacheLocalImgs(images, SELF_IMAGES);
    }

    public void cacheImage(String url) {
        cacheLocalImg(url, SELF_IMAGES);
    }


////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////local 通用的工具类///////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取本地缓存
     *
     * @param uri
     * @return
     */
    private String getDiskCachePath(String uri) {
        // An empty string, rather than null, signals failure; getImgBitmap tests it with
        // TextUtils.isEmpty.
        String path = "";
        if (TextUtils.isEmpty(uri)) {
            PushLogUtils.i(TAG, "获取本地图片失败uri为空了");
            return path;
        }
        // Looks the URL up in ImageLoader's disk cache; the file can be absent or already deleted,
        // which the next check covers.
        File file = ImageLoader.getInstance().getDiskCache()
                .get(uri);
        if (file == null || !file.exists()) {
            PushLogUtils.i(TAG, "获取本地图片失败,图片不存在");
            return path;
        }
        path = file.getAbsolutePath();
        PushLogUtils.i(TAG, "获取本地图片成功:" + path);
        return path;
    }

    /**
     * 开始解析图片
     */
    private void parseImg() {
        // Called only from the success callback after mDynamicImg has been assigned.
        if (mDynamicImg == null) {
            return;
        }
        String HJ_TOP_uri = mDynamicImg.getHj_top();
        String[] HJ_BODY_uri = mDynamicImg.getHj_body();
        String[] HJ_FULL_uri = mDynamicImg.getHj_full();
        String[] FJ_BODY_uri = mDynamicImg.getFj_body();
        String BX_GOLD_uri = mDynamicImg.getBx_gold();
        String BX_GOLD_OPEN_uri = mDynamicImg.getBx_gold_open();
        String BX_SlIVER_uri = mDynamicImg.getBx_silver();
        String BX_SILVER_OPEN_uri = mDynamicImg.getBx_silver_open();
        String BX_FESTIVAL_uri = mDynamicImg.getBx_festival();
        String BX_FESTIVAL_OPEN_uri = mDynamicImg.getBx_festival_open();
        String REC_FJ_ICO_uri = mDynamicImg.getRec_fj_ico();
        String REC_HJ_BODY_uri[] = mDynamicImg.getRec_hj_body();
        String[] IMAGES_uris = mDynamicImg.getImages();
        // Each call returns at once and the loads run asynchronously, so the loads may finish in
        // any order.
        cacheLocalImg(HJ_TOP_uri, HJ_TOP);
        cacheLocalImgs(HJ_BODY_uri, HJ_BODY);
        cacheLocalImgs(HJ_FULL_uri, HJ_FULL);
        cacheLocalImgs(FJ_BODY_uri, FJ_BODY);
        cacheLocalImg(BX_GOLD_uri, BX_GOLD);
        cacheLocalImg(BX_GOLD_OPEN_uri, BX_GOLD_OPEN);
        cacheLocalImg(BX_SlIVER_uri, BX_SILVER);
        cacheLocalImg(REC_FJ_ICO_uri, REC_FJ_ICO);
        cacheLocalImg(BX_SILVER_OPEN_uri, BX_SILBER_OPEN);
        cacheLocalImgs(REC_HJ_BODY_uri, REC_HJ_BODY);
        cacheLocalImg(BX_FESTIVAL_uri, BX_FESTIVAL);
        cacheLocalImg(BX_FESTIVAL_OPEN_uri, BX_FESTVAL_OPEN);
        cacheLocalImg(BX_FESTIVAL_OPEN_uri, BX_FESTVAL_OPEN);

        // Empty or null URL lists are skipped inside cacheLocalImgs after a log message.
        cacheLocalImgs(IMAGES_uris, IMAGES);
    }

    /**
     * A true result means that a load was requested for the tag, not that the image was stored
     * successfully.
     */
    public boolean checkExist(String flag) {
        return mCacheSet.contains(flag);
    }

    private void cacheLocalImgs(String[] rul, String tag) {
        // A null or empty list adds nothing to mCacheSet.
        if (rul == null || rul.length <= 0) {
            PushLogUtils.i(TAG, "本地緩存失败urls为空" + tag);
            return;
        }
        for (int i = 0; i < rul.length; i++) {
            cacheLocalImg(rul[i], tag);
        }
    }

    /**
     * 缓存单张图片到本地
     */
    private void cacheLocalImg(final String rul, final String tag) {
        // Empty or null URLs are skipped, and their tag is not recorded.
        if (TextUtils.isEmpty(rul)) {
            PushLogUtils.i(TAG, "本地緩存失败url为空" + tag);
            return;
        }
        // The tag is recorded before the asynchronous load, so checkExist already returns true
        // while the load is still running or after it has failed.
        mCacheSet.add(tag);
        // The listener only logs, and the loaded bitmap is dropped; the getters later read the
        // file from ImageLoader's disk cache instead.
        ImageLoader.getInstance().loadImage(rul, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                PushLogUtils.i(TAG, "onLoadingFailed本地緩存失败:" + s);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                PushLogUtils.i(TAG, "onLoadingComplete本地緩存成功:" + s);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                PushLogUtils.i(TAG, "onLoadingCancelled本地緩存失败:" + s);
            }
        });
    }

    /**
     * 动画资源文件解码
     *
     * @param uri 获取图片地址 TAG log
     * @return
     */
    private Bitmap getImgBitmap(String uri, String tag) {
        Bitmap mBitmap = null;
        String filePath = getDiskCachePath(uri);
        if (TextUtils.isEmpty(filePath)) {
            PushLogUtils.i(TAG, tag + "获取本地图片失败filePathg==null");
            return mBitmap;
        }
        try {
            // BitmapFactory.decodeFile returns null for a file it cannot decode, so callers get
            // null in that case too.
            mBitmap = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError e) {
            mBitmap = null;
            PushLogUtils.i(TAG, tag + "获取本地图片失败OutOfMemoryError");
            return mBitmap;
        } catch (Exception | Error e) {
            PushLogUtils.i(TAG, tag + "获取本地图片失败");
            return mBitmap;
        }
        return mBitmap;
    }

    /**
     * 解码序列帧
     *
     * @param rusl
     */
    private Bitmap[] getImgBitmaps(String rusl[], String tag) {
        // A null or empty URL array gives null, not an empty array.
        if (rusl == null || rusl.length <= 0) {
            PushLogUtils.i(TAG, tag + "为null了，无法获取到图片");
            return null;
        }
        Bitmap[] bitmaps = new Bitmap[rusl.length];
        Bitmap bitmap;
        for (int i = 0; i < rusl.length; i++) {
            bitmap = getImgBitmap(rusl[i], tag);
            // A single missing frame discards all frames decoded so far. For example, with three
            // URLs where the second is not cached, the first bitmap is dropped and null is
            // returned.
            if (bitmap == null) {
                PushLogUtils.i(TAG, rusl[i] + "无法获取到图片");
                bitmaps = null;
                return bitmaps;
            }
            bitmaps[i] = bitmap;
        }
        return bitmaps;
    }

    /**
     * 检查空的通用方法
     *
     * @param tag
     * @return
     */
    private boolean checkNUll(String tag) {
        // Every getter that reads the configuration calls this first; it returns true when no
        // configuration has arrived yet, and the getter then returns null.
        if (mDynamicImg == null) {
            PushLogUtils.i(TAG, tag + "获取本地图片失败mDynamicImg==null");
            return true;
        }
        return false;
    }
}
