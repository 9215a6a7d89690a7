/*
 * Holds the shared holiday state for every page. A single WeenManager owns a WeenPresenter for the
 * two network requests and keeps the latest WeenDto. It passes each request start, each result and
 * each local data change on to listeners registered by key. checkStatus and startHappy notify
 * listeners first and then fire the request, and the results come back through CheckStatusCallback
 * and StartHappyCalLBack into the notifyWeenStatus_ methods. A failed status check is retried
 * after DELEAY milliseconds, and a finished startHappy always triggers a fresh check, so requests
 * keep cycling until destoryData sets isDestory, cancels the pending retry and drops the instance.
 */
package com.mireto.telecast.presentation.presenter.ween;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto2.ween.WeenBean;
import com.mireto.telecast.presentation.model.dto2.ween.WeenDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.ween.inter.IWeenStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *
 * 介绍: 过节的管理类
 *
 * 功能-----------------------<br/>
 * 需要单例<br/>
 * 内部处理所有数据逻辑，然后通知给view<br/>
 * 如果需要使用handler进行循环请求，一定要保证清除数据的时候将其停止<br/>
 *
 */
public class WeenManager {

    /**
     * Lazily created by getManager and set back to null by destoryData, so the next getManager
     * call builds a fresh instance with no listeners and a new empty DTO.
     */
    private static WeenManager manager = null;
    /**
     * Keyed by a caller-chosen name, and each key holds one listener; notification order follows
     * HashMap iteration, not registration order.
     */
    private Map<String, IWeenStatusListener> mWeenListeners = new HashMap<String, IWeenStatusListener>();
    private WeenPresenter mWeenPresenter;

    /**
     * Local view of the server state: local_count and local_usable_count are computed here, while
     * the other counts come from the last successful check.
     */
    private WeenDto mCurrentDto;

    /**
     * Created with the default constructor, so it posts to the looper of the thread that first
     * called getManager; it only ever carries the retry Runnable.
     */
    private Handler mHanlder = new Handler();

    private final int DELEAY = 1000;
    private boolean isDestory = false;

    public static WeenManager getManager() {
        if (manager == null) {
            manager = new WeenManager();
        }
        return manager;
    }

    private WeenManager() {
        initData();
    }

    private void initData() {
        mWeenPresenter = new WeenPresenter();
        mCurrentDto = new WeenDto();

        // The callbacks are inner classes, so results delivered by the presenter land in this
        // instance's notify methods.
        mWeenPresenter.setOnCheckStatusCallback(new CheckStatusCallback());
        mWeenPresenter.setOnStartHappyCallBack(new StartHappyCalLBack());
        isDestory = false;
    }

    /**
     * 检测信息<br/>
     * 供其他页面使用<br/>
     */
    public void checkStatus() {
        notifyWeenStatus_checkStatus();
        mWeenPresenter.checkWeenStatus();
    }

    /**
     * 一起过节<br/>
     * 受各个页面的调用<br/>
     */
    public void startHappy() {
        notifyWeenStatus_starthanppy();
        mWeenPresenter.startHanppY();
    }

    /**
     * 注册监听者
     *
     * @param key 是某个监听者的名字，用来区分不同的监听者
     * @param listener
     */
    public void registWeenStatusListener(String key, IWeenStatusListener listener) {
        // A second registration under an existing key is ignored and the first listener is kept; a
        // null listener is never stored.
        if (listener != null && !mWeenListeners.containsKey(key)) {
            mWeenListeners.put(key, listener);
        }
    }

    /**
     * 取消注册监听者
     *
     * @param key
     */
    public void unRegistWeenStatusListener(String key) {
        if (!TextUtils.isEmpty(key)) {
            mWeenListeners.remove(key);
        }
    }

    /**
     * 增加本地和总南瓜数量，并重新计算可用红包数
     *
     * @param change
     */
    public void addNanGua(int change) {
        if (mCurrentDto == null) {
            mCurrentDto = new WeenDto();
        }
        // Worked example with pumpkin_count 25, stage_rise 10 and used_hongbao 1: addNanGua(5)
        // gives pumpkin_count 30 and usable_hongbao 30 / 10 - 1 = 2. local_count becomes 5 + 5 =
        // 10, which reaches stage_rise and marks one packet as claimable. The integer division
        // requires a positive stage_rise.
        mCurrentDto.setLocal_count(mCurrentDto.getLocal_count() + change);
        mCurrentDto.setPumpkin_count(mCurrentDto.getPumpkin_count() + change);
        mCurrentDto.setUsable_hongbao(
                mCurrentDto.getPumpkin_count() / mCurrentDto.getStage_rise() - mCurrentDto
                        .getUsed_hongbao());
        if (mCurrentDto.getLocal_count() >= mCurrentDto.getStage_rise()) {
            // 保证可以领取红包
            mCurrentDto.setLocal_usable_count(1);
        }
        notifyWeenStatus_dataChange(mCurrentDto);
    }

    /**
     * 点击跳转聊天页前，直接点击完成后调用就行，判断数据正常后自动删除<br/>
     * 在受各个View点击的时候调用<br/>
     *
     * @return true为已跳转
     */
    public boolean clickJumpChat(Context context) {
        boolean result = false;
        // Only works after addNanGua has flagged a claimable packet. Resetting local_count to
        // pumpkin_count modulo stage_rise drops the completed stage, e.g. 30 % 10 = 0, so the next
        // packet needs a full stage again; listeners see the change before the chat page opens.
        if (mCurrentDto.getLocal_usable_count() > 0) {   // 有可以领取红包的时候
            mCurrentDto.setLocal_usable_count(0);
            mCurrentDto.setLocal_count(mCurrentDto.getPumpkin_count() % mCurrentDto.getStage_rise());
            notifyWeenStatus_dataChange(mCurrentDto);
            ActivityUtil.startMainMessageActivityByWeen(context);
            result = true;
        }
        return result;
    }

