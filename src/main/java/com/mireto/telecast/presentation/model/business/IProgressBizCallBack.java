/*
 * Adds progress reporting, as a total and a current count, to the base callbacks.
 */
package com.mireto.telecast.presentation.model.business;

import com.mireto.telecast.presentation.model.BaseCallbackBiz;

public interface IProgressBizCallBack extends BaseCallbackBiz{
    public void dataProgress(long total,long current);
}
