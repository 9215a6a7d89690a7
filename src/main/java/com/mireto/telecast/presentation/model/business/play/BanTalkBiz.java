/*
 * Sends a ban-talk request for one user in one room and turns the raw JSON reply into success or
 * error calls on an IBasePagerCallbackPresenter. One DAO with a fixed endpoint is built in the
 * constructor. Each banTalk call puts forbid_user_id, room_id and expire on it, attaches a
 * listener and starts the request. The listener parses the string reply itself and branches on its
 * code field, not on the DAO status.
 */
package com.mireto.telecast.presentation.model.business.play;

import com.alibaba.fastjson.JSONObject;
import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 发言禁言
 */
public class BanTalkBiz extends BaseLoadListener {

    /**
     * Typed as String, so the reply body stays text and is parsed by hand in onComplete.
     */
    private BazaarGetDao<String> mDao;

    public BanTalkBiz() {
        mDao = new BazaarGetDao<String>(Paths.NEWAPI + "api/manager/bantalk", String.class, 1);
    }

    public void banTalk(String forbid_user_id, String room_id, int expire, final IBasePagerCallbackPresenter callback) {
        mDao.putParams("forbid_user_id", forbid_user_id);
        mDao.putParams("room_id", room_id);
        mDao.putParams("expire", expire);
        mDao.setNoCache();
        mDao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType actionType) {
                super.onComplete(actionType);
                Loger.d("mDao.getData().toString()---" + mDao.getData().toString());
                // A reply that parses but has no code key leads to no callback at all.
                JSONObject jsonObject = JSONObject.parseObject(mDao.getData().toString());
                if (jsonObject != null && callback != null) {
                    if (jsonObject.containsKey("code")) {
                        String msg = jsonObject.getString("msg");
                        int code = jsonObject.getIntValue("code");
                        if (code == 200) {
                            callback.callbackResult(mDao.getData());
                        } else if (code == 2001) {
                            callback.callBackError(code, msg);
                        } else {
                            if (msg != null && !"".equals(msg)) {
                                callback.callBackError(code, msg);
                            } else {
                                callback.callBackError(201, "网络请求错误");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                Loger.d("---" + result.getCode());
                if (callback != null) {
                    // Failures that reach onError report the Result's own code and message.
                    callback.callBackError(result.getCode(), result.getErrmsg());
                }
            }
        });
        mDao.asyncNewAPI();
    }

}
