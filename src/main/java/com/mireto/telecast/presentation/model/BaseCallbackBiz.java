/*
 * Callback pair a business class uses to report an error or a result.
 */
package com.mireto.telecast.presentation.model;

public interface BaseCallbackBiz {
    public void errerResult(int errorId,String errMsg);
    public void dataResult(Object result);
}
