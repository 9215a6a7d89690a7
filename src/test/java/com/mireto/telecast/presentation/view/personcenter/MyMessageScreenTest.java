/*
 * Checks that each system message opens the screen its link points to. MyMessageActivity is opened
 * through ActivityUtil, its MySystemMessageFragment is found among the support fragments, and the
 * test waits for the three messages the StandIn server holds. Each row is then clicked, and the
 * started activity is matched against a table keyed by the row's displayed text, so the rows may
 * come in any order.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.WebActivity;
import com.mireto.telecast.presentation.view.fragment.message.MySystemMessageFragment;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyMessageScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void tappingASystemMessageOpensWhatItLinks() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startMessageActivity(host);
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Fragment system = null;
        // The fragment is found by type, not by tag or position; if several match, the last one is
        // kept.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySystemMessageFragment) {
                system = f;
            }
        }
        ListView list = (ListView) system.getView().findViewById(R.id.rank_listview);
        final ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The messages load asynchronously, so rows are read only once all three are present.
        StandIn.await(() -> adapter.getCount() == 3);

        // Each message text maps to the activity its link must open, so the check does not depend
        // on row order.
        Map<String, String> opens = new HashMap<String, String>();
        opens.put("欢迎来到直播", WebActivity.class.getName());
        opens.put("你的反馈已回复", SuggestionFeedbackActivity.class.getName());
        opens.put("主播开播啦", PlayDetailActivity.class.getName());
        for (int i = 0; i < 3; i++) {
            TextView content = (TextView) adapter.getView(i, null, list).findViewById(R.id.text_id_message);
            // List positions count the header row that the wrapped adapter leaves out, so data row
            // i is clicked at position i+1.
            list.performItemClick(null, i + 1, 0);
            assertEquals(opens.get(content.getText().toString()),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
