/*
 * Checks that HistoryAdapter lays WatchHistoryDto entries out two to a row, left then right. With
 * three entries, row 0 holds entries 0 and 1, and row 1 holds entry 2 on its left with its right
 * half invisible.
 */
package com.mireto.telecast.presentation.view.adapters.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.WatchHistoryDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryAdapterTest {

    @Test
    public void eachRowShowsTheNamesOfItsTwoEntries() {
        List<WatchHistoryDto> history = new ArrayList<WatchHistoryDto>();
        for (String nick : new String[] {"Anchor 1", "Anchor 2", "Anchor 3"}) {
            WatchHistoryDto entry = new WatchHistoryDto();
            entry.setNick(nick);
            history.add(entry);
        }
        HistoryAdapter adapter = new HistoryAdapter(RuntimeEnvironment.getApplication(), history);
        // Row 1 is asked for first, with a null convertView, so it is inflated afresh. It has only
        // the odd third nick, so its right item must be hidden rather than showing stale data.
        View second = adapter.getView(1, null, null);
        assertEquals("Anchor 3", ((TextView) second.findViewById(R.id.left_username)).getText().toString());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.right_item).getVisibility());
        View first = adapter.getView(0, null, null);
        assertEquals("Anchor 2", ((TextView) first.findViewById(R.id.right_username)).getText().toString());
    }
}
