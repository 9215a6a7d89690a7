/*
 * Robolectric tests that walk from a bare host activity into the props screen and, through
 * settings, into the customer service screen, and read the rows the adapters build. Each screen is
 * reached the same way: an ActivityUtil starter is called on the host, the started intent is
 * checked for its target class and then used to build that activity. Every test relies on the
 * StandIn rule and its server answering the screens' requests. The expected names and counts are
 * the ones the tests assert for each login.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsAndServiceScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads the text of one TextView inside a row built by an adapter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent that from last started, asserts it targets type, and builds and sets up
     * that activity with it, so the activity sees the same extras a real start would pass.
     */
    private static Activity open(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Logs in first, so the props screen loads that account's props, then starts it from a
     * throwaway host activity.
     */
    private static MyToolsActivity openTools(String mobile, String password) throws Exception {
        FeedbackScreenTest.login(mobile, password);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startMyToolsActivity(host);
        return (MyToolsActivity) open(host, MyToolsActivity.class);
    }

    @Test
    public void myToolsListsTheUsersPropsWithTheirCount() throws Exception {
        MyToolsActivity tools = openTools("13800000001", "secret1");
        final ListView list = (ListView) tools.findViewById(R.id.listview_tools);
        // The adapter is set only once the props answer is in, so nothing is read from it before
        // then.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built fresh through getView, so the test reads what the adapter holds rather
        // than what is laid out on screen.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Flower", text(row, R.id.tool_name));
        assertEquals("价值10小云朵", text(row, R.id.tool_value));
        assertEquals("3", text(row, R.id.tool_count));
    }

    @Test
    public void withoutPropsMyToolsSaysSo() throws Exception {
        final MyToolsActivity tools = openTools("13900000001", "anchor1");
        // This account owns no props: the empty notice becomes visible and the list is hidden.
        StandIn.await(() -> tools.findViewById(R.id.tv_noperson).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tools.findViewById(R.id.listview_tools).getVisibility());
    }

    @Test
    public void customerServiceFromSettingsListsTheServiceGroups() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startSettingActivity(host);
        Activity settings = open(host, SettingActivity.class);
        settings.findViewById(R.id.layout_offical_qq).performClick();
        Activity service = open(settings, OnliveServiceActivity.class);
        ListView list = (ListView) service.findViewById(R.id.lv_service_id);
        // The list carries header rows, so the wrapped adapter is unwrapped and only the service
        // groups are counted.
        final ListAdapter groups = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandIn.await(() -> groups.getCount() > 0);
        assertEquals(2, groups.getCount());
        // Index 1 is the second group of the two.
        View row = groups.getView(1, null, list);
        assertEquals("官方二群", text(row, R.id.service_name));
        assertEquals("100000002", text(row, R.id.service_qq));
    }
}
