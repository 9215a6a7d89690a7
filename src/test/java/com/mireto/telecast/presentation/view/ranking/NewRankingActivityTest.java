/*
 * Checks NewRankingActivity against rows of the StandIn server's top table, each with a type, a
 * user_id and a total; the top() helper adds rows before the activity is built. The rows arrive
 * from the server after the activity starts. So the list is read only once its adapter has been
 * wrapped in a HeaderViewListAdapter, which leader() and the tests wait for.
 */
package com.mireto.telecast.presentation.view.ranking;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Reply;

@RunWith(RobolectricTestRunner.class)
public class NewRankingActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theWealthListShowsTheWeekAndThenTheMonthLeader() throws Exception {
        // The top row of a ranking reads three entries.
        top("11", "2001", 100);
        top("11", "2003", 50);
        top("1", "2003", 10);
        NewRankingActivity activity = Robolectric.buildActivity(NewRankingActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_record_id);
        assertEquals("Anchor 2", leader(list));

        // Clicking month_tie_id changes the list asynchronously, so the new leader is awaited
        // rather than read at once.
        activity.findViewById(R.id.month_tie_id).performClick();
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Anchor 1".equals(leader(list));
            }
        });
    }

    @Test
    public void aWealthListOfFewerThanThreeKeepsTheListsHeaderAndFooter() throws Exception {
        // One week wealth entry: the top row needs three, so the list shows none.
        standIn.server.state.table("top").removeIf(e -> "11".equals(((JSONObject) e).getString("type")));
        // The type 11 rows the server already held are removed just above, so this single row is
        // the whole list.
        top("11", "2002", 900);
        NewRankingActivity activity = Robolectric.buildActivity(NewRankingActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_record_id);
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() instanceof HeaderViewListAdapter;
            }
        });
        // With no item in the wrapped adapter, every item the list reports is a header or footer,
        // so the counts match only if both were kept.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void aFailedRankingGivesWayToTheRetryPage() throws Exception {
        // Every request to api/top/lists fails with a 500. The test then waits for the
        // NetStateView inside the activity to show its net error page.
        standIn.server.on("api/top/lists", (request, s) -> Reply.fail(500, "server error"));
        NewRankingActivity activity = Robolectric.buildActivity(NewRankingActivity.class).setup().get();
        final View netError = activity.findViewById(R.id.netstate_record).findViewById(R.id.net_state_net_error);
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                return netError.getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Adds a row to the server's top table; it must run before the activity is built for the first
     * fetch to see it.
     */
    private void top(String type, String user, int total) {
        JSONObject entry = new JSONObject();
        entry.put("type", type);
        entry.put("user_id", user);
        entry.put("total", total);
        standIn.server.state.table("top").add(entry);
    }

    /**
     * Waits for the header-wrapped adapter, then renders row 0 of the wrapped adapter and returns
     * its bank_name_one text. A failed wait becomes an AssertionError so the helper can also run
     * inside the test's Callable.
     */
    private static String leader(final ListView list) {
        try {
            StandIn.await(new Callable<Boolean>() {
                public Boolean call() {
                    return list.getAdapter() instanceof HeaderViewListAdapter;
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return ((TextView) adapter.getView(0, null, list).findViewById(R.id.bank_name_one)).getText().toString();
    }
}
