/*
 * One-method callback with no arguments or result, invoked through gameCallback.
 */
package com.mireto.telecast.presentation.presenter;

public interface GameListcallback {
    public void gameCallback();
}
