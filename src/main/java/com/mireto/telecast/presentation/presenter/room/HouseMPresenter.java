/*
 * Passes house-manager list, set and cancel requests straight to a HouseMangerBiz and relays each
 * of the three kinds of result back to the listener installed for that kind. The constructor
 * creates the biz object and registers three fixed relay callbacks on it once. Those relays read
 * the outer listener field only when a result arrives, so a caller may install or swap its
 * listener at any time after construction. While a listener field is null, results and errors of
 * that kind are dropped.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.room.HouseMangerBiz;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

public class HouseMPresenter {
    /**
     * Created in the constructor and never replaced; all three request methods go through it.
     */
    private HouseMangerBiz mBiz;

    /**
     * Outer listener for list results; while null, list results and errors are discarded by the
     * relay.
     */
    private BaseCallbackPresenter mHouseListCallBack;
    private BaseCallbackPresenter mSetHCallBack;
    private BaseCallbackPresenter mCancelHCallBack;
	private Context mContext;

    public HouseMPresenter(Context mContext) {
		this.mContext = mContext;
        mBiz = new HouseMangerBiz(mContext);
        // Must come after mBiz is assigned, because setListener registers the relays on it.
        setListener();
    }

    /**
     * Replaces any earlier listener; the relay picks up the new value on its next delivery.
     */
    public void setOnHouseListCallBack(BaseCallbackPresenter calLBack) {
        mHouseListCallBack = calLBack;
    }

    public void setOnSetHCallBack(BaseCallbackPresenter calLBack) {
        mSetHCallBack = calLBack;
    }

    public void setOnCancelHCallBack(BaseCallbackPresenter calLBack) {
        mCancelHCallBack = calLBack;
    }

    /**
     * 获取房管的列表
     */
    public void startHList() {
        mBiz.startHouseList();
    }

    /**
     * 设置房管
     * 
     * @param userNike
     *            : 昵称
     */
    public void startSetH(String roomId,String userNike) {
        // Arguments are passed on unchanged, with no checks here.
        mBiz.startSetHouseM(roomId,userNike);
    }

    /**
     * 取消房管
     * 
     * @param userNike
     *            : 昵称
     */
    public void startCancelH(String roomId,String userNike) {
        mBiz.startCancelHouseM(roomId, userNike);
    }

    /**
     * Each relay forwards both success and error to the current outer listener of the same kind.
     */
    private void setListener() {
        mBiz.setOnHouseListCallBack(new BaseCallbackPresenter(){

            @Override
            public boolean callbackResult(Object result) {
                if (mHouseListCallBack!=null) {
                    mHouseListCallBack.callbackResult(result);
                }
                // The outer listener's return value is ignored; the relay always reports false.
                return false;
            }

            @Override
            public void onErrer(int errorNo, String errorMessage) {
                if (mHouseListCallBack!=null) {
                    mHouseListCallBack.onErrer(errorNo, errorMessage);
                }
            }
        });
        
        mBiz.setOnCancelHCallBack(new BaseCallbackPresenter(){

            @Override
            public boolean callbackResult(Object result) {
                if (mCancelHCallBack!=null) {
                    mCancelHCallBack.callbackResult(result);
                }
                return false;
            }

            @Override
            public void onErrer(int errorNo, String errorMessage) {
                if (mCancelHCallBack!=null) {
                    mCancelHCallBack.onErrer(errorNo, errorMessage);
                }
            }
        });
        
        mBiz.setOnSetHCallBack(new BaseCallbackPresenter(){

            @Override
            public boolean callbackResult(Object result) {
                if (mSetHCallBack!=null) {
                    mSetHCallBack.callbackResult(result);
                }
                return false;
            }

            @Override
            public void onErrer(int errorNo, String errorMessage) {
                if (mSetHCallBack!=null) {
                    mSetHCallBack.onErrer(errorNo, errorMessage);
                }
            }
        });
    }
}
