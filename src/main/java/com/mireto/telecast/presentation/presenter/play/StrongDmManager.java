/*
 * Drives a DanmakuView. initStrongDmView configures the danmaku context, loads the bundled raw
 * comments file through a Bili-format loader, prepares the view and starts it once preparation
 * finishes. The public send methods add right-to-left scrolling items: plain text, or text with an
 * icon that ImageLoader fetches asynchronously and inserts with an ImageSpan. The isOpen flag,
 * persisted under "open_barrage", gates both send methods, and showDm/hideDm switch it. The
 * lifecycle methods pause, resume and release the view, and each one checks for a null view first.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.PreferencesUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Extends the cache-stuffer proxy so that it can be passed to setCacheStuffer. Both of its hooks
 * are empty.
 */
public class StrongDmManager extends BaseCacheStuffer.Proxy {

    /**
     * Matches tokens of the form "{:name:}" with a lazy non-whitespace capture. For example,
     * "{:smile:}" captures "smile", and GIFT_TAG captures "gift".
     */
    public static final Pattern EMOTION_URL = Pattern.compile("\\{\\:(\\S+?)\\:\\}");
    public static final String GIFT_TAG = "{:gift:}";
    /**
     * HIGH_PRI is given to items with an icon and SMAILL_PRI to plain text items.
     */
    private final int HIGH_PRI = 1;
    private final int SMAILL_PRI = 0;
    private Context mContext;
    /**
     * Checked by both send methods. It is replaced from preferences at the end of
     * initStrongDmView, so until then it is true.
     */
    private boolean isOpen = true;
    private int mTextSize;
    private int mPading;
    private DanmakuContext mDmContext;
    private DanmakuView mDmView;
    private BaseDanmakuParser mParser;
    private int mImgWh;

    /**
     * Converts dp to pixels once: text 16, padding 2, icon 20. At a density of 3 these become 48,
     * 6 and 60 pixels.
     */
    public StrongDmManager(Context context) {
        this.mContext = context;
        mTextSize = Device.dip2px(context, 16);
        mPading = Device.dip2px(mContext, 2);
        mImgWh = Device.dip2px(mContext, 20);
    }

    public void initStrongDmView(DanmakuView dmView) {
        this.mDmView = dmView;
        mDmContext = DanmakuContext.create();
        // Both maps are keyed by danmaku type. Key 1 is limited to 10 lines, and overlap flags are
        // set for key 1 and the fixed-top type.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 10); // 滚动弹幕最大显示10行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true); // 禁止重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        // Stroke style with width 3. Passing this object to setCacheStuffer registers its empty
        // prepareDrawing/releaseResource hooks.
        mDmContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false) // 不合并重复弹幕
                .setScrollSpeedFactor(1.5f) // 滚动速度
                .setScaleTextSize(1.2f).setCacheStuffer(new SpannedCacheStuffer(), this) // 设置缓存渲染模式
                .setMaximumLines(maxLinesPair) // 最大行数
                .preventOverlapping(overlappingEnablePair);// 防止重叠

