/*
 * Adds one callback, fired when video rendering starts, to the play events.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.inter;

public interface IXVideoPlayListener extends IVideoPlayListener {
    //视频开始渲染
    void onPlayRending();
}
