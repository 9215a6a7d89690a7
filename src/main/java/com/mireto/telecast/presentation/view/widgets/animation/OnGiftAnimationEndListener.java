/*
 * Callback told when a gift animation finishes, receiving the message the animation was played
 * for.
 */
package com.mireto.telecast.presentation.view.widgets.animation;

import com.mireto.telecast.presentation.model.dto.MessDto;

/**
 * 礼物动画播放结束
 * 
 */
public interface OnGiftAnimationEndListener {
    public static int ANIM_ROCKET_ID = 8014;

    public void giftAnimationEnd(MessDto messDto);
}
