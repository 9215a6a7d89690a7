/*
 * Result/error callback whose untyped result also comes with a network Page object.
 */
package com.mireto.telecast.presentation.presenter;

import com.mireto.telecast.module.network.Page;

public interface IDataCallBack {
    boolean callbackResult(Object obj, Page page);

    void callBackError(int errorCode, String stats);
}
