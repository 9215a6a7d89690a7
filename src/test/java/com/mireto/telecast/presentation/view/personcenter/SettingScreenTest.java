/*
 * Tests the settings screens: switches that persist across starts, cache clearing behind a
 * confirmation dialog, the about screen's version text, and the play-remind list backed by the
 * StandIn server. Helpers open SettingActivity through ActivityUtil and build whatever activity a
 * screen starts next. Switch state is read as the drawable resource each ImageView was created
 * from.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.application.QikeApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static SettingActivity openSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startSettingActivity(host);
        // The intent comes from ActivityUtil through a plain host activity, so the screen gets the
        // same extras as a real start.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * This builds whichever activity from started, found by the class name in the intent, so one
     * helper covers both the about and play-remind screens.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    private static int shown(View screen, int id) {
        // Robolectric records which resource a drawable was made from, so the switch's on or off
        // state is compared by resource id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * This overload takes an Activity, which is not a View; it reads switches on a whole screen,
     * while the View overload reads switches inside list rows.
     */
    private static int shown(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSwitchesAreKeptForTheNextStart() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startSettingActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Hard decoding starts off, but the WLAN switch's starting state is not fixed, so it is
        // only recorded.
        assertEquals(R.drawable.tele_switch_off, shown(first, R.id.decode_switch));
        int wlan = shown(first, R.id.wlan_switch);
        first.findViewById(R.id.hard_decode).performClick();
        first.findViewById(R.id.only_wlan).performClick();
        first.finish();

        // The same intent builds a fresh screen, so whatever it shows must come from stored
        // settings, not from the first instance.
        SettingActivity next = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(R.drawable.tele_switch_on, shown(next, R.id.decode_switch));
        // The WLAN switch must show the opposite of its recorded start: if it began on it now
        // shows off, and if it began off it now shows on.
        assertEquals(wlan == R.drawable.tele_switch_on ? R.drawable.tele_switch_off : R.drawable.tele_switch_on,
                shown(next, R.id.wlan_switch));
    }

    @Test
    public void theCacheIsClearedAfterAskingAndAboutShowsTheVersion() throws Exception {
        // The cache size is read when the screen opens, so the 2048-byte file is written first.
        File cached = new File(QikeApplication.mCacheFileDir, "page.bin");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        SettingActivity settings = openSettings();
        final TextView size = (TextView) settings.findViewById(R.id.cachenew);
        // The size label appears only after the size is computed in the background.
        StandIn.await(() -> size.getVisibility() == View.VISIBLE);
        // 2048 bytes divided by 1024 gives 2.00 KB, shown with two decimals.
        assertEquals("2.00KB", size.getText().toString());

        settings.findViewById(R.id.cachenew_layout).performClick();
        // The clear runs only after the dialog's confirming button, whose id is logout in this
        // layout too.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        StandIn.await(() -> "清理完成！".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the label shows 0.00B, and the file itself must be gone.
        assertEquals("0.00B", size.getText().toString());
        assertFalse(cached.exists());

        settings.findViewById(R.id.layout_about_us).performClick();
        Activity about = next(settings);
        // The version text comes from the about screen opened through the layout_about_us row.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void playRemindSwitchesOneAnchorThenAll() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.layout_play_remind).performClick();
        final Activity remind = next(settings);
        final ListView list = (ListView) remind.findViewById(R.id.listview_play_remind);
        // User 1001 follows two anchors to start with, so the list must load two entries.
        StandIn.await(() -> list.getAdapter().getCount() == 2);
        // Without a measure and layout pass the ListView creates no child rows, so the first row
        // could not be reached.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        // Reminders for all anchors start on.
        assertEquals(R.drawable.tele_switch_on, shown(remind, R.id.play_onlive));

        final View first = list.getChildAt(0);
        first.findViewById(R.id.remind_check).performClick();
        StandIn.await(() -> shown(first, R.id.remind_check) == R.drawable.tele_switch_off);
        // Switching off the first row's anchor makes the server store 1 under that anchor's key in
        // close_push.
        assertEquals(1, standIn.server.state.findUser("user_id", "1001").getJSONObject("close_push").getIntValue("2001"));

        remind.findViewById(R.id.play_onlive).performClick();
        StandIn.await(() -> shown(remind, R.id.play_onlive) == R.drawable.tele_switch_off);
        // Turning off all reminders hides the list and sets close_push_all to 1 on the server.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(1, standIn.server.state.findUser("user_id", "1001").getIntValue("close_push_all"));

        // Switched on again, the list is loaded anew: one entry for each of the now three anchors.
        StandIn.await(() -> list.getAdapter().getCount() == 2);
        ((JSONObject) standIn.server.state.table("rooms").get(1)).getJSONArray("followers").add("1001");
        // The follower was added on the server before this tap, so the reload triggered by turning
        // reminders back on must pick it up.
        remind.findViewById(R.id.play_onlive).performClick();
        StandIn.await(() -> list.getAdapter().getCount() > 2);
        // The count is waited for as above two, then checked as exactly three, so an extra entry
        // would also fail.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
