/*
 * Shows that a logged-out user sees recommended rooms, headed by a login prompt, in place of the
 * followed-anchor list. The fragment loads the recommendations from the StandIn server into
 * mRecommandList, whose header holds the prompt. Its rows pair two rooms, left and right, and the
 * prompt's button opens LoginActivity.
 */
package com.mireto.telecast.presentation.view.fragment.anchor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AttentionFragmentTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void loggedOutShowsRecommendedRoomsUnderALoginPrompt() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AttentionFragment page = new AttentionFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final ListView list = (ListView) page.findViewById(R.id.mRecommandList);
        // The header is included in the list's count, so more than 1 means at least one row of
        // rooms has arrived.
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getHeaderViewsCount() == 1 && list.getAdapter().getCount() > 1;
            }
        });
        assertEquals(View.VISIBLE, list.getVisibility());
        // The followed-anchor list is GONE when logged out, and only the recommendation list
        // shows.
        assertEquals(View.GONE, page.findViewById(R.id.listview_attention).getVisibility());
        // The prompt is found through the list, because it lives in the list's header view.
        View prompt = list.findViewById(R.id.layout_notlogin);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // The first row after the list's own header holds the first pair of rooms.
        View first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list);
        assertEquals("Room of Anchor 1", ((TextView) first.findViewById(R.id.left_room_desc)).getText().toString());
        // Rooms fill each row in pairs, so the first data row holds anchors 1 and 2.
        assertEquals("Room of Anchor 2", ((TextView) first.findViewById(R.id.right_room_desc)).getText().toString());

        list.findViewById(R.id.tv_login_attention).performClick();
        // The class name is written as a string, so a renamed LoginActivity breaks this check.
        assertEquals("com.mireto.telecast.presentation.view.personcenter.LoginActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
