/*
 * Wraps one ijkplayer instance on a surface and turns its callbacks into the listener's lifecycle
 * events. play discards any earlier player, builds a new one with its listeners and prepares it
 * asynchronously. The prepared callback sets mPrepared and starts playback. The surface and the
 * player may arrive in either order: play attaches a surface that already exists, and
 * surfaceCreated attaches to a player that already exists. start, seekTo and the time getters act
 * only once mPrepared is set, and release clears it.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import com.mireto.telecast.presentation.view.widgets.ijkplayer.Settings;
import com.mireto.telecast.presentation.view.widgets.myvideo.inter.IXVideoPlayListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The ijkplayer view of the room: plays an address, hardware or software decoded after Settings,
 * and tells its IXVideoPlayListener when it loads, plays, renders its first frame, pauses,
 * buffers, ends or fails.
 */
public class CustomIjkVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private IjkMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * May be null; every callback checks it before calling.
     */
    private IXVideoPlayListener mListener;
    private String mPath;
    /**
     * Kept with mPath so playOrPause can restart the same stream with the same arguments.
     */
    private int mType;
    private boolean mPrepared;

    public CustomIjkVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CustomIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPlayListener(IXVideoPlayListener listener) {
        mListener = listener;
    }

    public void setWidthAndHeight(float width, float height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params are written only when the truncated size differs, which avoids a relayout
        // when nothing changed; a width of 359.7 is stored as 359.
        if (lp != null && (lp.width != (int) width || lp.height != (int) height)) {
            lp.width = (int) width;
            lp.height = (int) height;
            setLayoutParams(lp);
        }
    }

    public void play(String url, int type) {
        mType = type;
        mPath = url;
        // Releases the previous player and resets mPrepared before the new one is built, so a new
        // play never leaves the old player running.
        release();
        if (mListener != null) {
            mListener.onLoading();
        }
        mMediaPlayer = new IjkMediaPlayer();
        // The mediacodec option is 1 when Settings asks for hardware decoding and 0 for software.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", Settings.isHardCodec() ? 1 : 0);
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mPrepared = true;
                // Playback begins as soon as preparation ends, so the listener hears onPlay after
                // onLoading with no further call needed.
                mp.start();
                if (mListener != null) {
                    mListener.onPlay();
                }
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    // Rendering start becomes onPlayRending, and buffering start and end become
                    // onBlock(true) and onBlock(false); other info codes are ignored.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mListener.onPlayRending();
                    } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mListener.onBlock(true);
                    } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mListener.onBlock(false);
                    }
                }
                return true;
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mListener != null) {
                    mListener.onPlayCompletion();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    mListener.onError(what);
                }
                return true;
            }
        });
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
        try {
            mMediaPlayer.setDataSource(url);
        } catch (IOException e) {
            // A bad address ends here: the player is released, the listener gets
            // MEDIA_ERROR_UNKNOWN and no preparation starts.
            release();
            if (mListener != null) {
                mListener.onError(IMediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
            return;
        }
        mMediaPlayer.prepareAsync();
    }

    public IMediaPlayer getMediaPlay() {
        return mMediaPlayer;
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Cleared even when there is no player, so start, seekTo and the getters stay inert until
        // the next preparation finishes.
        mPrepared = false;
    }

    public void start() {
        // Resumes a prepared player that is not playing and reports onPlay again, as the prepared
        // callback does.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            if (mListener != null) {
                mListener.onPlay();
            }
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (mListener != null) {
                mListener.onPause();
            }
        }
    }

    /**
     * There are three cases. A playing player pauses, and a prepared one resumes. Anything else,
     * such as after stopPlayback or a failed address, replays the last path from scratch.
     */
    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else if (mPrepared) {
            start();
        } else if (mPath != null) {
            play(mPath, mType);
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        release();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public int getDuration() {
        // -1 and 0 stand for no known duration and no known position before preparation.
        return mMediaPlayer != null && mPrepared ? (int) mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is kept and only detached; surfaceCreated reattaches it to the next surface.
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
