/*
 * Traces the pumpkin event across two accounts on the StandIn server. A viewer takes one pumpkin
 * in room 2001, and a second grab in that room is refused without changing the stored count. Then
 * the room's anchor logs in and sees that pumpkin counted in its event status. The login singleton
 * switches account in place, so the order of these steps matters. Both callbacks feed one
 * thread-safe list, and next() waits for the first entry after the current size.
 */
package com.mireto.telecast.presentation.presenter.task;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.task.PumpkinBiz;
import com.mireto.telecast.presentation.model.business.ween.WeenBiz;
import com.mireto.telecast.presentation.model.dto2.task.PumpkinDto;
import com.mireto.telecast.presentation.model.dto2.ween.WeenDto;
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
public class PumpkinEventTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Callbacks may add from other threads while the test thread reads its size, hence the
     * copy-on-write list.
     */
    private final List<Object> mAnswers = new CopyOnWriteArrayList<Object>();

    /**
     * A login success is reduced to "ok" and a failure to its code, so login() can assert on it.
     */
    private final IAccountPresenterCallBack mAccountCallBack = new IAccountPresenterCallBack() {
        public void callBackStats(int code) {
        }

        public boolean callbackResult(Object object) {
            mAnswers.add("ok");
            return false;
        }

        public void onErrer(int code, String message) {
            mAnswers.add(code);
        }
    };

    private final BaseCallbackBiz mCallBack = new BaseCallbackBiz() {
        public void errerResult(int errorId, String errMsg) {
            mAnswers.add(errorId);
        }

        public void dataResult(Object result) {
            mAnswers.add(result);
        }
    };

    /**
     * Returns the entry at the old size, the first answer after this point, rather than the
     * newest, so a later stray entry is not picked up.
     */
    private Object next() throws Exception {
        int size = mAnswers.size();
        StandIn.await(() -> mAnswers.size() > size);
        return mAnswers.get(size);
    }

    private void login(String mobile, String password) throws Exception {
        AccountManager.getInstance(mApp).login(mobile, password, mAccountCallBack);
        assertEquals("ok", next());
    }

    @Test
    public void aPumpkinIsTakenOncePerRoomAndCountsForItsAnchorsEvent() throws Exception {
        login("13800000001", "secret1");
        new PumpkinBiz(mCallBack).getPumpkin("2001", mApp);
        // The first grab in room 2001 gives one pumpkin.
        assertEquals(1, ((PumpkinDto) next()).getQuantity());
        new PumpkinBiz(mCallBack).getPumpkin("2001", mApp);
        assertEquals(9001, next()); // PumpkinPresenter.GET_MULTI: taken in this room already
        // The stored count for user 1001 is still 1, so the refused grab added nothing on the
        // server.
        assertEquals(1, standIn.server.state.findUser("user_id", "1001").getIntValue("pumpkin"));

        // The account switches to the anchor of room 2001, whose event must now count the viewer's
        // pumpkin.
        login("13900000001", "anchor1");
        WeenBiz ween = new WeenBiz();
        // WeenBiz reports only through this callback, so it must be set before checkWeen.
        ween.setOnCheckStatusCallBack(mCallBack);
        ween.checkWeen();
        assertEquals(1, ((WeenDto) next()).getPumpkin_count());
    }
}
