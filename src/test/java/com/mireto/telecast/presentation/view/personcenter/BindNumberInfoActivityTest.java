/*
 * Binds a new phone number for a logged-in user and checks that it shows afterwards. The test logs
 * in through the login screen, asks for an SMS code on the bind screen and reads that code from
 * the StandIn rule's server state. It then submits the code and, once the screen finishes, opens
 * the number screen to read the bound number.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindNumberInfoActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aNewNumberIsBoundWithItsSmsCodeAndShownAfterwards() throws Exception {
        // Logs in through the login form itself; the login screen finishing is taken as the end of
        // login.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phonenum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.input_pass)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        StandIn.await(login::isFinishing);

        // The controller is kept so the screen can be destroyed once it has finished.
        ActivityController<BindNumberInfoActivity> screen = Robolectric.buildActivity(BindNumberInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindNumberInfoActivity.class)).setup();
        final BindNumberInfoActivity bind = screen.get();
        ((EditText) bind.findViewById(R.id.input_phone)).setText("13700000002");
        bind.findViewById(R.id.get_verifycode).performClick();
        StandIn.await(() -> "短信已发送，请查收！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.input_verifycode))
                .setText(standIn.server.state.smsCode("13700000002"));
        bind.findViewById(R.id.reset_number).performClick();
        StandIn.await(bind::isFinishing);
        screen.pause().stop().destroy(); // ends its code countdown, whose ticks would outlive the test
        // Still the latest toast after destroy, since none is shown in between.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen, so the number it shows was kept after the bind screen was destroyed.
        BindNumberActivity shown = Robolectric.buildActivity(BindNumberActivity.class).setup().get();
        assertEquals("13700000002", ((TextView) shown.findViewById(R.id.get_bindnum)).getText().toString());
    }
}
