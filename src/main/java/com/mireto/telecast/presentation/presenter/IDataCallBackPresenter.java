/*
 * Result/error callback whose untyped result arrives with an int count, returning nothing.
 */
package com.mireto.telecast.presentation.presenter;

public interface IDataCallBackPresenter {
    void callbackResult(Object obj, int count);

    void callBackError(int errorCode, String stats);
}
