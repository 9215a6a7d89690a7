/*
 * Result/error callback pair: untyped result returning boolean, or error code with status text.
 */
package com.mireto.telecast.presentation.presenter;

public interface IBasePagerCallbackPresenter {
    boolean callbackResult(Object obj);

    void callBackError(int errorCode, String stats);
}
