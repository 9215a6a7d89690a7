/*
 * Walks a password reset from start to finish against the StandIn rule's server.
 * RetrievePassActivity asks for an SMS code and sends the code read from the server's state, which
 * starts RetrieveInfoActivity. That screen takes the new password, refusing it when the intent
 * carries a wrong mCode. LoginActivity then signs in with the new password. Each step waits on a
 * toast, a server row or the screen finishing, because the requests complete asynchronously.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
public class RetrievePassActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theSmsCodeSetsANewPasswordThatLogsIn() throws Exception {
        ActivityController<RetrievePassActivity> screen = Robolectric.buildActivity(RetrievePassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RetrievePassActivity.class)).setup();
        final RetrievePassActivity retrieve = screen.get();
        ((EditText) retrieve.findViewById(R.id.input_phone)).setText("13800000001");
        retrieve.findViewById(R.id.get_verifycode).performClick();
        // The code is read from the server only after the sent toast has shown, so the read comes
        // after the request has been handled.
        StandIn.await(() -> "短信已发送，请查收！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) retrieve.findViewById(R.id.input_verifycode))
                .setText(standIn.server.state.smsCode("13800000001"));
        retrieve.findViewById(R.id.next_step).performClick();
        StandIn.await(retrieve::isFinishing);
        screen.pause().stop().destroy(); // ends its code countdown, whose ticks would outlive the test

        // The started intent is read from the shadow's record after the activity is torn down. It
        // carries whatever extras RetrieveInfoActivity needs, which the two screens below reuse.
        Intent next = shadowOf(retrieve).getNextStartedActivity();
        assertEquals(RetrieveInfoActivity.class.getName(), next.getComponent().getClassName());
        // A reset with a wrong code is refused: the screen stays for another try.
        RetrieveInfoActivity refused = Robolectric.buildActivity(RetrieveInfoActivity.class,
                new Intent(next).putExtra("mCode", "wrong")).setup().get();
        ((EditText) refused.findViewById(R.id.input_pwd)).setText("othersecret");
        refused.findViewById(R.id.next_step).performClick();
        // Checked at once here and again after the good reset has been stored, so a late answer to
        // the wrong code cannot slip past unnoticed.
        assertFalse(refused.isFinishing());

        RetrieveInfoActivity info = Robolectric.buildActivity(RetrieveInfoActivity.class, next).setup().get();
        ((EditText) info.findViewById(R.id.input_pwd)).setText("newsecret");
        info.findViewById(R.id.next_step).performClick();
        // Waiting on the server's user row shows the new password really reached the server, not
        // just that the screen closed.
        StandIn.await(() -> "newsecret".equals(
                standIn.server.state.findUser("mobile", "13800000001").getString("password")));
        StandIn.await(info::isFinishing);
        assertFalse(refused.isFinishing());

        // Built with no intent. The login finishes only if the server accepts the password that
        // was just set.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phonenum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.input_pass)).setText("newsecret");
        login.findViewById(R.id.login_btn).performClick();
        StandIn.await(login::isFinishing);
    }
}
