/*
 * Steps through the app's screens on its own. It resolves the launcher activity, then repeatedly
 * advances the main looper and starts whatever activity was asked for next, resetting a wall-clock
 * quiet timer on each start. When no screen has started for QUIET milliseconds, it prints the last
 * activity and walks that activity's view tree for shown texts. Each start builds a new controller
 * and brings it to resumed; earlier activities are left as they are.
 */
package com.mireto.telecast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireto.telecast.module.network.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, not a test: Robolectric creates the manifest's launcher activity
 * against the stand-in server (stubs/server), follows every screen it opens until no new one
 * comes for a few seconds, and prints the screen reached (activity and visible texts).
 *
 *     mvn -B -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /** How long to wait for a next screen, in ms. */
    private static final long QUIET = 5000;

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only HOST is set here; the StandIn rule has already pointed the API base paths at the
        // same server before this test runs.
        Paths.HOST = standIn.server.configUrl();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Null when the manifest has no launcher activity for this package, which ends the run
        // early.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        if (info == null) {
            System.out.println("no launcher activity in the manifest");
            return;
        }
        Activity current = start(info.activityInfo.name, launcher);
        long quietSince = System.currentTimeMillis();
        // Each pass sleeps 20 ms of wall time and runs 100 ms of looper time. QUIET is counted in
        // wall time, so 5000 ms is roughly 40 passes with no new screen.
        while (System.currentTimeMillis() - quietSince < QUIET) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without an explicit component is taken off the queue and skipped.
            if (next != null && next.getComponent() != null) {
                System.out.println("  -> " + next.getComponent().getClassName());
                current = start(next.getComponent().getClassName(), next);
                quietSince = System.currentTimeMillis();
            }
        }
        System.out.println("screen reached: " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        printTexts(current.getWindow().getDecorView(), "  ");
    }

    private static Activity start(String name, Intent intent) {
        System.out.println("start " + name);
        Class<? extends Activity> cls;
        try {
            // asSubclass throws a ClassCastException, which is not caught, if the named class is
            // not an Activity.
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name + " is not in the build yet (see the left-out list in pom.xml)");
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // setup takes the activity through create, start, resume and visible.
        return controller.setup().get();
    }

    private static void printTexts(View view, String indent) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // The indent is never deepened for children, so the output is a flat list in
                // depth-first order.
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
