/*
 * Account callback adding one method that receives an integer error code.
 */
package com.mireto.telecast.presentation.presenter;

public interface IAccountPresenterCallBack extends BaseCallbackPresenter {
    void callBackStats(int errorCode);
}
