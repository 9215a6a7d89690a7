/*
 * Shows a web page in a WebView and links it to native login, share and navigation screens.
 * onCreate wires the views, a SharePresenter and a WebViewPersenter, then exposes this activity to
 * page script under the name "wv". The page asks for share dialogs through jsContentInvoke, and
 * native events such as a share result, a login result or the share button call back into the page
 * through InvokeJS. The WebView listener reports each URL to onLoadUrl, which can go home, close,
 * open an APK or go to phone binding. When opened from the player, finishing sets result code 122
 * for the caller.
 */
package com.mireto.telecast.presentation.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.share.SharePresenter;
import com.mireto.telecast.presentation.presenter.webview.WebViewPersenter;
import com.mireto.telecast.presentation.view.widgets.webview.MWebView;
import com.mireto.telecast.presentation.view.widgets.webview.inter.IWebVewListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler and WebView listener, so every button and page event lands on the
 * methods below.
 */
public class WebActivity extends BaseActivity implements IWebVewListener {

    /**
     * Compared with exact string equality in onLoadUrl, so the URL reported by the WebView must
     * match character for character, trailing slash included.
     */
    private static final String INDEX_URL = Paths.NEWAPI + "hybrid/page/index/";
    private static final String REGIST_MOBILE_URL = Paths.NEWAPI
            + "hybrid/page/bindPhone/";

    /**
     * Request code checked in onActivityResult; any other code is handled as a share result.
     */
    public final static int REQUEST_CODE_LOGIN = 1000;

    private MWebView mWebView;
    private WebViewPersenter mWebViewPersenter;
    private TextView mTitleView;

    public static final String KEY_URL = "key_url";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_NAME = "key_name";
    /**
     * Matched against mFrom in onLoadUrl and destoryData; an mFrom of any other value, such as the
     * 0 default from loadData, skips both the home redirect and the player result.
     */
    public static final int FROM_MAIN = 1;
    public static final int FROM_PLAYER = 2;
    public static final int FROM_PLAYER_RESULT = 122;

    private int mFrom;
    private TextView home_close;
    private TextView home_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        // This value does not last: loadData, called below, reads KEY_FROM with a default of 0 and
        // overwrites it. An intent without KEY_FROM therefore ends with mFrom 0, not 1.
        mFrom = getIntent().getIntExtra("from", 1);
        Loger.d("from--" + mFrom);
        mSharePresenter = new SharePresenter(this);
        // mUMShareistener is a field initializer, so it is already set when the constructor
        // finishes, before onCreate runs.
        mSharePresenter.setUMShareListener(mUMShareistener);
        mWebView = (MWebView) findViewById(R.id.mywebview);
        mWebViewPersenter = new WebViewPersenter(this, this, mWebView,
                mSharePresenter);
        findViewById(R.id.ll_back).setOnClickListener(this);
        mTitleView = (TextView) findViewById(R.id.home_actionbar_title);
        home_close = (TextView) findViewById(R.id.home_close);
        home_share = (TextView) findViewById(R.id.home_share);

        home_close.setOnClickListener(this);
        home_share.setOnClickListener(this);

        // Replaced by the KEY_NAME extra once loadData runs a few lines below.
        mTitleView.setText(getResources().getString(R.string.string_web_title));

        loadData();
        mWebView.setOnWebViewListener(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // After this, page script can call the @JavascriptInterface methods as
        // wv.getAvailbleMethods(), wv.JsForInvoke(...) and wv.jsContentInvoke(...).
        mWebView.addJavascriptInterface(this, "wv");
        testJSInvoke();
    }

    /**
     * Links each button in rl_test to onClick, where each one sends one of the fixed JSON strings
     * at the end of the class through JsForInvoke.
     */
    private void testJSInvoke() {
        RelativeLayout rl_test = (RelativeLayout) findViewById(R.id.rl_test);
        Button share = (Button) findViewById(R.id.share);
        Button login = (Button) findViewById(R.id.login);
        Button logout = (Button) findViewById(R.id.logout);
        Button charge = (Button) findViewById(R.id.charge);
        Button get_user = (Button) findViewById(R.id.get_user);
        Button kefu = (Button) findViewById(R.id.kefu);
        Button share_url = (Button) findViewById(R.id.share_url);
        Button begin_live = (Button) findViewById(R.id.begin_live);
        Button play_detail = (Button) findViewById(R.id.play_detail);
        Button earning = (Button) findViewById(R.id.earning);
        Button game = (Button) findViewById(R.id.game);

        share.setOnClickListener(this);
        login.setOnClickListener(this);
        logout.setOnClickListener(this);
        charge.setOnClickListener(this);
        get_user.setOnClickListener(this);
        kefu.setOnClickListener(this);
        share_url.setOnClickListener(this);
        begin_live.setOnClickListener(this);
        play_detail.setOnClickListener(this);
        earning.setOnClickListener(this);
        game.setOnClickListener(this);
    }

