/*
 * Follows StartActivity from a first launch through the guide to home, and on a second launch
 * straight to home. With Paths.NEWAPI cleared and Paths.HOST pointing at the StandIn config, the
 * first launch must fetch the hosts and set both Paths.NEWAPI and QikeApplication.mHost from them.
 * The second launch clears mHost and points HOST at an unreachable address. So it can only reach
 * home with hosts kept from the first run.
 */
package com.mireto.telecast.presentation.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.view.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * StartActivity moves on after a delay, so each check advances the main looper by 500 ms until
     * an activity has been started, then returns it.
     */
    private Intent next(final Application app) throws Exception {
        // A one-element array lets the lambda hand the intent out, since captured locals must be
        // effectively final.
        final Intent[] next = new Intent[1];
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void firstStartFetchesTheHostsThenGuidesToHomeOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Paths.NEWAPI = null;
        Paths.HOST = standIn.server.configUrl();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(NavigtionActivity.class.getName(), next(app).getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals(standIn.server.baseUrl(), Paths.NEWAPI);
        assertEquals(standIn.server.baseUrl(), QikeApplication.mHost.getApi());

        NavigtionActivity guide = Robolectric.buildActivity(NavigtionActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.navig_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager holds four pages, so item 3 is the last one. Skip is clicked there after the
        // looper settles the page change.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.onSkip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The next start goes to the home screen, with the hosts kept even when the config is unreachable.
        QikeApplication.mHost = null;
        Paths.HOST = "http://127.0.0.1:1/mbinitcnf.json";
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), next(app).getComponent().getClassName());
        assertTrue(StartActivity.getHostDto(app) != null && !StartActivity.checkNull());
    }
}
