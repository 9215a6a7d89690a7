/*
 * Callback contract through which a player reports progress and state: loading, playing, paused,
 * completed, failed with an error code, or blocked. Progress arrives as current time, total time
 * and a percentage, and the state callbacks are meant to be mutually exclusive.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.inter;

/**
 * 比如：网络加载失败、网络断开、播放错误等等
 * 当前状态时单选,加载中就没办法播放失败也没办法播放成功、
 */
public interface IVideoPlayListener {
    /**
     * 按照进度在变化
     */
    public void onPlayProgress(int currentTime, final int totalTime, final int percent);

    /**
     * 加载缓冲中、网络断开中
     */
    public void onLoading();

    /**
     * 加载完毕，正常播放
     */
    public void onPlay();

    /**
     * 暂停
     */
    public void onPause();

    /**
     * 全屏切换，播放地址改变，视频结束、播放完成
     */
    public void onPlayCompletion();

    /**
     * 播放错误、网络请求错误、解析错误
     */
    public void onError(int error);

    public void onBlock(final boolean pauseFlag);
}
