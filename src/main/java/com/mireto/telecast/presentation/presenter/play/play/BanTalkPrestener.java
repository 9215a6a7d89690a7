/*
 * Thin entry point for banning a user from talking in a room; it passes each request straight to a
 * BanTalkBiz that is created together with the presenter.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.telecast.presentation.model.business.play.BanTalkBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 禁言实体管理者
 *
 */
public class BanTalkPrestener extends BaseLoadListener {
    private BanTalkBiz mBanTalkBiz = new BanTalkBiz();

    /**
     * 禁言
     *
     * @param forbid_user_id－被禁言用户id
     * @param room_id－被禁言房间id
     * @param expire－小时,永久为-1
     * @param loadListener
     */
    public void banTalk(String forbid_user_id, String room_id, int expire, IBasePagerCallbackPresenter loadListener) {
        // The listener is supplied with each call rather than stored, so each request reports to
        // its own receiver.
        mBanTalkBiz.banTalk(forbid_user_id, room_id, expire, loadListener);
    }
}
