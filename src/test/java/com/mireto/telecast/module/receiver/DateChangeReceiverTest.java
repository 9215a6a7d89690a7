/*
 * Drives a live-room screen through a change of day and checks that its watch tasks restart once,
 * not on every minute. The done tasks of viewer 1001 live in a JSONArray placed in the server's
 * user record, and the test edits that same array to change what the server reports. The room is
 * opened the way the app opens it, and the test waits for a task countdown. It then sends
 * ACTION_TIME_TICK broadcasts, first with QikeApplication.mCurrentDate set to another date and
 * then on an unchanged day. tearDown pauses the room and resets the UploadManager singleton and
 * the static TaskPresenter.mTimerComplete, which outlive a single test.
 */
package com.mireto.telecast.module.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.task.TaskPresenter;
import com.mireto.telecast.presentation.presenter.update2.UploadManager;
import com.mireto.telecast.presentation.view.HomeActivity;
import com.mireto.telecast.presentation.view.personcenter.FeedbackScreenTest;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DateChangeReceiverTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Kept in a field so tearDown can still reach the room when an assertion fails midway.
     */
    private ActivityController<PlayDetailActivity> mRoom;

    @After
    public void tearDown() {
        // Pausing the room stops its task and pumpkin timers, whose ticks would reach later tests.
        if (mRoom != null) {
            mRoom.pause();
        }
        UploadManager.getInstance().destoryData();
        TaskPresenter.mTimerComplete = false;
    }

    @Test
    public void aNewDayRestartsTheRoomsWatchTasksOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskPresenter.mTimerComplete = false; // an earlier room's first task may have left it set
        FeedbackScreenTest.login("13800000001", "secret1");
        JSONArray done = new JSONArray();
        done.add(1);
        // The array object itself is stored, so later clear and add calls on done change what the
        // server answers without another put.
        standIn.server.state.findUser("user_id", "1001").put("tasks_done", done);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startMediaPlayerActivity(list, "2001", null, "Game A");
        // The room is built from the intent that startMediaPlayerActivity actually started from a
        // plain activity, so it receives the extras the app passes.
        mRoom = Robolectric.buildActivity(PlayDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        PlayDetailActivity room = mRoom.get();
        final View task = room.findViewById(R.id.iv_task);
        final TextView countdown = (TextView) room.findViewById(R.id.retrieve_task);
        // The second task (three minutes) counts down.
        StandIn.await(() -> countdown.getVisibility() == View.VISIBLE && countdown.getText().toString().startsWith("02:"));

        // A new day: nothing done yet today, so the one-second first task starts and is soon up.
        done.clear();
        // A date other than the current one, so the tick that follows is taken as a change of day.
        QikeApplication.mCurrentDate = "2000-01-01";
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The countdown turning invisible is taken as the one-second task having run out.
        StandIn.await(() -> countdown.getVisibility() == View.INVISIBLE);

        // The next minute of the same day reloads nothing (a reload would now hide the task icon).
        for (int i = 1; i <= 6; i++) {
            done.add(i);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // When nothing should happen there is no event to wait for. The main looper is idled a
        // hundred times over about a second, so any reload would have run before the check.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, task.getVisibility());
    }
}
