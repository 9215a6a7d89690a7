// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves here: a plain
// renderer stand-in that keeps and reports what it is given, with only the members the app calls.
// The view draws nothing; it keeps every danmaku it is given in order and reports its state.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final List<BaseDanmaku> mDanmakus = new ArrayList<BaseDanmaku>();
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private long mStartTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (parser != null && parser.getDisplayer() == null) {
            final float density = getResources().getDisplayMetrics().density;
            parser.setDisplayer(new IDisplayer() {
                @Override
                public float getDensity() {
                    return density;
                }
            });
        }
        // Only flags prepared and calls back here; the library first parses the danmakus.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Wall-clock time since start here, not the library's draw timer.
     */
    public long getCurrentTime() {
        return mStarted ? System.currentTimeMillis() - mStartTime : 0;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        mDanmakus.add(danmaku);
        if (mCallback != null) {
            // Reported shown at once here; the library reports it when it is drawn.
            mCallback.danmakuShown(danmaku);
        }
    }

    public List<BaseDanmaku> getDanmakus() {
        return mDanmakus;
    }

    /**
     * show and hide change the view's visibility here; the library's only show or hide the
     * danmakus.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void release() {
        mPrepared = false;
        mStarted = false;
        mDanmakus.clear();
    }
}
