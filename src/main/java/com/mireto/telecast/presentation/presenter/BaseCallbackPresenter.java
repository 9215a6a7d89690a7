/*
 * A callback contract: callbackResult takes an untyped result and returns a boolean, and onErrer
 * takes an error code and a message.
 */
package com.mireto.telecast.presentation.presenter;

public interface BaseCallbackPresenter {

    boolean callbackResult(Object object);

    void onErrer(int code, String message);
}
