/*
 * Error and result callbacks shaped like BaseCallbackBiz, but not related to it by inheritance.
 */
package com.mireto.telecast.presentation.model.business;

/**
 * 所有pager fragment 都实现的 Biz
 */
public interface IBasePagerCallbackBiz {
    public void errerResult(int errorId, String errMsg);

    public void dataResult(Object result);
}
