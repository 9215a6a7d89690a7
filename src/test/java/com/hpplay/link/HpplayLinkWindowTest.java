package com.hpplay.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apple.dnssd.DNSSDEmbedded;
import com.dalvono.link.R;
import com.hpplay.link.bean.VideoInfo;
import com.hpplay.link.bean.WebPushInfo;
import com.hpplay.link.util.HpplayLinkUtil;
import com.hpplay.link.util.ReversedCallBack;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.CustomIjkVideoView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.tv.StandInAppStore;
import standin.tv.StandInTv;

/** The device window of the casting library against a stand-in TV and app server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HpplayLinkWindowTest {
    /**
     * Windows opened directly with this URL are only checked for their views, downloads and
     * install, never for playback.
     */
    private static final String STREAM = "http://127.0.0.1:1/live/room.flv";

    /** One app store for the class: the library keeps the app list it fetched in statics across tests. */
    private static StandInAppStore mStore;
    private StandInTv mTv;
    private Activity mActivity;
    private HpplayLinkWindow mWindow;
    private ActivityController<PlayDetailActivity> mRoom;

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Set before any window is built in the test.
        System.setProperty("dnssd.address", InetAddress.getLoopbackAddress().getHostAddress());
        // Created by the first test only; the static field keeps it for the rest.
        if (mStore == null) {
            mStore = new StandInAppStore();
        }
        HpplayLinkUtil.URL = mStore.listUrl();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @AfterClass
    public static void closeStore() {
        mStore.close();
    }

    @After
    public void tearDown() throws Exception {
        if (mRoom != null) {
            mRoom.destroy(); // the room closes the window and the link as it does on leaving
        }
        if (mWindow != null) {
            waitFor(() -> !DNSSDEmbedded.listeners.isEmpty()); // the search has started
            // Only windows a test opened itself are stopped here. In the room test mWindow stays
            // null, and the room's destroy above closes its window.
            mWindow.stopAirPlay();
        }
        HpplayLinkControl.getInstance().closeHpplayLink();
        HpplayLinkUtil.getInstance().releaseData();
        // The next test starts as a fresh app: no device chosen before (every stand-in TV has the same IP).
        Field control = HpplayLinkControl.class.getDeclaredField("mLeBoRemoteTCP");
        control.setAccessible(true);
        // The field is static, so set(null, null) clears it for the whole class.
        control.set(null, null);
        if (mTv != null) {
            mTv.close();
        }
        // Waits for browsing to end, so the next test's search never overlaps this one.
        waitFor(() -> !HpplayLinkUtil.mBrowsing);
    }

    @Test
    public void showsTheNotFoundViewWhenNoTvAnswers() throws Exception {
        mWindow = new HpplayLinkWindow(mActivity, STREAM);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Moves the main looper's clock ten seconds on; the checks below expect the window to have
        // switched to its not-found view by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.not_find_device_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void theRoomsCastButtonListsTheTvAndChoosingItPlaysTheRoomsStreamThere() throws Exception {
        // This TV reports the receiver app's package, so choosing it should play the stream
        // instead of asking for a download.
        mTv = new StandInTv(name("Bedroom"), StandInAppStore.TV_PACKAGE);
        standIn.server.state.findUser("user_id", "2001").put("live", true);
        ConnectivityManager net = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi, set on the shadow of the connectivity service.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The intent is only recorded on the shadow activity; the next line takes it to build the
        // room.
        ActivityUtil.startMediaPlayerActivity(mActivity, "2001", null, "Game A");
        mRoom = Robolectric.buildActivity(PlayDetailActivity.class, shadowOf(mActivity).getNextStartedActivity());
        final PlayDetailActivity room = mRoom.setup().get();
        final ImageView cast = room.findViewById(com.mireto.telecast.R.id.video_projection_iv);
        final CustomIjkVideoView player = room.findViewById(com.mireto.telecast.R.id.ijkvideoview);
        // The cast button is pressed only once the room's own player is playing.
        waitFor(player::isPlaying);
        cast.performClick();
        final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitFor(() -> positionOf(list, mTv.name) >= 0);
        list.performItemClick(null, positionOf(list, mTv.name), 0);
        waitFor(() -> "playing".equals(mTv.state));
        // The TV gets the room's stream URL from the server, not STREAM.
        assertEquals(standIn.server.baseUrl() + "live/qiniu/2001.flv", mTv.url);
        // The cast button's icon switching to the casting drawable is the screen's sign that
        // casting started.
        waitFor(() -> shadowOf(cast.getDrawable()).getCreatedFromResId() == com.mireto.telecast.R.drawable.zhibo_icon_tvc);
        HpplayLinkControl control = HpplayLinkControl.getInstance();
        waitFor(control::isConnect);
        final VideoInfo[] reported = new VideoInfo[1];
        control.setReversedCallBack(new ReversedCallBack() {
            @Override
            public void onReversedCallBack(Object obj) {
                reported[0] = (VideoInfo) obj;
            }
        });
        // A false play flag pauses the TV, whose state comes back through the reversed callback
        // set above.
        control.setPlayControl(null, 0, false);
        waitFor(() -> reported[0] != null && "paused".equals(reported[0].getState()));
        // A volume key on the room is sent to the TV, which moves from its starting volume to 6.
        room.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        waitFor(() -> mTv.volume == 6);
        control.setPlayRateControl(null, 0, 30);
        waitFor(() -> mTv.position == 30);
        control.setPlayVolume(null, 0, 12);
        waitFor(() -> mTv.volume == 12);
        // The 1 passed here appears as "type":1 in the JSON that the TV receives as danmaku.
        control.sendOtherSingleBeantoJSon(null, 0, new WebPushInfo(), 1);
        waitFor(() -> mTv.danmaku.size() == 1);
        assertTrue(mTv.danmaku.get(0), mTv.danmaku.get(0).startsWith("{\"type\":1,\"data\":[{"));
        cast.performClick(); // casting: the button asks to stop
        // The logout button of the dialog that the cast button opens while casting.
        ShadowDialog.getLatestDialog().findViewById(com.mireto.telecast.R.id.logout).performClick();
        waitFor(() -> "stopped".equals(mTv.state));
        assertEquals(com.mireto.telecast.R.drawable.zhibo_icon_tv, shadowOf(cast.getDrawable()).getCreatedFromResId());
        assertTrue(mTv.downloads.isEmpty()); // the TV has the receiver app
    }

    @Test
    public void aTvWithoutTheReceiverAppIsToldToDownloadIt() throws Exception {
        // Any package other than the receiver's marks the TV as lacking the app.
        mTv = new StandInTv(name("Kitchen"), "com.other.app");
        ListView list = openWindowAndFindTv();
        list.performItemClick(null, positionOf(list, mTv.name), 0);
        waitFor(() -> !mTv.downloads.isEmpty());
        // The TV is sent the store's URL for the TV APK.
        assertEquals(mStore.apkUrl("tv.apk"), mTv.downloads.get(0));
    }

    @Test
    public void theDownloadButtonFetchesThePhoneAppAndStartsItsInstall() throws Exception {
        // No TV is needed: the download button works from the window alone.
        mWindow = new HpplayLinkWindow(mActivity, STREAM);
        ShadowDialog.getLatestDialog().findViewById(R.id.down_hpplay_app).performClick();
        waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent install = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A file length equal to APK_SIZE shows the APK was fully downloaded before the install
        // intent was sent.
        assertEquals(StandInAppStore.APK_SIZE, new File(install.getData().getPath()).length());
    }

    private ListView openWindowAndFindTv() throws Exception {
        mWindow = new HpplayLinkWindow(mActivity, STREAM);
        final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitFor(() -> positionOf(list, mTv.name) >= 0);
        return list;
    }

    /** The TV's name, told apart from the stand-in TVs of other test runs on this machine. */
    private static String name(String room) {
        // The process id is appended, e.g. "Bedroom 4321", so concurrent runs on one machine get
        // different names.
        return room + " " + ProcessHandle.current().pid();
    }

    /** Other stand-in TVs on this machine may be listed too: the one of this test is found by its name. */
    private static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh with a null convertView, and its item_textview holds the
            // device name.
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.item_textview);
            if (name.equals(text.getText().toString())) {
                return i;
            }
        }
        // -1 while the TV is not listed yet; callers wait until the result is 0 or more.
        return -1;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 30 second wall-clock limit, after which fail throws an AssertionError.
        long end = System.currentTimeMillis() + 30 * 1000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the callbacks that background threads posted to the main looper; the sleep
            // gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
