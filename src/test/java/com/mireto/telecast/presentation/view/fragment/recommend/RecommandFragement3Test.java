/*
 * Robolectric test of the recommend page. It hosts RecommandFragement3 in a bare FragmentActivity,
 * waits for the StandIn server's rooms to fill the list, then taps a row and checks the
 * PlayDetailActivity intent. The rows helper unwraps the HeaderViewListAdapter, so counts and
 * positions leave out header and footer views.
 */
package com.mireto.telecast.presentation.view.fragment.recommend;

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

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RecommandFragement3Test {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theHotRoomsAreListedAndATapOpensTheRoom() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommandFragement3 page = new RecommandFragement3();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final ListView list = (ListView) page.findViewById(R.id.recommend_listview);
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                // More than two rows means position 2, which is read below, exists.
                return rows(list).getCount() > 2;
            }
        });
        View row = rows(list).getView(2, null, list);
        String nick = ((TextView) row.findViewById(R.id.left_user_nike)).getText().toString();
        // The nickname is the assertion message, so a failure shows what was displayed.
        assertTrue(nick, nick.startsWith("Anchor "));

        row.findViewById(R.id.left_container).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        // Ties the row to the room it opened: dropping the first three characters of the room id
        // must give the anchor's number. For example, room id 2001 gives "1", which expects Anchor
        // 1.
        assertEquals("Anchor " + next.getStringExtra(ActivityUtil.ROOM_ID_KEY).substring(3), nick);
    }

    /**
     * The cast holds because ListView wraps its adapter in a HeaderViewListAdapter once headers or
     * footers are added.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
