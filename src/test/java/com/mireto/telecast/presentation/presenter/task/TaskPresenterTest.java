/*
 * Tests the first watch task for user 1001. Building a TaskPresenter of the watch type must start
 * its countdown by itself, since the test never starts it. Once the static mTimerComplete flag is
 * set, getTask claims the reward of 90. Then a direct second claim through TaskBiz is refused with
 * 5101, and the server's money stays at 90. All outcomes are strings or codes in one thread-safe
 * list that the awaits poll.
 */
package com.mireto.telecast.presentation.presenter.task;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.task.TaskBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskPresenterTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Mixes marker strings and codes; it is copy-on-write because callbacks add from other threads
     * while awaits read.
     */
    private final List<Object> mEvents = new CopyOnWriteArrayList<Object>();

    /**
     * A failed login adds only its code, so the wait for "login" is never met.
     */
    private void login() throws Exception {
        AccountManager.getInstance(mApp).login("13800000001", "secret1", new IAccountPresenterCallBack() {
            public void callBackStats(int code) {
            }

            public boolean callbackResult(Object object) {
                mEvents.add("login");
                return false;
            }

            public void onErrer(int code, String message) {
                mEvents.add(code);
            }
        });
        StandIn.await(() -> mEvents.contains("login"));
    }

    @Test
    public void theFirstWatchTaskCompletesByTimeAndItsRewardIsTakenOnce() throws Exception {
        login();
        // Only onComplete, onError and onTimeUp record anything; the countdown text and
        // onGetComplete are ignored.
        TaskPresenter presenter = new TaskPresenter(mApp, TaskPresenter.TASK_TYPE_WATCH,
                new TaskPresenter.OperateTaskInterface() {
                    public void onComplete(Object obj) {
                        mEvents.add("reward " + obj);
                    }

                    public void onError(int code, String msg) {
                        mEvents.add("error " + code);
                    }

                    public void onGetComplete() {
                    }

                    public void onTimeUp() {
                        mEvents.add("time up");
                    }

                    public void setTaskCountdown(String value, boolean isChanged) {
                    }
                });
        StandIn.await(() -> TaskPresenter.mTimerComplete);
        // onTimeUp must have run by the time the static flag is seen as true.
        assertEquals(true, mEvents.contains("time up"));
        presenter.getTask();
        // The reward arrives through onComplete as 90, so the marker looked for is "reward 90".
        StandIn.await(() -> mEvents.contains("reward 90"));
        // Stopping the timer keeps it from running on after the test.
        presenter.stopTimer();
        assertEquals(90, standIn.server.state.findUser("user_id", "1001").getIntValue("money"));

        // Claims task 1 again by hand; the test expects this to be the same watch task just
        // claimed.
        new TaskBiz(mApp).getTask(1, new BaseCallbackBiz() {
            public void errerResult(int errorId, String errMsg) {
                mEvents.add("again " + errorId);
            }

            public void dataResult(Object result) {
                mEvents.add("again ok");
            }
        });
        // Either outcome ends the wait, so a wrongly accepted claim fails at the next assert
        // rather than timing out.
        StandIn.await(() -> mEvents.contains("again 5101") || mEvents.contains("again ok"));
        assertEquals(true, mEvents.contains("again 5101"));
        // The refused claim must leave the balance unchanged.
        assertEquals(90, standIn.server.state.findUser("user_id", "1001").getIntValue("money"));
    }
}
