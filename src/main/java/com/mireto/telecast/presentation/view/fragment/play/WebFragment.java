/*
 * Shows a room's web page in an MWebView with share and refresh buttons and a JavaScript bridge
 * named "wv". setData picks the URLs: the address cached in SharedPreferences under "webUrl" is
 * loaded first, while the room's current URL is kept in uploadUrl, cached, and loaded only when a
 * refresh fires. initData wires the WebViewPersenter and SharePresenter, enables JavaScript and
 * starts the first load, so setData has to come before it for a page to appear. The refresh button
 * starts a one-second Timer whose task reloads uploadUrl on the UI thread, and the page-finish or
 * error callbacks hide the loading overlay and re-enable the button.
 */
package com.mireto.telecast.presentation.view.fragment.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.SharedPreferencesUtil;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.presenter.reddot.RedDotNotifyPresenter;
import com.mireto.telecast.presentation.presenter.share.SharePresenter;
import com.mireto.telecast.presentation.presenter.webview.WebViewPersenter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.webview.MWebView;
import com.mireto.telecast.presentation.view.widgets.webview.inter.IWebVewListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment implements View.OnClickListener {

    MWebView mWebView;
    String mUrl = "";
    String uploadUrl = "";
    private ImageView mIvShare;
    private ImageView mIvRefresh;
    private SharePresenter mSharePresenter;
    private LinearLayout mSelfLoading;
    private WebViewPersenter mWebViewPersenter;
    private final int TYPE_JS_SHARE_SITE = 8;
    private final int TYPE_JS_LOGIN = 2;
    WatchRoomDto mRoomInfoDto2;
    /**
     * Assigned during construction, when the fragment is normally not attached yet, so each user
     * re-reads getActivity() while this is still null.
     */
    private Activity activity = getActivity();
    private Timer timers;
    private MyTimerTask timerTasks;
    /**
     * A load of exactly this address is caught in onLoadUrl and opens the native phone-binding
     * screen instead.
     */
    private static final String REGIST_MOBILE_URL = Paths.NEWAPI + "hybrid/page/bindPhone/";

    @Override
    public int getLayoutId() {
        return R.layout.tele_fragement_web;
    }

    @Override
    public void initView() {
        mWebView = (MWebView) findViewById(R.id.mywebview);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mSelfLoading = (LinearLayout) findViewById(R.id.webView_loading);
        mWebView.hideProgressBar();
    }

    @JavascriptInterface
    public String getAvailbleMethods() {
        return mWebViewPersenter.getAvailbleMethods();
    }

    @Override
    public void initData() {
        if (activity == null) {
            activity = getActivity();
        }
        mSharePresenter = new SharePresenter(activity);
        // The presenter is handed mWebView, so initView must already have bound it.
        mWebViewPersenter = new WebViewPersenter(getContext(), activity, mWebView, mSharePresenter);
        mSharePresenter.setUMShareListener(mUMShareistener);
        mWebView.setOnWebViewListener(listener);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Pages reach LinkJs as window.wv, which needs JavaScript enabled on the line above.
        mWebView.addJavascriptInterface(new LinkJs(), "wv");
        setting.setSupportZoom(true);
        // Loads mUrl only if setData has already filled it; otherwise nothing loads until a
        // refresh.
        loadUrl();
    }

    /**
     * 登录后通知js
     */
    public void loginInvoke() {
        // Tells the page about a login by invoking its JS hook of type 2 with an empty argument.
        mWebViewPersenter.getInvokeJS(TYPE_JS_LOGIN, "");
    }

    private IWebVewListener listener = new IWebVewListener() {

        @Override
        public void onWebStart() {

        }

        @Override
        public void onProgress(int process) {

        }

        @Override
        public void onWebFinish() {
            // Both finish and error re-enable refresh and hide the overlay that refresh or loadUrl
            // made visible.
            mIvRefresh.setEnabled(true);
            mSelfLoading.setVisibility(View.GONE);
        }

        @Override
        public void onWebReceiveError(int arg) {
            mIvRefresh.setEnabled(true);
            mSelfLoading.setVisibility(View.GONE);
        }

        @Override
        public void onLoadUrl(String url) {
            // Links to .apk files are handed to the system through ACTION_VIEW; any exception,
            // such as no app to handle it, is dropped.
            if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent in = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(in);
                } catch (Exception e) {

                }
            }

            // Reaching the bind-phone page opens the native binding screen and closes the host
            // activity.
            if (REGIST_MOBILE_URL.equals(url)) {
                ActivityUtil.startBindNumberInfoActivity(getContext());
                if(activity==null){
                    activity=getActivity();
                }
                activity.finish();
            }
        }
    };

    private UMShareListener mUMShareistener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Loger.d("分享成功---");
        }

        @Override
        public void onError(SHARE_MEDIA share_media,
                            Throwable throwable) {
            Loger.d("分享失败---");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Loger.d("分享取消---");
        }
    };

    /**
     * 秒数
     */
    private int timehideconut = 2;
    /**
     * 每次轮询递减的秒数
     */
    private int timer_unit = 1;

    /**
     * Timer runs this on its own thread, so the reload itself is posted to the activity's UI
     * thread.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Example: starting at 2 with a unit of 1, the tick at 0 ms leaves 1 and the tick at
            // 1000 ms reaches 0 and reloads. The counter is never reset, so on a later refresh the
            // first tick already reaches -1 and reloads at once.
            timehideconut = timehideconut - timer_unit;
            if (timehideconut <= 0) {
                //定时器超时
                cancel();
                if (activity == null) {
                    activity = getActivity();
                }
                // The WebView must be driven from the UI thread, not the Timer thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        upLoadUrl();
                    }
                });
            }

        }
    }

    /**
     * mUrl (what loadUrl shows) prefers the cached "webUrl", while uploadUrl (what refresh shows)
     * is always the new address. Example: cached "a/page?x=1" and new "b/page?y=2" give mUrl
     * "a/page?x=1", and because "a/page" differs from "b/page" a red dot is raised.
     */
    private void initUrl(String url) {
        Loger.d("---" + mUrl);
        uploadUrl = url;
        // Read before the cache is overwritten below, so it still holds the address saved by the
        // previous call.
        String weburl = SharedPreferencesUtil.getInstance(getContext()).getString("webUrl");
        if (weburl == null || weburl.isEmpty()) {
            mUrl = url;
        } else {
            mUrl = weburl;
        }
        //webUrl有变化，更新红点
        if (url != null && !url.isEmpty()) {
            if (weburl != null && !weburl.isEmpty()) {
                int urlId = url.indexOf("?");
                int weburlId = weburl.indexOf("?");
                // Compares only when both addresses contain "?" after position 0; otherwise no red
                // dot is set, but the new URL is still saved.
                if (urlId > 0 && urlId < url.length() && weburlId > 0 && weburlId < weburl.length()) {
                    String usedUrl = url.substring(0, urlId);
                    String newUrl = weburl.substring(0, weburlId);
                    if (!newUrl.equals(usedUrl)) {
                        RedDotNotifyPresenter.getInstance().setRedDot(103, 10);
                    }
                }
                SharedPreferencesUtil.getInstance(getContext()).saveString("webUrl", url);
            } else {
                // With no cached address yet, any non-empty URL counts as new and raises the red
                // dot.
                RedDotNotifyPresenter.getInstance().setRedDot(103, 10);
                SharedPreferencesUtil.getInstance(getContext()).saveString("webUrl", url);
            }
        }
    }

    private void loadUrl() {
        // An empty mUrl, or a WebView already cleared in onDestroy, skips the load.
        if (!"".equals(mUrl) && mWebView != null) {
            mSelfLoading.setVisibility(View.VISIBLE);
            mWebViewPersenter.onLoadUrl(mUrl);
        }
    }

    public void upLoadUrl() {
        if (!"".equals(uploadUrl) && mWebView != null) {
            mWebViewPersenter.onLoadUrl(uploadUrl);
            // After a refresh the shown address becomes the cached one, so the next setData loads
            // it directly.
            SharedPreferencesUtil.getInstance(getContext()).saveString("webUrl", uploadUrl);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same host cast as in the rank container: the fragment must live in PlayDetailActivity.
        if(isVisibleToUser&&getActivity()!=null){
            ((PlayDetailActivity)getActivity()).changeGiftAnimVisible(false);
        }
    }

    @Override
    public void setListener() {
        mIvShare.setOnClickListener(this);
        mIvRefresh.setOnClickListener(this);
    }

    public void setData(WatchRoomDto dto){
        // A null dto is only stored and keeps the previous URLs.
        mRoomInfoDto2 = dto;
        if(dto != null){
            initUrl(dto.getRoom_dyn_url());
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public class LinkJs {
        /**
         * js调用安卓
         *
         * @param params
         * @return
         */
        @JavascriptInterface
        public String JsForInvoke(final String params) {
            // Passes the page's call to the presenter and returns its string to JavaScript.
            return mWebViewPersenter.getJsForInvoke(params);
        }

        /**
         * js分享调用安卓
         *
         * @param params
         * @param type
         */
        @JavascriptInterface
        public void jsContentInvoke(final String params, final int type) {
            Loger.d("webfragment------jsContentInvoke----" + params);
            // Null or empty params are ignored, and types other than 6 and 8 fall through the
            // switch.
            if (params == null || params.isEmpty()) {
                return;
            }
            switch (type) {
                case TYPE_JS_SHARE_CONTENT:
                    try {
                        // All four keys must be present; a missing one throws JSONException, which
                        // is printed, and no share view opens.
                        JSONObject json = new JSONObject(params);
                        final String title = json.getString("title");
                        final String content = json.getString("content");
                        final String imgUrl = json.getString("imgUrl");
                        final String redirectUrl = json.getString("redirectUrl");
                        // Bridge methods run off the UI thread, so the share view is shown through
                        // runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mSharePresenter.showShareView(title, content, imgUrl, redirectUrl);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_JS_SHARE_SITE:
                    try {
                        JSONObject json = new JSONObject(params);
                        final String title = json.getString("title");
                        final String content = json.getString("content");
                        final String imgUrl = json.getString("imgUrl");
                        final String redirectUrl = json.getString("redirectUrl");
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mSharePresenter.showShareViewSite(title, content, imgUrl, redirectUrl);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Type sent to the page by the share button and handled by jsContentInvoke as content sharing;
     * 8 selects site sharing instead.
     */
    private final int TYPE_JS_SHARE_CONTENT = 6;

    private void toLinkJs(int type) {
        mWebViewPersenter.getInvokeJS(type, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // The share button does not share directly; it asks the page, through the
                // presenter, with type 6.
                toLinkJs(TYPE_JS_SHARE_CONTENT);
                break;
            case R.id.iv_refresh:
                // Stays disabled until onWebFinish or onWebReceiveError re-enables it, so no
                // second countdown can start from this button meanwhile.
                mIvRefresh.setEnabled(false);
                mSelfLoading.setVisibility(View.VISIBLE);
                timers = new Timer();
                timerTasks = new MyTimerTask();
                // The first tick runs immediately, then once per second until the task cancels
                // itself.
                timers.scheduleAtFixedRate(timerTasks, 0, 1000);
                break;
            default:
                break;
        }

    }

    /**
     * 旋转动画
     *
     * @param view
     */
    public void setRefresh(final View view) {
        // The view is disabled for a 720-degree spin lasting 3000 ms, then re-enabled, and the
        // room URL is reloaded.
        view.setEnabled(false);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation",
                0f, 720f);
        animator.setDuration(3000L);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setEnabled(true);
                upLoadUrl();
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown on pause, so no reload is posted while the fragment is not in the
        // foreground.
        if (timerTasks != null) {
            timerTasks.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing mWebView turns loadUrl and upLoadUrl into no-ops after destruction.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView.onDestory();
            mWebView = null;
        }
    }

}
