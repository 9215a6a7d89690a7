/*
 * Tests the suggestion-feedback thread against the StandIn server. The thread is seeded on user
 * 1001's record, and the test checks that the screen loads it, refuses blank text without adding a
 * row, and appends a sent question to the list. A freshly built screen must then read the same
 * question back from the server. The login helper here is shared by the other screen tests that
 * need a signed-in user.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Logs in through the account manager against the stand-in server. */
    public static void login(String mobile, String password) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the polling lambda below
        // can read, since both must capture an effectively final local.
        final boolean[] done = new boolean[1];
        // Going through AccountManager skips the login screen, leaving the stored user in the same
        // singleton the screens under test read.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).login(mobile, password,
                new IAccountPresenterCallBack() {
                    public void callBackStats(int code) {
                    }

                    public boolean callbackResult(Object object) {
                        done[0] = true;
                        return false;
                    }

                    // A failed login throws from inside the callback, on whichever thread delivers
                    // it, rather than leaving the wait below to spin.
                    public void onErrer(int code, String message) {
                        throw new AssertionError(message);
                    }
                });
        StandIn.await(() -> done[0]);
    }

    @Test
    public void anEmptyTextIsRefusedAndASentOneShowsInTheThread() throws Exception {
        login("13800000001", "secret1");
        JSONObject answer = new JSONObject();
        // Type 2 marks this seeded entry as a reply in the thread; the test then expects exactly
        // this one row before anything is sent.
        answer.put("type", 2);
        answer.put("content", "Welcome");
        JSONArray thread = new JSONArray();
        thread.add(answer);
        standIn.server.state.findUser("user_id", "1001").put("feedback", thread);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startSuggestionFeedbackActivity(host);
        SuggestionFeedbackActivity activity = Robolectric.buildActivity(SuggestionFeedbackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.id_suggestion_feedback_list_view);
        // The list has header rows, so counts are taken from the wrapped data adapter; the header
        // rows are not counted.
        final ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandIn.await(() -> !adapter.isEmpty());
        assertEquals(1, adapter.getCount());
        // With one seeded row, the sent question becomes row index 1, which is the index getView
        // reads below.
        int before = 1;

        EditText input = (EditText) activity.findViewById(R.id.id_suggestion_feedback_content);
        // Whitespace-only text counts as empty: three spaces bring the not-allow-empty toast and
        // leave the count at 1.
        input.setText("   ");
        activity.findViewById(R.id.id_suggestion_feedback_send).performClick();
        assertEquals(activity.getString(R.string.string_suggestion_feedback_not_allow_empty),
                ShadowToast.getTextOfLatestToast());
        assertEquals(before, adapter.getCount());

        input.setText("The sound drops out");
        activity.findViewById(R.id.id_suggestion_feedback_send).performClick();
        // Sending is asynchronous; the row count reaching 2 marks the reply, after which the
        // toast, the new row's text and the cleared input are checked.
        StandIn.await(() -> adapter.getCount() == before + 1);
        assertEquals("您的意见已提交成功", ShadowToast.getTextOfLatestToast());
        TextView last = (TextView) adapter.getView(before, null, list)
                .findViewById(R.id.id_suggestion_feedback_result_content);
        assertEquals("The sound drops out", last.getText().toString());
        assertEquals("", input.getText().toString());

        // Reloaded, the thread draws the sent question as the user's row.
        ListView again = (ListView) Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get()
                .findViewById(R.id.id_suggestion_feedback_list_view);
        // The second screen is built without an intent and loads the thread from the server, so
        // this shows the question was stored, not only drawn locally.
        final ListAdapter reloaded = ((HeaderViewListAdapter) again.getAdapter()).getWrappedAdapter();
        StandIn.await(() -> reloaded.getCount() == before + 1);
        assertEquals("The sound drops out", ((TextView) reloaded.getView(before, null, again)
                .findViewById(R.id.id_suggestion_feedback_result_content)).getText().toString());
    }
}
