/*
 * Tests the first registration step, where a phone number is checked and its SMS code verified. A
 * phone the StandIn server already knows is refused. For a new phone, a wrong code is rejected and
 * the right one opens RegistInfoActivity exactly once, with the code passed along.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aTakenPhoneIsRefusedAndANewOneGoesOnWithItsSmsCode() throws Exception {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup();
        final RegisterActivity activity = screen.get();
        EditText phone = (EditText) activity.findViewById(R.id.input_phone);
        phone.setText("13800000001");
        activity.findViewById(R.id.get_verifycode).performClick();
        // Any toast marks the server's answer here; its text is saved at once because later toasts
        // replace the latest one, and it is checked at the end.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        String refused = ShadowToast.getTextOfLatestToast();

        phone.setText("13700000001");
        activity.findViewById(R.id.get_verifycode).performClick();
        StandIn.await(() -> "短信已发送，请查收！".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from server state only after the send toast, when the server has issued
        // it.
        String code = standIn.server.state.smsCode("13700000001");
        ((EditText) activity.findViewById(R.id.input_verifycode)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.next_step).performClick();
        StandIn.await(() -> "输入短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the screen open, so the right code can be tried on the same
        // screen.
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.input_verifycode)).setText(code);
        activity.findViewById(R.id.next_step).performClick();
        StandIn.await(activity::isFinishing);
        screen.pause().stop().destroy(); // ends its code countdown, whose ticks would outlive the test
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistInfoActivity.class.getName(), next.getComponent().getClassName());
        // The next step receives the verified code under ActivityUtil.CODE, as
        // RegistInfoActivityTest supplies it.
        assertEquals(code, next.getStringExtra(ActivityUtil.CODE));
        // A second pending start would mean the next step was opened twice.
        assertNull("the info step opens once", shadowOf(activity).getNextStartedActivity());
        assertEquals("phone number already registered", refused);
    }
}
