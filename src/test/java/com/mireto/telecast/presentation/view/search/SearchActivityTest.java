/*
 * Walks SearchActivity through an empty search, a search by name, and a second start that should
 * show that query in its history list. An empty search is refused with a toast and keeps the
 * results list hidden. A real one shows the list at once and fills it from the StandIn server,
 * which the test waits for.
 */
package com.mireto.telecast.presentation.view.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void emptyQueryIsNotSentAndAQueryListsRoomsAndIsKeptInHistory() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ListView results = (ListView) activity.findViewById(R.id.lv_content);

        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入主播昵称或房间号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, results.getVisibility());

        ((EditText) activity.findViewById(R.id.et_search)).setText("Anchor 2");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(View.VISIBLE, results.getVisibility());
        // Results arrive from the server after the click, so the count is awaited before row 1 is
        // read for the nickname.
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter().getCount() > 2;
            }
        });
        View row = results.getAdapter().getView(1, null, results);
        assertEquals("Anchor 2", ((TextView) row.findViewById(R.id.search_user_nick)).getText().toString());

        // A second, separate activity sees the earlier query, so the history outlives the first
        // activity; one entry is expected.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.lastest_listview);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_layout).getVisibility());
        assertEquals(1, history.getAdapter().getCount());
    }
}
