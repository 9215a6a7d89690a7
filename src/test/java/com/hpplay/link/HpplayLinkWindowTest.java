package com.hpplay.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apple.dnssd.DNSSDEmbedded;
import com.dalvono.link.R;
import com.hpplay.link.bean.VideoInfo;
import com.hpplay.link.bean.WebPushInfo;
import com.hpplay.link.util.HpplayLinkUtil;
import com.hpplay.link.util.ReversedCallBack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
    private static final String STREAM = "http://127.0.0.1:1/live/room.flv";

    /** One app store for the class: the library keeps the app list it fetched in statics across tests. */
    private static StandInAppStore mStore;
    private StandInTv mTv;
    private Activity mActivity;
    private HpplayLinkWindow mWindow;

    @Before
    public void setUp() throws Exception {
        System.setProperty("dnssd.address", InetAddress.getLoopbackAddress().getHostAddress());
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
        if (mWindow != null) {
            waitFor(() -> !DNSSDEmbedded.listeners.isEmpty()); // the search has started
            mWindow.stopAirPlay();
        }
        HpplayLinkControl.getInstance().closeHpplayLink();
        HpplayLinkUtil.getInstance().releaseData();
        // The next test starts as a fresh app: no device chosen before (every stand-in TV has the same IP).
        Field control = HpplayLinkControl.class.getDeclaredField("mLeBoRemoteTCP");
        control.setAccessible(true);
        control.set(null, null);
        if (mTv != null) {
            mTv.close();
        }
        waitFor(() -> !HpplayLinkUtil.mBrowsing);
    }

    @Test
    public void listsTheTvThatDiscoveryFinds() throws Exception {
        mTv = new StandInTv("Living room", StandInAppStore.TV_PACKAGE);
        ListView list = openWindowAndFindTv();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(positionOf(list, "Living room") >= 0);
    }

    @Test
    public void showsTheNotFoundViewWhenNoTvAnswers() throws Exception {
        mWindow = new HpplayLinkWindow(mActivity, STREAM);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.not_find_device_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void choosingTheTvPlaysTheStreamThereAndTheControlsReachIt() throws Exception {
        mTv = new StandInTv("Bedroom", StandInAppStore.TV_PACKAGE);
        ListView list = openWindowAndFindTv();
        list.performItemClick(null, positionOf(list, mTv.name), 0);
        waitFor(() -> "playing".equals(mTv.state));
        assertEquals(STREAM, mTv.url);
        waitFor(() -> popupText().equals(mActivity.getString(R.string.connect_device_succeed)));

        HpplayLinkControl control = HpplayLinkControl.getInstance();
        waitFor(control::isConnect);
        final VideoInfo[] reported = new VideoInfo[1];
        control.setReversedCallBack(new ReversedCallBack() {
            @Override
            public void onReversedCallBack(Object obj) {
                reported[0] = (VideoInfo) obj;
            }
        });
        control.setPlayControl(null, 0, false);
        waitFor(() -> reported[0] != null && "paused".equals(reported[0].getState()));
        control.setPlayVolume(null, 0, true);
        waitFor(() -> mTv.volume == 6);
        control.setPlayVolume(null, 0, 12);
        waitFor(() -> mTv.volume == 12);
        control.sendOtherSingleBeantoJSon(null, 0, new WebPushInfo(), 1);
        waitFor(() -> mTv.danmaku.size() == 1);
        assertTrue(mTv.danmaku.get(0), mTv.danmaku.get(0).startsWith("{\"type\":1,\"data\":[{"));
        control.setStopVideo(null, 0);
        waitFor(() -> "stopped".equals(mTv.state));
        assertTrue(mTv.downloads.isEmpty()); // the TV has the receiver app
    }

    @Test
    public void aTvWithoutTheReceiverAppIsToldToDownloadIt() throws Exception {
        mTv = new StandInTv("Kitchen", "com.other.app");
        ListView list = openWindowAndFindTv();
        list.performItemClick(null, positionOf(list, mTv.name), 0);
        waitFor(() -> !mTv.downloads.isEmpty());
        assertEquals(mStore.apkUrl("tv.apk"), mTv.downloads.get(0));
    }

    @Test
    public void theDownloadButtonFetchesThePhoneAppAndStartsItsInstall() throws Exception {
        mWindow = new HpplayLinkWindow(mActivity, STREAM);
        ShadowDialog.getLatestDialog().findViewById(R.id.down_hpplay_app).performClick();
        waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent install = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(StandInAppStore.APK_SIZE, new File(install.getData().getPath()).length());
    }

    private ListView openWindowAndFindTv() throws Exception {
        mWindow = new HpplayLinkWindow(mActivity, STREAM);
        final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitFor(() -> positionOf(list, mTv.name) >= 0);
        return list;
    }

    /** Other stand-in TVs on this machine may be listed too: the one of this test is found by its name. */
    private static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.item_textview);
            if (name.equals(text.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private String popupText() {
        View popup = mWindow.mPopupWindowView;
        return popup == null ? "" : ((TextView) popup.findViewById(R.id.dialog_full_tx)).getText().toString();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30 * 1000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
