/*
 * Callback contract for gestures on a video view: a click, forward and backward seek offsets, and
 * volume and brightness changes reported as percentages.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.inter;

public interface IVideoOperateListener {
    void onClick();

    void onForward(float offset);

    void onBackward(float offset);

    void onVoiceUp(float volumePercent);

    void onVoiceDown(float volumePercent);

    void onLightDown(float brightnessPercent);

    void onLightUp(float brightnessPercent);
}
