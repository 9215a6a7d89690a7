/*
 * Follows push and deep-link clicks from their entry activities (RouterActivity, XMRouterActivity,
 * JumpActivity) to the screen they finally open. Each entry first starts StartActivity, and the
 * target is expected only when HomeActivity is created or comes back to the front. So the tests
 * pause and resume a HomeActivity controller and then read the next started intent. StandIn backs
 * the screens with its server state. tearDown clears UploadManager's data and UmRouter.bundle so
 * that state one test leaves does not reach the next.
 */
package com.mireto.telecast.presentation.view.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.R;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.presenter.update2.UploadManager;
import com.mireto.telecast.presentation.view.HomeActivity;
import com.mireto.telecast.presentation.view.JumpActivity;
import com.mireto.telecast.presentation.view.WebActivity;
import com.mireto.telecast.presentation.view.game.GameSpaceActivity;
import com.mireto.telecast.presentation.view.personcenter.FeedbackScreenTest;
import com.mireto.telecast.presentation.view.personcenter.MyMessageActivity;
import com.mireto.telecast.presentation.view.personcenter.SuggestionFeedbackActivity;
import com.mireto.telecast.presentation.view.splash.StartActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UploadManager.getInstance().destoryData();
        UmRouter.bundle = null;
    }

    /**
     * Clicks a push whose extras are the given key/value pairs: RouterActivity hands them on and
     * opens StartActivity, then the home screen comes back to the front. Returns what it opens.
     */
    private Intent push(ActivityController<HomeActivity> home, String... extras) {
        Intent click = new Intent(app, RouterActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            click.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildActivity(RouterActivity.class, click).setup();
        // This assertion also takes StartActivity off the queue of started activities, so the
        // intent returned below is the one opened on resume.
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.pause().resume();
        // A push that routes nowhere leaves the queue empty, so null comes back.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushTypesTwoToFiveOpenTheirScreens() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Setting up HomeActivity may start activities of its own; clearing the queue keeps them
        // from being read as a push's target.
        shadowOf(app).clearNextStartedActivities();

        // Type 2 carries its page in web_url and web_name, which reach WebActivity renamed as
        // key_url and key_name.
        Intent web = push(home, "push_type", "2", "web_url", "http://localhost/event", "web_name", "Event");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/event", web.getStringExtra("key_url"));
        assertEquals("Event", web.getStringExtra("key_name"));
        assertEquals(MyMessageActivity.class.getName(), push(home, "push_type", "3").getComponent().getClassName());
        assertEquals(SuggestionFeedbackActivity.class.getName(),
                push(home, "push_type", "4").getComponent().getClassName());
        // Type 5's special_id arrives parsed from the string "7" into the int extra id.
        Intent space = push(home, "push_type", "5", "special_id", "7");
        assertEquals(GameSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(7, space.getIntExtra("id", -1));
    }

    @Test
    public void aBadPushOpensNothingAndAnUnknownTypeAsksForAnUpdate() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        // A javascript: address, a non-numeric special_id and the unknown type 9 each open
        // nothing. Only the unknown type leaves a toast, whose text ends with the type number.
        assertNull(push(home, "push_type", "2", "web_url", "javascript:alert(1)"));
        assertNull(push(home, "push_type", "5", "special_id", "seven"));
        assertNull(push(home, "push_type", "9"));
        assertEquals("请更新至最新版本9", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps push_type in a MiPushMessage under key_message and returns the first activity
     * XMRouterActivity starts. Unlike push(), it does not resume the home screen.
     */
    private Intent xiaomiPush(String pushType) {
        MiPushMessage message = new MiPushMessage();
        message.setExtra(Collections.singletonMap("push_type", pushType));
        Intent click = new Intent(app, XMRouterActivity.class).putExtra("key_message", message);
        Robolectric.buildActivity(XMRouterActivity.class, click).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aDeepLinkAndAXiaomiPushReachTheirScreensThroughStart() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telecast://open?push_type=1&roomid=42&msg_key=k9"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(JumpActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(JumpActivity.class, link).setup();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // HomeActivity is created fresh here rather than resumed, and its start already opens the
        // room, with roomid and msg_key passed on as strings.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals("42", room.getStringExtra(ActivityUtil.ROOM_ID_KEY));
        assertEquals("k9", room.getStringExtra(ActivityUtil.ROOM_MSG_KEY));

        assertEquals(StartActivity.class.getName(), xiaomiPush("3").getComponent().getClassName());
        home.pause().resume();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A type 5 link takes its id from area_id, where a type 5 push uses special_id.
        Robolectric.buildActivity(JumpActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("telecast://open?push_type=5&area_id=2"))).setup();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.pause().resume();
        Intent space = shadowOf(app).getNextStartedActivity();
        assertEquals(GameSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(2, space.getIntExtra("id", -1));
    }

    @Test
    public void aXiaomiFeedbackPushOnlyReloadsAnOpenFeedbackScreen() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        JSONArray thread = new JSONArray();
        thread.add(new JSONObject().fluentPut("type", 2).fluentPut("content", "Welcome"));
        // The same JSONArray object is put on user 1001, so adding to it later changes what the
        // next fetch of the thread returns.
        standIn.server.state.findUser("user_id", "1001").put("feedback", thread);
        SuggestionFeedbackActivity feedback = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
        ListView list = (ListView) feedback.findViewById(R.id.id_suggestion_feedback_list_view);
        // The list has header views, so the wrapped adapter is read to count feedback items alone.
        final ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandIn.await(() -> adapter.getCount() == 1);

        thread.add(new JSONObject().fluentPut("type", 2).fluentPut("content", "Fixed now"));
        // With the feedback screen open, a type 4 push starts no activity and leaves
        // UmRouter.bundle null. The open screen fetches the thread again, which shows up as the
        // second item.
        assertNull(xiaomiPush("4"));
        assertNull(UmRouter.bundle);
        StandIn.await(() -> adapter.getCount() == 2);
    }
}
