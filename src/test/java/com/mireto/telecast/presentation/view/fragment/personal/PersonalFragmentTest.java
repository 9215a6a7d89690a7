package com.mireto.telecast.presentation.view.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.view.personcenter.FeedbackScreenTest;
import com.mireto.telecast.presentation.view.personcenter.LoginActivity;
import com.mireto.telecast.presentation.view.personcenter.MyAttentionActivity2;
import com.mireto.telecast.presentation.view.personcenter.NotLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Rule
    public StandIn standIn = new StandIn();

    private FragmentActivity showTab() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment())
                .commitNow();
        return home;
    }

    @Test
    public void aLoggedOutUserIsSentToTheNotLoggedInScreen() {
        FragmentActivity home = showTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.person_not_login).getVisibility());
        home.findViewById(R.id.layout_myattention).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NotLoginActivity.class.getName(), intent.getComponent().getClassName());

        NotLoginActivity prompt = Robolectric.buildActivity(NotLoginActivity.class, intent).setup().get();
        prompt.findViewById(R.id.not_login_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void showsTheProfileAndBalanceFromTheServer() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        FragmentActivity home = showTab();
        final TextView nick = (TextView) home.findViewById(R.id.personal_nickname);
        StandIn.await(() -> "Viewer One".equals(nick.getText().toString()));
        assertEquals(View.GONE, home.findViewById(R.id.person_not_login).getVisibility());
        assertEquals("飞云币：500 币", ((TextView) home.findViewById(R.id.tv_fyb)).getText().toString());
    }

    @Test
    public void myFollowsOpensTheFollowList() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        FragmentActivity home = showTab();
        home.findViewById(R.id.layout_myattention).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAttentionActivity2.class.getName(), intent.getComponent().getClassName());

        MyAttentionActivity2 follows = Robolectric.buildActivity(MyAttentionActivity2.class, intent).setup().get();
        assertEquals(follows.getString(R.string.my_attention),
                ((TextView) follows.findViewById(R.id.home_actionbar_title)).getText().toString());
    }
}
