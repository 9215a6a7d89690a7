/*
 * Drives WebActivity and the room's web tab through Robolectric, checking page loading, URL
 * interception and the JavaScript bridge. Pages are opened through ActivityUtil's intents, and the
 * bridge is called directly through JsForInvoke or jsContentInvoke with loosely quoted JSON.
 * Results are read back from the started-intent queue and from the last URL the shadow web view
 * loaded, where callbacks appear as "javascript:" URLs after the main looper idles. Login goes
 * through AccountManager against the StandIn server, so the logged-in or logged-out state decides
 * what several bridge types do.
 */
package com.mireto.telecast.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.charge.ChargeActivity;
import com.mireto.telecast.presentation.view.fragment.play.WebFragment;
import com.mireto.telecast.presentation.view.game.GameSpaceActivity;
import com.mireto.telecast.presentation.view.live.earning2.MineEarningActivity2;
import com.mireto.telecast.presentation.view.live.index.IndexActivity;
import com.mireto.telecast.presentation.view.personcenter.LoginActivity;
import com.mireto.telecast.presentation.view.personcenter.OnliveServiceActivity;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.webview.MWebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * This field is set only by the room test, and it stays null otherwise so leaveRoom does
     * nothing.
     */
    private ActivityController<PlayDetailActivity> mRoom;

    @After
    public void leaveRoom() {
        // Pausing the room stops its task and pumpkin timers, whose ticks would reach later tests.
        if (mRoom != null) {
            mRoom.pause();
        }
    }

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Opens the page as the program does, through ActivityUtil's intent. */
    private WebActivity open(String page, String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startWebActivity(from, Paths.NEWAPI + page, title);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * Both WebActivity and the room's web tab hold an MWebView under R.id.mywebview. Its shadow
     * records the last loaded URL, the WebViewClient and the registered JavaScript interfaces.
     */
    private ShadowWebView web(Activity activity) {
        return shadowOf((MWebView) activity.findViewById(R.id.mywebview));
    }

    /**
     * Either answer, a result object or an error code, ends the wait. The tests that need a user
     * then read it from AccountManager.
     */
    private void logIn() throws Exception {
        final List<Object> answers = new ArrayList<Object>();
        AccountManager.getInstance(mApp).login("13800000001", "secret1", new IAccountPresenterCallBack() {
            public void callBackStats(int code) {
            }

            public boolean callbackResult(Object object) {
                answers.add(object);
                return false;
            }

            public void onErrer(int code, String message) {
                answers.add(code);
            }
        });
        // Exactly one answer is expected. A second callback would push the size past 1, but the
        // wait has already returned by then.
        StandIn.await(() -> answers.size() == 1);
    }

    /**
     * This helper pops the next intent that the activity started. It throws a NullPointerException
     * if none was started, so each call must follow an action that launches a screen.
     */
    private String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensThePageUnderItsTitleAndHandsApkLinksToTheDownloader() {
        WebActivity activity = open("web/gift_center", "Gift centre");
        assertEquals("Gift centre", ((TextView) activity.findViewById(R.id.home_actionbar_title)).getText().toString());
        assertEquals(Paths.NEWAPI + "web/gift_center", web(activity).getLastLoadedUrl());

        String apk = Paths.NEWAPI + "download/app.apk";
        // A null WebView is passed because only the URL is needed. The .apk link must become an
        // ACTION_VIEW intent carrying the same URL, not a page load.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(null, apk);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());
    }

    @Test
    public void theBridgeOpensLoginAndTheRoomAndAnswersTheUserCallback() throws Exception {
        WebActivity activity = open("web/room_dyn", "Room");
        // Type 2 opens LoginActivity whether or not a callback is named.
        activity.JsForInvoke("{type:2,callback:'onLogin'}");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Type 10 takes room_id from param and passes it to PlayDetailActivity under
        // ActivityUtil.ROOM_ID_KEY.
        activity.JsForInvoke("{type:10,param:{room_id:'2001'}}");
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("2001", room.getStringExtra(ActivityUtil.ROOM_ID_KEY));

        logIn();
        activity.JsForInvoke("{type:5,callback:'onUser'}");
        // The callback URL is loaded through the main looper, so the looper must idle before the
        // last loaded URL changes.
        ShadowLooper.idleMainLooper();
        String js = web(activity).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript: onUser('") && js.contains(
                AccountManager.getInstance(mApp).getUser().getUser_id()));
    }

    @Test
    public void aPageSharedToQqShowsTheResultToast() {
        WebActivity activity = open("web/gift_center", "Gift centre");
        // The type argument 6 selects sharing. Idling then lets the share dialog appear, and the
        // QQ cell is tapped inside it.
        activity.jsContentInvoke("{title:'Gift centre',content:'Gifts',imgUrl:'',redirectUrl:'"
                + Paths.NEWAPI + "web/gift_center'}", 6);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qq_container).performClick();

        // The QQ share shows as an AlertDialog whose message holds the redirect URL. Its positive
        // button completes the share and posts the success toast.
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(String.valueOf(shadowOf(sheet).getMessage()).contains(Paths.NEWAPI + "web/gift_center"));
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.web_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBridgeOpensItsScreensAndAnswersEachCallWithItsType() {
        WebActivity activity = open("web/room_dyn", "Room");
        // The return value echoes the call as JSON with keys in alphabetical order, with callback
        // and param filled as empty when absent. Each call below also pops the screen it opened.
        assertEquals("{\"callback\":\"\",\"param\":{},\"type\":7}", activity.JsForInvoke("{type:7}"));
        assertEquals(OnliveServiceActivity.class.getName(), opened(activity));
        assertTrue(activity.JsForInvoke("{type:9}").endsWith("\"type\":9}"));
        assertEquals(IndexActivity.class.getName(), opened(activity));
        assertTrue(activity.JsForInvoke("{type:11}").endsWith("\"type\":11}"));
        assertEquals(MineEarningActivity2.class.getName(), opened(activity));
        assertTrue(activity.JsForInvoke("{type:12,param:{game_id:1}}").endsWith("\"type\":12}"));
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameSpaceActivity.class.getName(), game.getComponent().getClassName());
        // game_id from param reaches GameSpaceActivity as the int extra "id", and 0 is the
        // fallback when the extra is missing.
        assertEquals(1, game.getIntExtra("id", 0));

        // Logged out, charging asks for a login first, and the user asked for is blank with no callback.
        assertTrue(activity.JsForInvoke("{type:4,callback:'onCharge'}").endsWith("\"type\":4}"));
        assertEquals(LoginActivity.class.getName(), opened(activity));
        // Logged out, type 5 returns an empty user_id. After idling, the web view's last URL is
        // still the page itself, so no onUser call was loaded.
        assertTrue(activity.JsForInvoke("{type:5,callback:'onUser'}").contains("\"user_id\":\"\""));
        ShadowLooper.idleMainLooper();
        assertEquals(Paths.NEWAPI + "web/room_dyn", web(activity).getLastLoadedUrl());
        activity.JsForInvoke("{type:0,callback:'onMethods'}");
        ShadowLooper.idleMainLooper();
        // Type 0 answers the named callback with the bridge's type list. The expected string has
        // 1–5 and 7–13, without 0 or 6.
        assertEquals("javascript: onMethods('1,2,3,4,5,7,8,9,10,11,12,13')", web(activity).getLastLoadedUrl());
    }

    @Test
    public void backFromLoginThePageHearsTheUserThenChargesAndLogsOut() throws Exception {
        WebActivity activity = open("web/gift_center", "Gift centre");
        activity.JsForInvoke("{type:2,callback:'onLogin'}");
        Intent login = shadowOf(activity).getNextStartedActivity();
        logIn();
        // Delivering RESULT_OK for the login intent, after the account has logged in, makes the
        // page call onLogin with the user's id.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        String js = web(activity).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript: onLogin('") && js.contains(
                AccountManager.getInstance(mApp).getUser().getUser_id()));

        // Already logged in, type 2 starts nothing. Otherwise opened() would return LoginActivity
        // instead of ChargeActivity on the next line.
        activity.JsForInvoke("{type:2,callback:'onLogin'}");
        activity.JsForInvoke("{type:4,callback:'onCharge'}");
        assertEquals(ChargeActivity.class.getName(), opened(activity));
        // Type 3 logs the account out, which leaves getUser null, and finishes the page.
        assertTrue(activity.JsForInvoke("{type:3}").endsWith("\"type\":3}"));
        assertNull(AccountManager.getInstance(mApp).getUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHybridHomePageTakesTheUserBackToTheHomeScreenOrBackToTheRoom() throws Exception {
        // INDEX_URL is fixed from Paths.NEWAPI when the class first loads, so the test reads it.
        Field index = WebActivity.class.getDeclaredField("INDEX_URL");
        index.setAccessible(true);
        String home = (String) index.get(null);

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) homeActivity.findViewById(R.id.bottom_title_pager);
        // The fourth bottom tab moves the pager to index 3. The home URL later has to bring it
        // back to 0.
        homeActivity.findViewById(R.id.bottom_title_4).performClick();
        assertEquals(3, pager.getCurrentItem());
        ActivityUtil.startWebActivity(homeActivity, Paths.NEWAPI + "web/gift_center", "Gift centre");
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                shadowOf(homeActivity).getNextStartedActivity()).setup().get();
        // Loading INDEX_URL moves the already-built HomeActivity's pager to 0, starts HomeActivity
        // and finishes the page.
        web(web).getWebViewClient().shouldOverrideUrlLoading(null, home);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(HomeActivity.class.getName(), opened(web));
        assertTrue(web.isFinishing());

        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened for a result with FROM_PLAYER, the same URL only finishes the page, and no
        // activity is started.
        ActivityUtil.startWebActivityForResult(room, Paths.NEWAPI + "web/sign", "Tasks", WebActivity.FROM_PLAYER);
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        web(web).getWebViewClient().shouldOverrideUrlLoading(null, home);
        assertNull(shadowOf(web).getNextStartedActivity());
        assertTrue(web.isFinishing());
    }

    @Test
    public void theRoomsWebTabLoadsTheRoomsEventsPageAndAnswersALoginFromIt() throws Exception {
        // The tab name is a static field, so the finally block resets it to "" to keep it from
        // leaking into other tests.
        QikeApplication.mActivityName = "Events"; // the tab name the recommend list hands out
        try {
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityUtil.startMediaPlayerActivity(list, "2001", null, "Game A");
            // The controller is kept in mRoom so that leaveRoom can pause the room after the test.
            mRoom = Robolectric.buildActivity(PlayDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
            PlayDetailActivity room = mRoom.get();
            // Waiting for the anchor's nickname ensures the room's data has loaded before the tab
            // is switched.
            StandIn.await(() -> "Anchor 1".equals(((TextView) room.findViewById(R.id.tv_room_nick)).getText().toString()));
            ((ViewPager) room.findViewById(R.id.top_title_pager)).setCurrentItem(3);
            ShadowLooper.idleMainLooper();
            // The room's web tab appends the room id from the start intent as a room_id query
            // parameter.
            assertEquals(Paths.NEWAPI + "web/room_dyn?room_id=2001", web(room).getLastLoadedUrl());

            // Started intents are recorded on the shared application shadow. Clearing them drops
            // those from the room's setup, so the next intent popped is the login.
            shadowOf(mApp).clearNextStartedActivities();
            // The web tab registers its bridge under the name "wv", which is the object the test
            // calls instead of a page.
            WebFragment.LinkJs bridge = (WebFragment.LinkJs) web(room).getJavascriptInterface("wv");
            bridge.JsForInvoke("{type:2,callback:'onLogin'}");
            Intent login = shadowOf(room).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            logIn();
            // The result goes to the room activity. The assertion below shows it reaches the web
            // tab, which then calls onLogin.
            shadowOf(room).receiveResult(login, Activity.RESULT_OK, null);
            ShadowLooper.idleMainLooper();
            assertTrue(web(room).getLastLoadedUrl().startsWith("javascript: onLogin('"));

            String apk = Paths.NEWAPI + "download/app.apk";
            web(room).getWebViewClient().shouldOverrideUrlLoading(null, apk);
            assertEquals(apk, shadowOf(room).getNextStartedActivity().getDataString());
        } finally {
            QikeApplication.mActivityName = "";
        }
    }
}
