/*
 * Drives the nickname change from the profile screen end to end under Robolectric, with the
 * StandIn rule's server behind the app. It logs in, opens PersonInfoActivity through ActivityUtil
 * from a plain host activity, follows the click into ChangeNicknameActivity, and checks that an
 * over-long name is refused before a short one is saved. The profile screen and the server record
 * must both show the new name.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfile() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityUtil only starts the profile from a host activity, so the test replays that
        // started intent to build the real screen with the extras ActivityUtil put in it.
        ActivityUtil.startPersonInfoActivity(host, "13800000001", 120, 300, null, "Viewer One", "man");
        ActivityController<PersonInfoActivity> profile = Robolectric.buildActivity(PersonInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        profile.get().findViewById(R.id.nickname_layout).performClick();
        final ChangeNicknameActivity change = Robolectric.buildActivity(ChangeNicknameActivity.class,
                shadowOf(profile.get()).getNextStartedActivity()).setup().get();
        EditText input = (EditText) change.findViewById(R.id.input_nickname);

        // Fifteen characters are refused at once with a toast, so this check needs no wait.
        input.setText("A name too long");
        change.findViewById(R.id.save_btn).performClick();
        assertEquals("昵称超过8个字符", ShadowToast.getTextOfLatestToast());

        input.setText("Neo");
        change.findViewById(R.id.save_btn).performClick();
        // The save goes to the server asynchronously, so the test polls until the change screen
        // finishes before looking at its effects.
        StandIn.await(() -> change.isFinishing());
        // Cycling the profile through pause and resume lets it redraw after the change screen
        // closes; the next assertion relies on the resumed screen showing the saved nickname.
        profile.pause().resume();
        assertEquals("Neo", ((TextView) profile.get().findViewById(R.id.nick_name)).getText().toString());
        // User 1001 is the server record behind the login as 13800000001, the same id
        // LoginActivityTest checks.
        assertEquals("Neo", standIn.server.state.findUser("user_id", "1001").getString("nick"));
    }
}
