/*
 * Forwards requests for the personal-broadcast message list to its business object, passing user
 * credentials and paging values along with the callback that receives the loaded list.
 */
package com.mireto.telecast.presentation.presenter.mymessage;

import com.mireto.telecast.presentation.model.business.mymessage.ActhorMessageBiz;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;

/**
 * 我的消息 --> 个播消息
 * @ClassName: ActhorMessagePresenter
 */
public class ActhorMessagePresenter {
    private ActhorMessageBiz messageBiz;
    public ActhorMessagePresenter() {
        messageBiz = new ActhorMessageBiz();
    }

    /**
     * @Title: getActhorMsgData
     * @Description: 拉取个播消息
     */
    public void getActhorMsgData(String userId, String userVerify, int page, int pagesize, final ReschargeRecordPresenter.LoadRescharListInterface callbank) {
        // The business method takes the callback before page and pagesize, so the arguments are
        // reordered here.
        messageBiz.getActhorMsgDataBiz(userId, userVerify, callbank, page, pagesize);
    }
}
