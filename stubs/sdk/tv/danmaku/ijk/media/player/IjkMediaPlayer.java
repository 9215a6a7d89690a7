// Stand-in for the ijkplayer SDK (tv.danmaku.ijk.media.player), which no registry serves. It decodes
// nothing: it walks through the player states (data source, prepare, start, pause, stop, release),
// reports them to the listeners on the main thread as the real player does, and keeps the options it
// is given. A data source that is not a network or file address fails to prepare with MEDIA_ERROR_IO.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_STARTED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_END = 7;
    public static final int STATE_ERROR = -1;

    private static boolean sLibrariesLoaded;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> mOptions = new HashMap<String, Long>();
    private String mDataSource;
    private int mState = STATE_IDLE;
    private long mStartedAt;
    private long mPosition;
    private SurfaceHolder mHolder;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    /**
     * Only sets a flag here; the library loads its native libraries.
     */
    public static void loadLibrariesOnce(Object libLoader) {
        sLibrariesLoaded = true;
    }

    public static void native_profileBegin(String libName) {
    }

    public static boolean isLibrariesLoaded() {
        return sLibrariesLoaded;
    }

    /**
     * Only kept in a map here; the library hands the option to the native player.
     */
    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    public Long getOption(int category, String name) {
        return mOptions.get(category + ":" + name);
    }

    public int getState() {
        return mState;
    }

    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mHolder = holder;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (mState != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
        mDataSource = path;
        mState = STATE_INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = STATE_PREPARING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_PREPARING) {
                    return;
                }
                if (!isPlayable(mDataSource)) {
                    mState = STATE_ERROR;
                    if (mOnErrorListener == null || !mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_IO, 0)) {
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
                        }
                    }
                    return;
                }
                mState = STATE_PREPARED;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    private static boolean isPlayable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String p = path.toLowerCase();
        return p.startsWith("http://") || p.startsWith("https://") || p.startsWith("rtmp://") || p.startsWith("file:")
                || p.startsWith("/");
    }

    @Override
    public void start() {
        if (mState != STATE_PREPARED && mState != STATE_PAUSED && mState != STATE_STARTED) {
            throw new IllegalStateException("start in state " + mState);
        }
        boolean first = mState == STATE_PREPARED;
        mState = STATE_STARTED;
        mStartedAt = System.currentTimeMillis();
        if (first) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mState == STATE_STARTED && mOnInfoListener != null) {
                        mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mState == STATE_STARTED) {
            mPosition = getCurrentPosition();
            mState = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        if (mState == STATE_STARTED || mState == STATE_PAUSED || mState == STATE_PREPARED || mState == STATE_PREPARING) {
            mPosition = getCurrentPosition();
            mState = STATE_STOPPED;
        }
    }

    @Override
    public void release() {
        mState = STATE_END;
        mHolder = null;
        mHandler.removeCallbacksAndMessages(null);
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public void seekTo(long msec) {
        // Moves the position at once here; the library seeks asynchronously.
        mPosition = msec;
        if (mState == STATE_STARTED) {
            mStartedAt = System.currentTimeMillis();
        }
    }

    @Override
    public long getCurrentPosition() {
        // Counted by the wall clock since start here, not from decoded frames as in the library.
        if (mState == STATE_STARTED) {
            return mPosition + System.currentTimeMillis() - mStartedAt;
        }
        return mPosition;
    }

    /** A live stream has no length. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // Always 0 here; the library gives the decoded frame size.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public long getVideoCachedDuration() {
        // These figures are always 0 here; the library reads them from the native player.
        return 0;
    }

    public long getAudioCachedDuration() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    public long getTcpSpeed() {
        return 0;
    }

    public long getBitRate() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