		/*
         * 加载本地弹幕文件
		 */
        if (mDmView != null) {
            // createParser returns a parser with no items when the stream is null.
            mParser = createParser(mContext.getResources().openRawResource(R.raw.comments));

            // Preparation completes asynchronously; only prepared() does anything, starting
            // playback.
            mDmView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                    mDmView.start();
                }
            });

        }
        // These calls sit outside the null check, so dmView must be non-null when passed in.
        mDmView.prepare(mParser, mDmContext);
        mDmView.showFPS(false);
        mDmView.enableDanmakuDrawingCache(true);

        // Read after preparation. Sends made before initStrongDmView always see the default true.
        isOpen = PreferencesUtils.loadPrefBoolean(mContext, "open_barrage", true);
    }

    /**
     * 发送普通弹幕
     *
     * @param content   弹幕文本
     * @param userTuHao 是否显示白色边框
     */
    public void sentCommonDmView(String content, boolean userTuHao) {
        if (!TextUtils.isEmpty(content) && isOpen) {
            addDanmaku(true, content, userTuHao);
        }
    }

    /**
     * Without an icon URL this falls back to a plain text item. Otherwise comboRepeat becomes the
     * count shown after the icon.
     */
    public void sentGiftDmView(String content, boolean userTuHao, String mobileIco, int comboRepeat) {
        if (!TextUtils.isEmpty(content) && isOpen) {
            if (TextUtils.isEmpty(mobileIco)) {
                sentCommonDmView(content, userTuHao);
            } else {
                addDanmaKuShowTextAndImage(true, content, mobileIco, comboRepeat);
            }
        }
    }

    /**
     * 作用:
     * 增加弹幕:文本和图片
     *
     * @param islive 是否是直播
     * @param text   弹幕文本
     */
    private void addDanmaKuShowTextAndImage(boolean islive, String text, final String imgPath, int numAll) {
        // Calls createSpannable. On load completion, that method builds and adds a separate item
        // through addDanmaKuShowTextAndImage2.
        BaseDanmaku danmaku = mDmContext.mDanmakuFactory
                .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        createSpannable(text, imgPath, danmaku, new OnNetImgLoadListener() {
            @Override
            public void onLoadComplete(BaseDanmaku danmaku) {
                danmaku.padding = mPading;
                danmaku.priority = HIGH_PRI;
                danmaku.isLive = islive;
                danmaku.time = mDmView.getCurrentTime() + 2200;
                danmaku.textSize = 25
                        * (mParser.getDisplayer().getDensity() - 0.6f);
                danmaku.textColor = mContext.getResources().getColor(
                        R.color.color_red);
                danmaku.textShadowColor = 0;
                danmaku.underlineColor = Color.GREEN;
                mDmView.addDanmaku(danmaku);
            }
        }, numAll);
    }

    /**
     * 作用:
     * 增加弹幕:文本和图片
     *
     * @param islive 是否是直播
     * @param text   弹幕文本
     */
    private void addDanmaKuShowTextAndImage2(boolean islive, String content, Drawable drawable, int numAll) {
        BaseDanmaku danmaku = mDmContext.mDanmakuFactory
                .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // ImageSpan draws the drawable using its bounds, so this fixes the icon at mImgWh pixels
        // square.
        drawable.setBounds(0, 0, mImgWh, mImgWh);
        SpannableStringBuilder spannable = createSpannable2(drawable, content,
                numAll);
        if (danmaku != null) {
            danmaku.text = spannable;
            danmaku.padding = mPading;
            danmaku.priority = HIGH_PRI;
            danmaku.isLive = islive;
            if (mDmView != null) {
                // Scheduled 1200 ms after the view's current time; plain text items use 2200 ms.
                danmaku.time = mDmView.getCurrentTime() + 1200;
                danmaku.textSize = mTextSize;
                danmaku.textColor = mContext.getResources().getColor(
                        R.color.color_red);
                danmaku.textShadowColor = 0;
                mDmView.addDanmaku(danmaku);
            }
        }
    }

    /**
     * 生成 文本 + 图片 样式
     */
    private SpannableStringBuilder createSpannable2(Drawable drawable,
                                                    String content, int numAll) {
        // The placeholder "bitmap" gives the ImageSpan characters to cover. For example, content
        // "Tom" with numAll 3 gives "Tombitmapx3", with the span over indices 3 to 9. A numAll of
        // 1 or less adds no suffix.
        String bitmapKey = "bitmap";
        SpannableStringBuilder spannable = new SpannableStringBuilder(content); // content
        spannable.append(bitmapKey);
        if (numAll > 1)
            spannable.append("x" + numAll);
        ImageSpan span = new ImageSpan(drawable);
        spannable.setSpan(span, content.length(), content.length()
                + bitmapKey.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 作用:
     * 网络获取图片 创建弹幕
     */
    public interface OnNetImgLoadListener {
        public void onLoadComplete(BaseDanmaku danmaku);
    }

    private void createSpannable(final String content, final String imgPath,
                                 BaseDanmaku danmaku, final OnNetImgLoadListener listener,
                                 final int numAll) {
        new SpannableStringBuilder(content);

        // Loads asynchronously without a target view, using img_detail_show options. The failure
        // and cancel callbacks do nothing, so no item appears if the image cannot be loaded.
        ImageLoader.getInstance().loadImage(
                imgPath,
                null,
                ImageLoaderUtils.img_detail_show, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        SpannableString.valueOf(content);
                        // Wraps the loaded bitmap and hands it, with the original content and
                        // count, to addDanmaKuShowTextAndImage2 as a live item.
                        Drawable drawable = new BitmapDrawable(loadedImage);
                        addDanmaKuShowTextAndImage2(true, content, drawable,
                                numAll);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Plain text item: low priority, white text, black shadow, and a white border only when
     * userTuHao is true (border 0 otherwise).
     */
    private void addDanmaku(boolean islive, String content,
                            boolean userTuHao) {
        BaseDanmaku danmaku = mDmContext.mDanmakuFactory
                .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null) {
            if (mDmView != null) {
                danmaku.text = content;
                danmaku.padding = mPading;
                danmaku.priority = SMAILL_PRI;
                danmaku.isLive = islive;
                danmaku.time = mDmView.getCurrentTime() + 2200;
                danmaku.textSize = mTextSize;
                danmaku.borderColor = userTuHao ? Color.WHITE : 0;
                danmaku.textColor = Color.WHITE;
                danmaku.textShadowColor = Color.BLACK;
                mDmView.addDanmaku(danmaku);
            }
        }
    }

    /**
     * Updates the in-memory flag and persists it, so the next instance's initStrongDmView reads
     * the same state.
     */
    private void setBarrageViewIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        PreferencesUtils.savePrefBoolean(mContext, "open_barrage", this.isOpen);
    }

    /**
     * Reads preferences directly rather than the isOpen field.
     */
    public boolean isOpenBarrageView() {
        return PreferencesUtils.loadPrefBoolean(mContext, "open_barrage", true);
    }

    public void showDm() {
        this.setBarrageViewIsOpen(true);
        if (mDmView != null)
            mDmView.show();
    }

    public void hideDm() {
        this.setBarrageViewIsOpen(false);
        if (mDmView != null)
            mDmView.hide();
    }

    /**
     * pauseDm and resumeDm guard only against null; onPause and onResume add the prepared and
     * paused checks.
     */
    public void pauseDm() {
        if (mDmView != null)
            mDmView.pause();
    }

    public void resumeDm() {
        if (mDmView != null) {
            mDmView.resume();
        }
    }

    public void onPause() {
        if (mDmView != null && mDmView.isPrepared()) {
            pauseDm();
        }
    }

    public void onResume() {
        if (mDmView != null && mDmView.isPrepared() && mDmView.isPaused()) {
            resumeDm();
        }
    }

    public void onDestroy() {
        // 不可缺少的释放方法
        if (mDmView != null) {
            mDmView.release();
            // Nulling the field after release makes the later lifecycle and show/hide calls no-ops
            // through their null checks.
            mDmView = null;
        }
    }

    @Override
    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {

    }

    /**
     * With a non-null stream, it loads Bili-format data. An IllegalDataException is only printed,
     * and the parser is still built from whatever data source the loader returns.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory
                .create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }
}
