/*
 * Checks that an anchor with too few gift coins cannot exchange them. The receive-present screen
 * is opened straight from a blank host, the confirm dialog is accepted, and then both the refusal
 * toast and the balance stored on the server are checked.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.personcenter.FeedbackScreenTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyReceivePresentScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void anExchangeBelow2000IsRefusedAndTheGiftsStay() throws Exception {
        FeedbackScreenTest.login("13900000002", "anchor2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startMyReceivePresentActivity(host);
        // Built from the host's started intent directly, without the class check that next()
        // makes.
        MyReceivePresentActivity activity = Robolectric.buildActivity(MyReceivePresentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView yuan = (TextView) activity.findViewById(R.id.yuan);
        // The amount arrives after setup, so any text is awaited first and only then compared.
        StandIn.await(() -> yuan.getText().length() > 0);
        assertEquals("0元", yuan.getText().toString());

        activity.findViewById(R.id.exchange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_yes_common).performClick();
        // Read without waiting, so the refusal must be shown within the click.
        assertEquals("不能兑换少于2000的飞云币", ShadowToast.getTextOfLatestToast());
        // The user record on the server still holds 0 in fycoin, so no exchange was stored.
        assertEquals(0, standIn.server.state.findUser("user_id", "2002").getIntValue("fycoin"));
    }
}
