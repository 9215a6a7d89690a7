/*
 * Exercises HomeActivity under Robolectric with the StandIn server. It checks the bottom tabs and
 * header buttons, a push that routes through StartActivity to a room, a deep link too short to
 * name a room, and the back-to-quit dialog. It also checks that a forced update suppresses that
 * dialog. next() pops the activities the app started, so each test clears or reads them in order.
 * tearDown resets the UploadManager singleton and UmRouter's static bundle so a push or dialog
 * cannot leak into the next test.
 */
package com.mireto.telecast.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.presenter.update2.UploadManager;
import com.mireto.telecast.presentation.view.push.RouterActivity;
import com.mireto.telecast.presentation.view.push.UmRouter;
import com.mireto.telecast.presentation.view.splash.StartActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void tearDown() {
        UploadManager.getInstance().destoryData();
        UmRouter.bundle = null;
    }

    /**
     * Pops the next intent the app started and gives its class name, or null when none is left.
     */
    private String next(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabsSwitchAndButtonsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clears whatever setup started, so next() sees only what the clicks below open.
        shadowOf(app).clearNextStartedActivities();
        ViewPager pager = (ViewPager) home.findViewById(R.id.bottom_title_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(home.getString(R.string.home_game),
                ((TextView) home.findViewById(R.id.bottom_title_2)).getText().toString());
        home.findViewById(R.id.bottom_title_4).performClick();
        // Clicking the fourth title selects page index 3 of the four.
        assertEquals(3, pager.getCurrentItem());

        home.findViewById(R.id.search_img).performClick();
        assertEquals("com.mireto.telecast.presentation.view.search.SearchActivity", next(app));
        home.findViewById(R.id.bank_in).performClick();
        assertEquals("com.mireto.telecast.presentation.view.ranking.NewRankingActivity", next(app));
        home.findViewById(R.id.index_bottom_center_view_container).performClick();
        // With no one logged in, the centre button opens LoginActivity.
        assertEquals("com.mireto.telecast.presentation.view.personcenter.LoginActivity", next(app));
    }

    @Test
    public void aRoomPushGoesThroughStartToTheRoomAndANewerVersionIsOffered() throws Exception {
        // Version 2 with a description makes the version check offer an update dialog showing that
        // text.
        standIn.server.state.seed.getJSONObject("app").fluentPut("version_code", 2).fluentPut("desc", "second version");
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, RouterActivity.class).putExtra("push_type", "1").putExtra("roomid", "42");
        Robolectric.buildActivity(RouterActivity.class, push).setup();
        // The router does not open the room itself; it starts StartActivity first.
        assertEquals(StartActivity.class.getName(), next(app));

        Robolectric.buildActivity(HomeActivity.class).setup();
        // The room is expected to be the first activity HomeActivity starts, carrying room id 42.
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals("42", room.getStringExtra(ActivityUtil.ROOM_ID_KEY));
        // The update dialog appears only after the asynchronous version check, so the test waits
        // for it.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("second version", content.getText().toString());
    }

    @Test
    public void aLinkTooShortToNameARoomOpensHomeAlone() {
        Application app = RuntimeEnvironment.getApplication();
        // The link has a scheme and host but nothing naming a room, so no activity may be started.
        Intent link = new Intent(app, HomeActivity.class).setData(Uri.parse("telecast://room"));
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        assertNull(next(app));
    }

    /**
     * A key-down event alone is enough to reach the back handling.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void backAsksBeforeLeavingAndConfirmingFinishes() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back shows the quit dialog instead of finishing.
        home.dispatchKeyEvent(BACK);
        assertTrue(home.mNormalDialog.isShowing());
        assertEquals(home.getString(R.string.quit_hint),
                ((TextView) home.mNormalDialog.findViewById(R.id.tv_dialogname)).getText().toString());
        assertFalse(home.isFinishing());
        // Confirming also ends the process (System.exit), which must not end the test's JVM.
        System.setSecurityManager(new SecurityManager() {
            // A no-op, so every other permission check passes while this manager is installed;
            // only exit is blocked.
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The click is expected to reach System.exit, and the thrown SecurityException is the
            // only way back; fail runs if it does not.
            home.mNormalDialog.findViewById(R.id.logout).performClick();
            fail("the process was not ended");
        } catch (SecurityException expected) {
        } finally {
            // Always removed, so later tests run without the manager.
            System.setSecurityManager(null);
        }
        // The activity must be marked finishing before exit is called.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aForcedUpdateKeepsBackFromOfferingExit() throws Exception {
        // Version 2 with upgrade 1 makes the check report a forced update.
        standIn.server.state.seed.getJSONObject("app").fluentPut("version_code", 2).fluentPut("upgrade", 1);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until HomeActivity records the forced update, since the check is asynchronous.
        StandIn.await(() -> home.isForce);
        home.dispatchKeyEvent(BACK);
        // With a forced update, back must not even create the quit dialog.
        assertNull(home.mNormalDialog);
        assertFalse(home.isFinishing());
    }
}
