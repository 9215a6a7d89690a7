// Stand-in for the screen-capture RTMP pusher of the streaming SDK (com.mediamaster.pushapi.Pusher),
// which no registry serves. It captures and encodes nothing: it takes the push URL and the stream
// settings, checks them, and reports the push's life through PusherEventListener on the main
// thread (start, stop, reconnect, private mode).
package com.mediamaster.pushapi;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import com.mediamaster.pushflip.PusherEventListener;

public class Pusher {

    public static final int EVENT_STARTED = 1;
    public static final int EVENT_RECONNECTING = 2;
    public static final int EVENT_RECONNECTED = 3;
    public static final int EVENT_STOPPED = 4;
    public static final int EVENT_SERVER_ERROR = 19901;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PusherEventListener mListener;
    private String mUrl;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPrivateMode;
    private boolean mControlFrameRate;

    public static String getVersion() {
        return "standin-1.0";
    }

    public static String getNativeVersion() {
        return "standin-native-1.0";
    }

    public void regListener(PusherEventListener listener) {
        mListener = listener;
    }

    public void setControlFrameRate(boolean control) {
        mControlFrameRate = control;
    }

    /**
     * Accepts an rtmp:// URL with a host and positive sizes and bitrate; anything else is refused.
     */
    public boolean prepare(Context context, String url, String roomId, String key, int width, int height,
                           int bitrate, int orientation, MediaProjection projection) {
        mPrepared = url != null && url.startsWith("rtmp://") && url.length() > "rtmp://".length()
                && width > 0 && height > 0 && bitrate > 0;
        if (mPrepared) {
            mUrl = url;
        }
        return mPrepared;
    }

    public void start() {
        if (!mPrepared || mStarted) {
            post(EVENT_SERVER_ERROR);
            return;
        }
        mStarted = true;
        post(EVENT_STARTED);
    }

    public void stop() {
        if (mStarted) {
            mStarted = false;
            post(EVENT_STOPPED);
        }
    }

    /**
     * Switches the push to a new URL: reconnecting, then reconnected, or a server error for a bad
     * URL.
     */
    public void reconnect(String url) {
        post(EVENT_RECONNECTING);
        if (url != null && url.startsWith("rtmp://")) {
            mUrl = url;
            mStarted = true;
            post(EVENT_RECONNECTED);
        } else {
            post(EVENT_SERVER_ERROR);
        }
    }

    public void setPrivateMode(boolean privateMode) {
        mPrivateMode = privateMode;
    }

    private void post(final int event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.OnNofityEvent(event);
                }
            }
        });
    }
}
