/*
 * Tests that rooms recorded as watched come back in the watch record screen, one row per room with
 * the newest first, and that tapping a row opens that room. The rooms are recorded through
 * PlayDetailPresenter.setSharedPrefRoomId on a host activity after logging in. The record screen
 * is then built from the intent ActivityUtil started, and its rows are read through the list's
 * wrapped adapter.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.presenter.play.PlayDetailPresenter;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchRecordScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Builds the row at position from the wrapped adapter and reads the nick shown in it.
     */
    private static String nick(ListAdapter records, int position, ListView list) {
        return ((TextView) records.getView(position, null, list).findViewById(R.id.tv_username_record)).getText()
                .toString();
    }

    @Test
    public void roomsWatchedAreListedNewestFirstAndOpenTheRoom() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayDetailPresenter watched = new PlayDetailPresenter(host);
        // Recording 2006, 2001, 2006 gives two rows, not three: the repeat of 2006 moves it ahead
        // of 2001, so row 0 is Anchor 6 and row 1 is Anchor 1.
        watched.setSharedPrefRoomId("2006");
        watched.setSharedPrefRoomId("2001");
        watched.setSharedPrefRoomId("2006");
        ActivityUtil.startRecordActivity(host);
        Activity record = Robolectric.buildActivity(WatchRecordActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        final ListView list = (ListView) record.findViewById(R.id.lv_record_id);
        final ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandIn.await(() -> records.getCount() > 0);
        assertEquals(2, records.getCount());
        assertEquals("Anchor 6", nick(records, 0, list));
        assertEquals("Anchor 1", nick(records, 1, list));

        // Item clicks count the header row ahead of the records, so list position 2 is record 1,
        // the room 2001.
        list.performItemClick(null, 2, 0);
        Intent room = shadowOf(record).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("2001", room.getStringExtra(ActivityUtil.ROOM_ID_KEY));
    }
}
