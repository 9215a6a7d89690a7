/*
 * Covers the logged-in password change in two steps. The first step is ChangePassActivity, which
 * requests an SMS code and checks the code the StandIn server issued. It then hands off to
 * ChangePassInfoActivity, which takes the new password. The change must end the session, send the
 * user back to LoginActivity and store the new password on the server.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theSmsCodeChangesThePasswordAndAsksForANewLogin() throws Exception {
        // Logging in through the real login screen leaves a stored user in AccountManager, so the
        // later null check proves the password change cleared it.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phonenum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.input_pass)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        StandIn.await(login::isFinishing);

        ActivityController<ChangePassActivity> screen = Robolectric.buildActivity(ChangePassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePassActivity.class)).setup();
        final ChangePassActivity change = screen.get();
        ((EditText) change.findViewById(R.id.input_phone)).setText("13800000001");
        change.findViewById(R.id.get_verifycode).performClick();
        // Only after the send toast appears does the server hold a code for this phone, so the
        // code is read from server state at that point, not before.
        StandIn.await(() -> "短信已发送，请查收！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.input_verifycode))
                .setText(standIn.server.state.smsCode("13800000001"));
        change.findViewById(R.id.next_step).performClick();
        StandIn.await(change::isFinishing);
        screen.pause().stop().destroy(); // ends its code countdown, whose ticks would outlive the test

        // ChangePassActivity must have started the info step itself; the test replays that intent
        // so the info screen gets whatever extras the first step passed on.
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(ChangePassInfoActivity.class.getName(), next.getComponent().getClassName());
        final ChangePassInfoActivity info = Robolectric.buildActivity(ChangePassInfoActivity.class, next).setup().get();
        ((EditText) info.findViewById(R.id.input_pwd)).setText("changed1");
        info.findViewById(R.id.next_step).performClick();
        // Finishing alone does not prove success, so the toast, the emptied AccountManager user,
        // the redirect to LoginActivity and the server's stored password are all checked.
        StandIn.await(info::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getInstance(info).getUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals("changed1", standIn.server.state.findUser("mobile", "13800000001").getString("password"));
    }
}
