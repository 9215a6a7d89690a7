/*
 * Wraps the leave-room and room-info business objects so callers receive their results through
 * listeners they can set at any time. Each business object gets a fixed forwarding callback at
 * construction. That callback passes results and errors to the current listener and drops them
 * while none is set. To be sure of receiving a result, set the listener before the matching load
 * call.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.play.GetRoomInfoBiz;
import com.mireto.telecast.presentation.model.business.play.LeaveRoomBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class OpereatePrestener {
    private Context mContext;
    private LeaveRoomBiz mLeaveRoomBiz;
    private GetRoomInfoBiz mRoomInfoBiz;
    private IBasePagerCallbackPresenter mLeavcallBack, mGetRoomllBack;

    /**
     * Reads mLeavcallBack at delivery time, so replacing the listener later needs no
     * re-registration with LeaveRoomBiz. Its own return value is false whatever the listener
     * returns.
     */
    private IBasePagerCallbackPresenter mLeaveRoomCallback = new IBasePagerCallbackPresenter() {
        @Override
        public boolean callbackResult(Object obj) {
            if (mLeavcallBack != null) {
                mLeavcallBack.callbackResult(obj);
            }
            return false;
        }

        @Override
        public void callBackError(int code, String msg) {
            if (mLeavcallBack != null) {
                mLeavcallBack.callBackError(code, msg);
            }
        }
    };

    public OpereatePrestener(Context context) {
        this.mContext = context;
        initBiz();
        // All field initializers have run by now, so both forwarding callbacks already exist here,
        // including mGetRoomInfoCallBack, which is declared further down. initBiz must run first
        // because setListener dereferences both business objects.
        setListener();
    }

    private void setListener() {
        mLeaveRoomBiz.setCallBack(mLeaveRoomCallback);
        mRoomInfoBiz.setCallBack(mGetRoomInfoCallBack);
    }

    public void setLeaveRoomCallback(IBasePagerCallbackPresenter callBack) {
        this.mLeavcallBack = callBack;
    }

    @Deprecated
    public void loadLeaveRoom(String roomid) {
        mLeaveRoomBiz.firstLoad(roomid);
    }

    private IBasePagerCallbackPresenter mGetRoomInfoCallBack = new IBasePagerCallbackPresenter() {
        @Override
        public boolean callbackResult(Object obj) {
            if (mGetRoomllBack != null) {
                mGetRoomllBack.callbackResult(obj);
            }
            return false;
        }

        @Override
        public void callBackError(int code, String msg) {
            if (mGetRoomllBack != null) {
                mGetRoomllBack.callBackError(code, msg);
            }
        }
    };

    public void setGetRoomInfoCallback(IBasePagerCallbackPresenter callBack) {
        this.mGetRoomllBack = callBack;
    }

    public void loadGetRoomInfo(String roomid) {
        mRoomInfoBiz.firstLoad(roomid);
    }

    /**
     * 类说明 ： 创建业务对象
     */
    private void initBiz() {
        mLeaveRoomBiz = new LeaveRoomBiz(mContext);
        mRoomInfoBiz = new GetRoomInfoBiz(mContext);
    }

}
