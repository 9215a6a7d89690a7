package com.mireto.telecast.presentation.presenter.play;

import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;

/**
 * 弹幕发送成功后的回掉
 */
public interface ISentMessageCallBack {

    /**
     * 弹幕发送成功后的回掉
     * 
     * @param gift
     * @param giftCount
     */
    public void onSentMessage(GiftBean gift, int giftCount);
}
