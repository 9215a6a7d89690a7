/*
 * Adds event reporting on top of VideoView's system MediaPlayer. play announces loading and lets
 * the base class open the address. The base then calls onPlayerCreated, where this class attaches
 * its listeners before preparation. It calls onOpenError when the address cannot be set. Because
 * the base start and pause report nothing, playOrPause sends onPlay and onPause itself.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.element;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.mireto.telecast.presentation.view.widgets.myvideo.inter.IVideoPlayListener;

/**
 * The system-decoder player of the room: plays an address and tells its IVideoPlayListener when it
 * loads, plays, pauses, buffers, ends or fails.
 */
public class CustomVideoView extends VideoView {

    private IVideoPlayListener mListener;
    /**
     * Stored only so playOrPause can replay with the same arguments.
     */
    private int mType;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayListener(IVideoPlayListener listener) {
        mListener = listener;
    }

    public void setWidthAndHeight(float width, float height) {
        // Unlike the ijk view, the size is applied even when unchanged, and fractions are
        // truncated.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = (int) width;
            lp.height = (int) height;
            setLayoutParams(lp);
        }
    }

    public void play(String url, int type) {
        mType = type;
        if (mListener != null) {
            mListener.onLoading();
        }
        openVideo(url);
    }

    @Override
    protected void onPlayerCreated(MediaPlayer mp) {
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The base class never sets this flag, so without it start, pause, seekTo and the
                // getters would do nothing.
                mPrepared = true;
                mp.start();
                if (mListener != null) {
                    mListener.onPlay();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onPlayCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    mListener.onError(what);
                }
                // Returning true marks the error as handled, which keeps MediaPlayer from also
                // calling the completion listener.
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mListener != null) {
                    // Only buffering start and end are reported; this player sends no
                    // rendering-start event.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mListener.onBlock(true);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mListener.onBlock(false);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onOpenError() {
        if (mListener != null) {
            // Open failures report the fixed code 100 rather than a code from the player.
            mListener.onError(100);
        }
    }

    public void playOrPause() {
        if (isPlaying()) {
            pause();
            if (mListener != null) {
                mListener.onPause();
            }
        } else if (mPrepared) {
            start();
            if (mListener != null) {
                mListener.onPlay();
            }
        } else if (mPath != null) {
            // The player is neither playing nor prepared, as after stopPlayback or a failed open,
            // so the last address is opened again.
            play(mPath, mType);
        }
    }
}
