/*
 * Callback through which the restart manager pushes restart-service state changes to a listener.
 */
package com.mireto.telecast.presentation.presenter.restart;

import com.mireto.telecast.module.service.ReStartService;

public interface IRestartCallBack {
    public void onRestartState(ReStartService.RestateState state);
}
