/*
 * Drives a streamer's session against the StandIn server. It sets up a room and opens it for a
 * push URL, then feeds that URL to a Pusher, reconnects, closes the room and reads its statistics.
 * Calling fans and a banned streamer's refusal are tested from a fresh login. AccountManager is a
 * singleton, so each test logs in before building presenters. The answer helper turns every
 * asynchronous call into a blocking one by waiting for mAnswers to grow.
 */
package com.mireto.telecast.presentation.presenter.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mediamaster.pushapi.Pusher;
import com.mediamaster.pushflip.PusherEventListener;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto.NewRoomDto;
import com.mireto.telecast.presentation.model.dto.live.IsCallFansDto;
import com.mireto.telecast.presentation.model.dto2.live.liveResult.LiveResultDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.liveResult.LiveResultPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Going live against the stand-in: the room is set up, opened and handed to the pusher; a
 * reconnect keeps the broadcast; closing it gives its statistics. Fans can be called once a day
 * while live, and a banned streamer gets the ban code.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPresenterTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Holds raw results: a null result is recorded as "ok" and an error as its Integer code, while
     * status callbacks are ignored.
     */
    private final List<Object> mAnswers = new ArrayList<Object>();

    private final IAccountPresenterCallBack mCallBack = new IAccountPresenterCallBack() {
        public void callBackStats(int code) {
        }

        public boolean callbackResult(Object object) {
            mAnswers.add(object == null ? "ok" : object);
            return false;
        }

        public void onErrer(int code, String message) {
            mAnswers.add(code);
        }
    };

    /**
     * Takes the size before the call, so a call that answers synchronously still satisfies the
     * wait, then returns the newest entry.
     */
    private Object answer(Runnable call) throws Exception {
        int before = mAnswers.size();
        call.run();
        StandIn.await(() -> mAnswers.size() > before);
        return mAnswers.get(mAnswers.size() - 1);
    }

    /**
     * Logs in through the AccountManager singleton before the RoomPresenter is built, so the
     * presenter runs as that account; the login answer itself is discarded.
     */
    private RoomPresenter login(String mobile, String password) throws Exception {
        answer(() -> AccountManager.getInstance(mApp).login(mobile, password, mCallBack));
        return new RoomPresenter(mApp);
    }

    @Test
    public void goLivePushesAndReconnectKeepsTheBroadcast() throws Exception {
        final RoomPresenter presenter = login("13900000001", "anchor1");
        answer(() -> presenter.setRoomSetting(mApp, "Evening run", "Chess", "Hello", mCallBack));
        // Scans every room row for user 2001, the account behind 13900000001; the last match wins,
        // and the title stays null if there is no row.
        String title = null;
        for (Object row : standIn.server.state.table("rooms")) {
            if ("2001".equals(((com.alibaba.fastjson.JSONObject) row).getString("user_id"))) {
                title = ((com.alibaba.fastjson.JSONObject) row).getString("title");
            }
        }
        assertEquals("Evening run", title);

        // Opening the room also stores its curtime as RoomPresenter's static start time, which the
        // next lines check along with the push URL's shape.
        final NewRoomDto room = (NewRoomDto) answer(() -> presenter.getRoomUrl(mCallBack));
        String rtmp = room.getPush_url().getRtmp();
        assertTrue(rtmp, rtmp.startsWith("rtmp://127.0.0.1/qiniu/2001?token="));
        assertEquals(room.getCurtime(), RoomPresenter.getStartRecodeTime());

        // Pusher events are posted rather than delivered at once, so the main looper is idled
        // before the first event, expected to be 1, is read.
        final List<Integer> events = new ArrayList<Integer>();
        Pusher pusher = new Pusher();
        pusher.regListener(new PusherEventListener() {
            @Override
            public void OnNofityEvent(int event) {
                events.add(event);
            }
        });
        assertTrue(pusher.prepare(mApp, rtmp, "2001", null, 1280, 720, 800, 1, null));
        pusher.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) events.get(0));

        // Reconnecting must answer with the very same push URL rather than opening a new
        // broadcast.
        assertEquals(rtmp, answer(() -> presenter.reconnectRoom(mCallBack)));

        // The room must be closed before its result is read; the result is looked up by the
        // curtime from opening and the user id.
        answer(() -> presenter.closeRoom(mCallBack));
        LiveResultDto result = (LiveResultDto) answer(
                () -> new LiveResultPresenter().getLiveResult(room.getCurtime(), "2001", mCallBack));
        assertEquals("Anchor 1", result.getUser_info().getNick());
    }

    @Test
    public void fansAreCalledOnceADayWhileLive() throws Exception {
        final RoomPresenter presenter = login("13900000002", "anchor2");
        final CallFansPresenter calls = new CallFansPresenter();
        // Before this anchor goes live, the check says fans cannot be called; after getRoomUrl it
        // says they can.
        assertFalse(((IsCallFansDto) answer(() -> calls.isCallFans(mCallBack))).getIs_send());
        answer(() -> presenter.getRoomUrl(mCallBack));
        assertTrue(((IsCallFansDto) answer(() -> calls.isCallFans(mCallBack))).getIs_send());

        // callFans reports through a BaseCallbackBiz, so this adapter feeds the same list, with
        // "called" or the error id, letting answer() wait on it.
        BaseCallbackBiz biz = new BaseCallbackBiz() {
            public void errerResult(int errorId, String errMsg) {
                mAnswers.add(errorId);
            }

            public void dataResult(Object result) {
                mAnswers.add("called");
            }
        };
        assertEquals("called", answer(() -> calls.callFans(mApp, "Come", biz)));
        // A second call on the same day is refused with 10055.
        assertEquals(10055, answer(() -> calls.callFans(mApp, "Again", biz)));
    }

    @Test
    public void aBannedStreamerGetsTheBanCode() throws Exception {
        final RoomPresenter presenter = login("13900000012", "anchor12");
        // This account is expected to be refused at getRoomUrl with 2003 through onErrer, before
        // any room opens.
        assertEquals(2003, answer(() -> presenter.getRoomUrl(mCallBack)));
    }
}
