/*
 * Single callback reporting page load progress as an integer.
 */
package com.mireto.telecast.presentation.view.widgets.webview.inter;

public interface IWebChromeProgressListener {
    public void onProgress(int progress);
}
