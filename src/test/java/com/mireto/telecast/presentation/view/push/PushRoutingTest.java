package com.mireto.telecast.presentation.view.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.presenter.update2.UploadManager;
import com.mireto.telecast.presentation.view.HomeActivity;
import com.mireto.telecast.presentation.view.WebActivity;
import com.mireto.telecast.presentation.view.game.GameSpaceActivity;
import com.mireto.telecast.presentation.view.personcenter.MyMessageActivity;
import com.mireto.telecast.presentation.view.personcenter.SuggestionFeedbackActivity;
import com.mireto.telecast.presentation.view.splash.StartActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.pause().resume();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushTypesTwoToFiveOpenTheirScreens() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        Intent web = push(home, "push_type", "2", "web_url", "http://localhost/event", "web_name", "Event");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/event", web.getStringExtra("key_url"));
        assertEquals("Event", web.getStringExtra("key_name"));
        assertEquals(MyMessageActivity.class.getName(), push(home, "push_type", "3").getComponent().getClassName());
        assertEquals(SuggestionFeedbackActivity.class.getName(),
                push(home, "push_type", "4").getComponent().getClassName());
        Intent space = push(home, "push_type", "5", "special_id", "7");
        assertEquals(GameSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(7, space.getIntExtra("id", -1));
    }

    @Test
    public void aBadPushOpensNothingAndAnUnknownTypeAsksForAnUpdate() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        assertNull(push(home, "push_type", "2", "web_url", "javascript:alert(1)"));
        assertNull(push(home, "push_type", "5", "special_id", "seven"));
        assertNull(push(home, "push_type", "9"));
        assertEquals("请更新至最新版本9", ShadowToast.getTextOfLatestToast());
    }
}
