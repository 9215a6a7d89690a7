/*
 * Checks that deleting from the search history rewrites the saved list through ListUtils and hides
 * the history title once nothing is left. The adapter shares the list it is given and the title
 * view, so each delete changes both the stored entries and the title's visibility.
 */
package com.mireto.telecast.presentation.view.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.search.ListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryAdapterTest {

    /**
     * This helper reads the stored history back into a fresh list, so the assertions see what was
     * persisted and not the adapter's list.
     */
    private List<String> saved(Context context) {
        List<String> list = new ArrayList<String>();
        ListUtils.loadArray(context, list);
        return list;
    }

    @Test
    public void deletingAnEntryKeepsTheShorterHistoryAndHidesTheTitleWhenEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> history = new ArrayList<String>(Arrays.asList("1001", "anchor", "1003"));
        ListUtils.saveArray(context, history);
        LinearLayout title = new LinearLayout(context);
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(context, history, title);

        // Each getView call builds a new row for the current contents. Deleting index 1 ("anchor")
        // saves ["1001", "1003"] while the title stays visible.
        adapter.getView(1, null, null).findViewById(R.id.iv_detele).performClick();
        assertEquals(Arrays.asList("1001", "1003"), saved(context));
        assertEquals(View.VISIBLE, title.getVisibility());

        // Deleting index 0 twice removes "1001" and then "1003", since the list shifts after each
        // delete. The empty history then hides the title.
        adapter.getView(0, null, null).findViewById(R.id.iv_detele).performClick();
        adapter.getView(0, null, null).findViewById(R.id.iv_detele).performClick();
        assertEquals(0, saved(context).size());
        assertEquals(View.GONE, title.getVisibility());
    }
}
