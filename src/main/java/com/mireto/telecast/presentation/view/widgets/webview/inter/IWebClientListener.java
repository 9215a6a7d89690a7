/*
 * Callbacks for a web page's URL loading, start, finish and error code.
 */
package com.mireto.telecast.presentation.view.widgets.webview.inter;

public interface IWebClientListener {
    public void onLoadUrl(String url);

    public void onWebStart();

    public void onWebFinish();

    public void onWebReceiveError(int errorCode);
}
