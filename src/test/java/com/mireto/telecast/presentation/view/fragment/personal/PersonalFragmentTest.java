/*
 * Robolectric tests for the personal tab. Each test hosts PersonalFragment in a bare
 * FragmentActivity through showTab, sometimes after logging in with FeedbackScreenTest.login, then
 * clicks views and checks the intents that were started. The StandIn rule supplies the server, and
 * tests seed or change its state tables before the screens ask for data. StandIn.await polls until
 * asynchronous responses reach the views. The follow-list tests go on into MyAttentionActivity2
 * built from the captured intent, and the logged-out test follows NotLoginActivity through to
 * LoginActivity.
 */
package com.mireto.telecast.presentation.view.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.personcenter.FeedbackScreenTest;
import com.mireto.telecast.presentation.view.personcenter.LoginActivity;
import com.mireto.telecast.presentation.view.personcenter.MyAttentionActivity2;
import com.mireto.telecast.presentation.view.personcenter.NotLoginActivity;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /**
     * The rule owns the server and its state for each test. Tests reach into standIn.server.state
     * to seed rows before a screen requests them.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Adds the fragment with commitNow so its views exist when this returns. With a plain commit,
     * findViewById would return null until the looper ran the transaction.
     */
    private FragmentActivity showTab() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment())
                .commitNow();
        return home;
    }

    @Test
    public void aLoggedOutUserIsSentToTheNotLoggedInScreen() {
        FragmentActivity home = showTab();
        // No login happened before, so the not-logged-in banner is showing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.person_not_login).getVisibility());
        home.findViewById(R.id.layout_myattention).performClick();
        // getNextStartedActivity pops the recorded intent, so each call only sees starts made
        // since the previous call.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NotLoginActivity.class.getName(), intent.getComponent().getClassName());

        NotLoginActivity prompt = Robolectric.buildActivity(NotLoginActivity.class, intent).setup().get();
        prompt.findViewById(R.id.not_login_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        // After sending the user on to LoginActivity, the prompt finishes itself.
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void showsTheProfileAndBalanceFromTheServer() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        FragmentActivity home = showTab();
        final TextView nick = (TextView) home.findViewById(R.id.personal_nickname);
        // Waits until the profile response has filled the nickname. Reading earlier would get the
        // layout's default text.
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

        // The viewer follows the live rooms 2001 and 2002 and the anchor 2006, who is not live.
        ((JSONObject) standIn.server.state.table("rooms").get(1)).getJSONArray("followers").add("1001");
        MyAttentionActivity2 follows = Robolectric.buildActivity(MyAttentionActivity2.class, intent).setup().get();
        assertEquals(follows.getString(R.string.my_attention),
                ((TextView) follows.findViewById(R.id.home_actionbar_title)).getText().toString());
        ListView list = (ListView) follows.findViewById(R.id.listview_attention);
        // The adapter count includes header and footer views, so a count above their sum means
        // data rows have arrived.
        StandIn.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // One row with both live rooms, the not-live title and the other anchor under it.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, rows.getCount());
        // Passing a null convertView inflates a fresh row, so the result does not depend on what
        // the ListView has laid out.
        View live = rows.getView(0, null, list);
        assertEquals("Anchor 1", text(live, R.id.left_user_nike));
        assertEquals("Anchor 2", text(live, R.id.right_user_nike));
        assertEquals("Anchor 6", text(rows.getView(2, null, list), R.id.user_name));
        assertEquals(View.GONE, follows.findViewById(R.id.layout_nodata).getVisibility());

        // Tapping the left half of the paired row opens that room, which is named by the
        // ROOM_ID_KEY extra.
        live.findViewById(R.id.left_container).performClick();
        Intent room = shadowOf(follows).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("2001", room.getStringExtra(ActivityUtil.ROOM_ID_KEY));
    }

    @Test
    public void myFollowsShowsTheEmptyViewWhenNobodyIsFollowed() throws Exception {
        FeedbackScreenTest.login("13900000003", "anchor3");
        // Built without an intent, because this test only needs the list screen and not the tab.
        MyAttentionActivity2 follows = Robolectric.buildActivity(MyAttentionActivity2.class).setup().get();
        // The account logged in here follows nobody, so the wait ends when the empty layout shows.
        StandIn.await(() -> follows.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, follows.findViewById(R.id.listview_attention).getVisibility());
    }

    /**
     * Reads a row child's text. It casts to TextView, so an id that names another kind of view
     * throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
