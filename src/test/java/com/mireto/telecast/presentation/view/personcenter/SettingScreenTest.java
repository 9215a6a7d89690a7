package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    private static int shown(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSwitchesAreKeptForTheNextStart() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startSettingActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(R.drawable.tele_switch_off, shown(first, R.id.decode_switch));
        int wlan = shown(first, R.id.wlan_switch);
        first.findViewById(R.id.hard_decode).performClick();
        first.findViewById(R.id.only_wlan).performClick();
        first.finish();

        SettingActivity next = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(R.drawable.tele_switch_on, shown(next, R.id.decode_switch));
        assertEquals(wlan == R.drawable.tele_switch_on ? R.drawable.tele_switch_off : R.drawable.tele_switch_on,
                shown(next, R.id.wlan_switch));
    }
}