    /**
     * Called from page script. The list of methods comes from the presenter.
     */
    @JavascriptInterface
    public String getAvailbleMethods() {
        return mWebViewPersenter.getAvailbleMethods();
    }

    /**
     * Passes the JSON request to the presenter and returns its reply. The page calls it, and so do
     * the rl_test buttons in onClick.
     */
    @JavascriptInterface
    public String JsForInvoke(String js) {
        return mWebViewPersenter.getJsForInvoke(js);
    }

    /**
     * Builds and runs the callback into the page for the given type code through the presenter.
     */
    private String InvokeJS(int type, String param) {
        return mWebViewPersenter.getInvokeJS(type, param);
    }

    /**
     * WebView calls bridge methods off the UI thread. That is why each case reads the JSON here
     * but shows the share view inside runOnUiThread.
     */
    @JavascriptInterface
    public void jsContentInvoke(String json, int type) {

        Loger.d("webactivityj---" + json + "--------webactivitytype--------" + type);

        if (json == null || json.isEmpty()) {
            return;
        }
        // Only types 6 and 8 act; any other type is ignored. The case labels compile because the
        // TYPE_JS_ fields are final ints with constant values.
        switch (type) {
            case TYPE_JS_SHARE_CONTENT:
                try {
                    JSONObject o = new JSONObject(json);
                    // getString throws JSONException when a key is missing, e.g. {"title":"a"}
                    // with no content. The catch below then only logs it, and no share view opens.
                    final String title = o.getString("title");
                    final String content = o.getString("content");
                    final String imgUrl = o.getString("imgUrl");
                    final String redirectUrl = o.getString("redirectUrl");
                    runOnUiThread(new Runnable() {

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
                    JSONObject o = new JSONObject(json);
                    final String title = o.getString("title");
                    final String content = o.getString("content");
                    final String imgUrl = o.getString("imgUrl");
                    final String redirectUrl = o.getString("redirectUrl");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mSharePresenter.showShareViewSite(title, content, imgUrl, redirectUrl);

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }

    /**
     * Reads the URL, title and origin from the launching intent. The page loads only when a URL
     * was passed; with no URL the WebView stays blank.
     */
    private void loadData() {

        String url = getIntent().getStringExtra(KEY_URL);
        String name = getIntent().getStringExtra(KEY_NAME);
        mFrom = getIntent().getIntExtra(KEY_FROM, 0);

        mTitleView.setText(name);

        if ((mWebView != null) && (url != null)) {
            mWebViewPersenter.onLoadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Goes back through the page history first and closes the activity only when no
            // earlier page is left, the same as the hardware back key in onKeyDown.
            case R.id.ll_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.home_close:
                finish();
                break;
            case R.id.home_share:
                // Does not open the share view itself. It asks the page, via callback type 6, and
                // the page answers through jsContentInvoke.
                InvokeJS(TYPE_JS_SHARE_CONTENT, "");

                break;
            case R.id.share:
                Loger.d(JsForInvoke(jsShare));
                break;
            case R.id.login:
                Loger.d(JsForInvoke(jsLogin));
                break;
            case R.id.logout:
                Loger.d(JsForInvoke(jsLogout));
                break;
            case R.id.charge:
                Loger.d(JsForInvoke(jsCharge));
                break;
            case R.id.get_user:
                Loger.d(JsForInvoke(jsGetUser));
                break;
            case R.id.kefu:
                Loger.d(JsForInvoke(jsKefu));
                break;
            case R.id.share_url:
                Loger.d(JsForInvoke(jsShareUrl));
                break;
            case R.id.begin_live:
                Loger.d(JsForInvoke(jsBeginLive));
                break;
            case R.id.play_detail:
                Loger.d(JsForInvoke(jsPlayDetail));
                break;
            case R.id.earning:
                Loger.d(JsForInvoke(jsEarning));
                break;
            case R.id.game:
                Loger.d(JsForInvoke(jsGame));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mWebView) {
            // Removes child views and destroys the WebView before the reference is cleared.
            // Setting it to null lets the null check skip this block if onDestroy runs again.
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView.onDestory();
            mWebView = null;
        }
        destoryData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWebStart() {

    }

    @Override
    public void onWebFinish() {

    }

    @Override
    public void onWebReceiveError(int errorCode) {

    }

    /**
     * Reports each URL the WebView loads. Several branches can fire for one URL because each check
     * is a separate if.
     */
    @Override
    public void onLoadUrl(String url) {
        Loger.d("url__" + url);
        // Returning to the index page ends this screen. From the player it just finishes. From the
        // main screen it first moves HomeActivity to page 0, if an instance exists, then starts it
        // again.
        if (INDEX_URL.equals(url)) {
            if (mFrom == FROM_PLAYER) {
                finish();
            } else if (mFrom == FROM_MAIN) {
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().setPager(0);
                }
                ActivityUtil.startHomeActivity(this);
                finish();
            }

        }
        if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

        // Loading the bind-phone page opens the native binding screen and closes this one.
        if (REGIST_MOBILE_URL.equals(url)) {
            ActivityUtil.startBindNumberInfoActivity(this);
            finish();
        }
    }

    private boolean isInitData = false;


    /**
     * Runs from both finish and onDestroy, so setResult and the log can happen twice in one
     * lifecycle.
     */
    private void destoryData() {
        if (!isInitData) {
            isInitData = true;
        }

        if(mFrom == FROM_PLAYER){
            // Uses the custom result code 122 instead of RESULT_OK, so the caller can tell this
            // screen apart by resultCode.
            setResult(FROM_PLAYER_RESULT);
            Loger.d("setResult");
        }

        Loger.d("destoryData-=-" + mFrom);
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void finish() {
        // Before super.finish, which hands the result to the player.
        destoryData();
        super.finish();
    }



    /**
     * Fixed request bodies sent by the rl_test buttons. Each has a "type" code, and some have
     * "param" and "callback" keys, all passed unchanged to JsForInvoke.
     */
    String jsShare = "{\n" +
            "    \"type\": \"1\",\n" +
            "    \"param\": {\n" +
            "        \"title\": \"xxx\",\n" +
            "        \"content\": \"xxx\",\n" +
            "        \"imgurl\": \"xxx\",\n" +
            "        \"id\": \"xxx\"\n" +
            "    },\n" +
            "    \"callback\": \"share\"\n" +
            "}";
    String jsLogin = "{\n" +
            "    \"type\": 2,\n" +
            "    \"callback\": \"login\"\n" +
            "}";
    String jsLogout = "{\n" +
            "    \"type\": \"3\",\n" +
            "    \"param\": {\n" +
            "        \"title\": \"xxx\",\n" +
            "        \"content\": \"xxx\"\n" +
            "    }\n" +
            "}";
    String jsCharge = "{\n" +
            "    \"type\": \"4\",\n" +
            "    \"param\": {\n" +
            "        \"title\": \"xxx\",\n" +
            "        \"content\": \"xxx\"\n" +
            "    }\n" +
            "}";
    String jsGetUser = "{\n" +
            "    \"type\": \"5\",\n" +
            "    \"param\": {\n" +
            "        \"title\": \"xxx\",\n" +
            "        \"content\": \"xxx\"\n" +
            "    }\n" +
            "}";
    String jsKefu = "{\n" +
            "    \"type\": 7\n" +
            "}";
    String jsShareUrl = "{\n" +
            "    \"type\": 8,\n" +
            "    \"param\": {\n" +
            "        \"title\": \"test title\",\n" +
            "        \"content\": \"test content\",\n" +
            "        \"imgurl\": \"test imgurl\",\n" +
            "        \"id\": \"www.baidu.com\"\n" +
            "    },\n" +
            "    \"callback\": \"invoke\"\n" +
            "}";
    String jsBeginLive = "{\n" +
            "    \"type\": 9\n" +
            "}";
    String jsPlayDetail = "{\n" +
            "    \"type\": 10,\n" +
            "    \"param\": {\n" +
            "        \"room_id\": \"240425\"\n" +
            "    }\n" +
            "}";
    String jsEarning = "{\n" +
            "    \"type\": 11\n" +
            "}";
    String jsGame = "{\n" +
            "    \"type\": 12,\n" +
            "    \"param\": {\n" +
            "        \"game_id\": 2\n" +
            "    }\n" +
            "}";
    /**
     * Type codes shared with the page: 1 and 2 are sent to the page through InvokeJS, and 6 and 8
     * arrive from the page in jsContentInvoke. 6 is also sent when the share button is tapped.
     */
    private final int TYPE_JS_SHARE = 1;
    private final int TYPE_JS_LOGIN = 2;
    private final int TYPE_JS_SHARE_CONTENT = 6;
    private final int TYPE_JS_SHARE_SITE = 8;


    // 分享界面回调
    private UMShareListener mUMShareistener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA arg0) {
            Loger.d("分享成功---");
            // Only a successful share tells the page, with callback type 1. Error and cancel are
            // just logged.
            InvokeJS(TYPE_JS_SHARE, "");
        }

        @Override
        public void onError(SHARE_MEDIA arg0, Throwable arg1) {
            Loger.d("分享失败---");
        }

        @Override
        public void onCancel(SHARE_MEDIA arg0) {
            Loger.d("分享取消---");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Loger.d("requestCode----" + requestCode);
        Loger.d("resultCode----" + resultCode);

        // A login result sends callback type 2 to the page. Any other request code sends share
        // callback type 1 first and then goes to the share presenter, whatever the result code.
        if (requestCode == REQUEST_CODE_LOGIN){
            InvokeJS(TYPE_JS_LOGIN, "");
        }else {
            InvokeJS(TYPE_JS_SHARE, "");
            mSharePresenter.operateActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 拦截按键，实现后退问题
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles only the back key, and only while the WebView has history. Every other key, and
        // back on the first page, goes to the default handling, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面

            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created in onCreate. The share listener and jsContentInvoke use it only after that point.
     */
    private SharePresenter mSharePresenter;
}