    /**
     * 直接重置本地数据为新状态<br/>
     */
    public void resetLocal() {
        if (mCurrentDto != null) {
            mCurrentDto.setLocal_usable_count(0);
            mCurrentDto.setLocal_count(mCurrentDto.getPumpkin_count() % mCurrentDto.getStage_rise());
            notifyWeenStatus_dataChange(mCurrentDto);
        }
    }

    public WeenDto getmCurrentDto() {
        return mCurrentDto;
    }

    /**
     * 接口类销毁<br/>
     * 当调用合适执行<br/>
     */
    public void destoryData() {
        // Order matters: setting isDestory stops the notify methods from scheduling more checks,
        // and removeCallbacks drops a retry that is already posted. Results still in flight reach
        // this old instance, which no longer has any listeners to tell.
        mWeenListeners.clear();
        isDestory = true;
        if (mHanlder != null) {
            mHanlder.removeCallbacks(mLooperRequest);
        }
        manager = null;
    }

    @SuppressWarnings("all")
    private void notifyWeenStatus_checkStatus() {
        Set<Map.Entry<String, IWeenStatusListener>> entries = mWeenListeners.entrySet();
        for (Map.Entry<String, IWeenStatusListener> entry : entries) {
            IWeenStatusListener value = entry.getValue();
            if (value != null) {
                value.startCheck();
            }
        }
    }

    @SuppressWarnings("all")
    private void notifyWeenStatus_checkComplete(boolean isError, WeenDto dto) {
        // A successful check replaces the whole DTO, recomputes local_count from the server total
        // and clears any unclaimed local packet, all before listeners get checkComplete.
        if (dto != null) { // 在通知给各个页面之前，更新本页数据
            mCurrentDto = dto;
            mCurrentDto.setLocal_count(dto.getPumpkin_count() % dto.getStage_rise());
            mCurrentDto.setLocal_usable_count(0);   // 重置红包领取状态
            notifyWeenStatus_dataChange(mCurrentDto);
        }
        // 失败之后进行再次进行请求
        if (isError && !isDestory) {   // 没有被销毁的时候
            mHanlder.postDelayed(mLooperRequest, DELEAY);
        }
        Set<Map.Entry<String, IWeenStatusListener>> entries = mWeenListeners.entrySet();
        for (Map.Entry<String, IWeenStatusListener> entry : entries) {
            IWeenStatusListener value = entry.getValue();
            if (value != null) {
                value.checkComplete(isError, dto);
            }
        }
    }

    @SuppressWarnings("all")
    private void notifyWeenStatus_starthanppy() {
        Set<Map.Entry<String, IWeenStatusListener>> entries = mWeenListeners.entrySet();
        for (Map.Entry<String, IWeenStatusListener> entry : entries) {
            IWeenStatusListener value = entry.getValue();
            if (value != null) {
                value.startHappy();
            }
        }
    }

    @SuppressWarnings("all")
    private void notifyWeenStatus_happyComplete(boolean isError, WeenBean bean) {
        Set<Map.Entry<String, IWeenStatusListener>> entries = mWeenListeners.entrySet();
        for (Map.Entry<String, IWeenStatusListener> entry : entries) {
            IWeenStatusListener value = entry.getValue();
            if (value != null) {
                value.HappyComplete(isError, bean);
            }
        }
        // Whether startHappy succeeded or failed, a status check follows, so the counts reflect
        // the outcome.
        if (!isDestory) {
            checkStatus();   // 进入循环调用
        }
    }

    @SuppressWarnings("all")
    private void notifyWeenStatus_dataChange(WeenDto dto) {
        Set<Map.Entry<String, IWeenStatusListener>> entries = mWeenListeners.entrySet();
        for (Map.Entry<String, IWeenStatusListener> entry : entries) {
            IWeenStatusListener value = entry.getValue();
            if (value != null) {
                value.onDataChange(dto);
            }
        }
    }

    /**
     * 循环请求体<br/>
     * 仅请求失败的时候进行请求<br/>
     */
    private Runnable mLooperRequest = new Runnable() {
        @Override
        public void run() {
            checkStatus();
        }
    };

    /**
     * 开始请求点击<br/>
     */
    class StartHappyCalLBack implements BaseCallbackPresenter {

        @Override
        public boolean callbackResult(Object obj) {
            // Any result that is not a WeenBean, including null, is reported to listeners as an
            // error.
            if (obj != null && obj instanceof WeenBean) {
                notifyWeenStatus_happyComplete(false, (WeenBean) obj);
            } else {
                notifyWeenStatus_happyComplete(true, null);
            }
            return false;
        }

        @Override
        public void onErrer(int code, String errer) {
            // Listeners and the follow-up status check run before the shared error-code handling.
            notifyWeenStatus_happyComplete(true, null);
            ErrorCodeOperate.operateCode(QikeApplication.getApplication(), code, errer);
        }
    }

    /**
     * 状态检测<br/>
     */
    class CheckStatusCallback implements BaseCallbackPresenter {

        @Override
        public boolean callbackResult(Object obj) {
            // A result of another type is treated like a network error, which also schedules the
            // retry.
            if (obj != null && obj instanceof WeenDto) {
                notifyWeenStatus_checkComplete(false, (WeenDto) obj);
            } else {
                notifyWeenStatus_checkComplete(true, null);
            }
            return false;
        }

        @Override
        public void onErrer(int code, String errer) {
            notifyWeenStatus_checkComplete(true, null);
            ErrorCodeOperate.operateCode(QikeApplication.getApplication(), code, errer);
        }
    }

}
