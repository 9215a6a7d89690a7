/*
 * Merges the client and progress callbacks into one listener type that declares no members of its
 * own.
 */
package com.mireto.telecast.presentation.view.widgets.webview.inter;

public interface IWebVewListener extends IWebClientListener, IWebChromeProgressListener {

}
