/*
 * Checks two things BaseActivity does for every screen. It requests portrait orientation, and when
 * destroyed it cancels the tasks given to addCurrentTask. A task already running is interrupted in
 * its thread, and a task not yet started does nothing when it is run later. Work uses a latch to
 * let the test know it has entered doTask, and it records the thread that was interrupted.
 */
package com.mireto.telecast.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;

import com.mireto.library.telecast.libs.core.thread.Task;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * An empty subclass gives Robolectric a concrete activity to build.
     */
    static class Screen extends BaseActivity {
    }

    static class Work extends Task {
        final CountDownLatch started = new CountDownLatch(1);
        Thread interrupted;

        @Override
        protected void doTask() {
            // Released before sleeping, so the test knows the task is inside doTask.
            started.countDown();
            try {
                // Sleeps far longer than the test's 2-second join, so only an interrupt can end it
                // in time.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                interrupted = Thread.currentThread();
            }
        }
    }

    @Test
    public void startsInPortraitAndCancelsItsTasksWhenDestroyed() throws Exception {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertNotNull(screen.getAssets());

        Work running = new Work();
        Thread worker = new Thread(running);
        worker.start();
        // Registers only after the worker is inside doTask, so destroy meets it mid-sleep.
        running.started.await();
        Work waiting = new Work();
        screen.addCurrentTask(running);
        screen.addCurrentTask(waiting);
        controller.pause().stop().destroy();

        // A bounded join keeps the test from hanging; the assert after it then shows whether the
        // interrupt came.
        worker.join(2000);
        assertSame(worker, running.interrupted);
        // Run after destroy, a cancelled task must skip doTask, so its latch stays at 1.
        waiting.run();
        assertEquals(1, waiting.started.getCount());
    }
}
