/*
 * Tests the personal-info screen for two server accounts: an ordinary user with no bound card and
 * no real-name check, and an anchor with a bound bank card. The shared open helper logs in, starts
 * PersonInfoActivity through ActivityUtil and waits for both asynchronous status labels to fill.
 * The tests then check the avatar upload, the path to card binding, and logout through its
 * confirmation dialog.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.live.earning2.BindYinCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Both labels start with the same prefix until their server answers arrive, so the helper
     * returns only once neither still carries it; callers can then read final text.
     */
    private PersonInfoActivity open(String mobile, String password) throws Exception {
        FeedbackScreenTest.login(mobile, password);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startPersonInfoActivity(host, mobile, 120, 300, null, "Viewer One", "man");
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView card = (TextView) profile.findViewById(R.id.person_info_my_card);
        final TextView realName = (TextView) profile.findViewById(R.id.person_info_real_name_status);
        StandIn.await(() -> !card.getText().toString().startsWith("正在")
                && !realName.getText().toString().startsWith("正在"));
        return profile;
    }

    @Test
    public void aPickedAvatarIsUploadedAndKeptAndAnUnboundCardOpensTheBindScreen() throws Exception {
        PersonInfoActivity profile = open("13800000001", "secret1");
        assertEquals("去认证", ((TextView) profile.findViewById(R.id.person_info_real_name_status)).getText().toString());
        assertEquals(profile.getString(R.string.bind_card),
                ((TextView) profile.findViewById(R.id.person_info_my_card)).getText().toString());
        // With no card bound, tapping the card row must open BindYinCardActivity instead of
        // showing card details.
        profile.findViewById(R.id.person_info_my_card_container).performClick();
        assertEquals(BindYinCardActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // This reuses the album-and-crop flow from RegistInfoActivityTest on this screen's avatar
        // row; the success toast marks the finished upload.
        RegistInfoActivityTest.pickAvatar(profile, R.id.user_icon_layout);
        StandIn.await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = standIn.server.state.findUser("user_id", "1001").getString("avatar");
        // The server's stored avatar value must match the one AccountManager now holds, showing
        // the local user was updated from the upload.
        assertEquals(avatar, AccountManager.getInstance(profile).getUser().getAvatar());
    }

    @Test
    public void aBoundCardShowsItsBankAndLogoutAsksThenEndsTheSession() throws Exception {
        // The account 13900000001 has a bound card, so the card label shows its bank name.
        PersonInfoActivity profile = open("13900000001", "anchor1");
        assertEquals("中国工商银行", ((TextView) profile.findViewById(R.id.person_info_my_card)).getText().toString());

        profile.findViewById(R.id.logout_btn).performClick();
        // Cancelling the dialog must leave the session in place; only the dialog's logout button
        // clears it.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertNotNull(AccountManager.getInstance(profile).getUser());
        profile.findViewById(R.id.logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        // The logout is checked without waiting, because finishing and clearing the user happen
        // within the click.
        assertTrue(profile.isFinishing());
        assertNull(AccountManager.getInstance(profile).getUser());
    }
}
