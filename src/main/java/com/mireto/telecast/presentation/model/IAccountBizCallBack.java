/*
 * Extends the base result and error callbacks with a status-code report.
 */
package com.mireto.telecast.presentation.model;

/**
 * 模块间的接口回调
 */
public interface IAccountBizCallBack extends BaseCallbackBiz{
    public void callBackStats(int stats);
}
