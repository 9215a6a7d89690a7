/*
 * Exercises LoginActivity against the StandIn server through its two ways in: phone and password,
 * and QQ sign-in behind a confirmation dialog. Each login is started from the screen's own fields
 * and buttons. Success is judged by the activity finishing and AccountManager holding a user;
 * failure leaves the screen open with no user.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.social.UmengInit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The explicit intent gives the activity a component, as a real start would.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    /**
     * Only fills the fields and taps; callers wait for the asynchronous result themselves.
     */
    private void login(LoginActivity activity, String phone, String pass) {
        ((EditText) activity.findViewById(R.id.input_phonenum)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_pass)).setText(pass);
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneStoresTheUser() throws Exception {
        final LoginActivity activity = open();
        login(activity, "13800000001", "secret2");
        // The toast text comes from the server's error message, not from the app's own resources.
        StandIn.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused login must not store a partial user, so the next attempt starts from a clean
        // AccountManager.
        assertNull(AccountManager.getInstance(activity).getUser());

        login(activity, "13800000001", "secret1");
        StandIn.await(activity::isFinishing);
        // The right password then finishes the screen and stores user 1001, the id the other tests
        // read.
        assertEquals("1001", AccountManager.getInstance(activity).getUser().getUser_id());
    }

    @Test
    public void qqSignInAllowedLogsInThroughTheServer() throws Exception {
        // UmengInit.initUmengService runs before the screen is built, ahead of the QQ tap.
        UmengInit.initUmengService();
        final LoginActivity activity = open();
        activity.findViewById(R.id.qq_views).performClick();
        // The QQ tap first raises an alert; only its positive button lets the sign-in go on to the
        // server.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(activity::isFinishing);
        // The QQ account's id is not fixed by the test, so only its presence is checked.
        assertNotNull(AccountManager.getInstance(activity).getUser().getUser_id());
    }
}
