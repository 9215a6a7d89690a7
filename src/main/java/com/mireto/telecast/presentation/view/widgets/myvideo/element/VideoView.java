/*
 * Owns one system MediaPlayer bound to this surface and gives subclasses hooks into its setup.
 * openVideo replaces the player, lets onPlayerCreated attach listeners, then prepares
 * asynchronously; a failed data source goes to onOpenError instead. This class never sets
 * mPrepared to true. A subclass must set it once preparation ends, or start, pause, seekTo and the
 * time getters do nothing. setVideoScale resizes the view and then notifies the size listener.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.element;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * A surface that plays one address through the system MediaPlayer and can be scaled to a given
 * size. MySizeChangeLinstener hears each change of that size.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Told after every setVideoScale call, whether or not layout params existed.
     */
    public interface MySizeChangeLinstener {
        void doMyThings();
    }

    protected MediaPlayer mMediaPlayer;
    protected SurfaceHolder mSurfaceHolder;
    protected String mPath;
    protected boolean mPrepared;
    private MySizeChangeLinstener mSizeChangeLinstener;

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
        mSizeChangeLinstener = l;
    }

    public void setVideoScale(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        if (mSizeChangeLinstener != null) {
            // Called even when there are no layout params yet, so the listener cannot assume the
            // size was applied.
            mSizeChangeLinstener.doMyThings();
        }
    }

    protected void openVideo(String path) {
        // The old player is reset and released first, so opening a new address never leaves two
        // players.
        release();
        mPath = path;
        mPrepared = false;
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
        } catch (Exception e) {
            // The new player stays assigned but unprepared, so the guarded methods ignore it until
            // the next open.
            onOpenError();
            return;
        }
        // If the surface already exists it is attached now; otherwise surfaceCreated attaches it
        // later.
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
        // Runs before prepareAsync, so a subclass's prepared listener is in place when preparation
        // finishes.
        onPlayerCreated(mMediaPlayer);
        mMediaPlayer.prepareAsync();
    }

    /** Lets a subclass attach its listeners before the player prepares. */
    protected void onPlayerCreated(MediaPlayer mp) {
    }

    protected void onOpenError() {
    }

    protected void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    public void start() {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.stop();
        }
        release();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public int getDuration() {
        // -1 and 0 mean that no duration or position is known yet.
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        // Needs no prepared check; with no player the size is 0.
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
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
        // Only the holder is forgotten; the player is not detached here.
        mSurfaceHolder = null;
    }
}
