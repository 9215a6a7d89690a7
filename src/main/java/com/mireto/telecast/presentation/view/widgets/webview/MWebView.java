/*
 * Extends WebView with a 3 dp horizontal progress bar, added as a child at its top left and driven
 * by the view's own WebViewClient and WebChromeClient. Both clients also forward page events to an
 * optional listener. The flag mShowProgress, cleared for good by hideProgressBar, decides whether
 * page start and progress may show the bar; page finish and full progress always hide it. After
 * onDestory the bar and the listener are both null, and every callback checks for null first, so
 * later callbacks change nothing.
 */
package com.mireto.telecast.presentation.view.widgets.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.mireto.telecast.presentation.view.widgets.webview.inter.IWebVewListener;

/**
 * WebView with a thin progress bar along its top edge. Page requests, start, finish, errors and
 * progress go to the IWebVewListener; the view itself loads every page it is sent to.
 */
@SuppressWarnings("deprecation")
public class MWebView extends WebView {

    private ProgressBar mProgressBar;
    /**
     * Nothing shown sets this back to true once hideProgressBar has cleared it.
     */
    private boolean mShowProgress = true;
    private IWebVewListener mListener;

    public MWebView(Context context) {
        this(context, null);
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The horizontal style makes setProgress fill a bar instead of spinning.
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        // WebView is an AbsoluteLayout, so these parameters put the bar at x 0, y 0 across the
        // full width.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        // A maximum of 100 matches the 0..100 range that onProgressChanged reports.
        mProgressBar.setMax(100);
        addView(mProgressBar);

        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mListener != null) {
                    mListener.onLoadUrl(url);
                }
                // Returning false lets the WebView load the URL itself; the listener is only told
                // about it.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mShowProgress && mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (mListener != null) {
                    mListener.onWebStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar != null) {
                    // The bar is hidden here whatever mShowProgress says.
                    mProgressBar.setVisibility(View.GONE);
                }
                if (mListener != null) {
                    mListener.onWebFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mListener != null) {
                    // Only the error code reaches the listener; the description and failing URL
                    // stay here.
                    mListener.onWebReceiveError(errorCode);
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // At 40 the bar shows 40 percent; at 100 it is hidden even before
                    // onPageFinished runs.
                    mProgressBar.setVisibility(mShowProgress && newProgress < 100 ? View.VISIBLE : View.GONE);
                }
                if (mListener != null) {
                    mListener.onProgress(newProgress);
                }
            }
        });
    }

    public void setOnWebViewListener(IWebVewListener listener) {
        mListener = listener;
    }

    /**
     * For pages that show their own loading view: the bar stays hidden from now on.
     */
    public void hideProgressBar() {
        mShowProgress = false;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called after destroy(): drops the listener so a late callback reaches no closed screen.
     */
    public void onDestory() {
        mListener = null;
        mProgressBar = null;
    }
}
