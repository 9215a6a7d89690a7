/*
 * Signs in as a streamer and uses BanBiz on viewer 1001 in room 2001. It bans with time 3600,
 * reads the ban list, then calls startBan again with time 1. Both BanBiz callbacks are the same
 * object, so ban results and the ban list land in one list. answer runs a call and returns the
 * last entry it added. ban_type is expected to be 1 after the first call and 2 after the second,
 * and the server's bans table must then be empty.
 */
package com.mireto.telecast.presentation.model.business.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.live.HouseMBean;
import com.mireto.telecast.presentation.model.dto.UserInfo;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The console bans a viewer from its chat (the ban list shows it) and lifts the ban again (time 1).
 */
@RunWith(RobolectricTestRunner.class)
public class BanBizTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Object> mAnswers = new ArrayList<Object>();

    private final IAccountPresenterCallBack mCallBack = new IAccountPresenterCallBack() {
        public void callBackStats(int code) {
        }

        public boolean callbackResult(Object object) {
            mAnswers.add(object);
            return false;
        }

        public void onErrer(int code, String message) {
            mAnswers.add(code);
        }
    };

    /**
     * The size is taken before the call runs, so only answers that arrive after it end the wait.
     * The newest entry is returned.
     */
    private Object answer(Runnable call) throws Exception {
        int before = mAnswers.size();
        call.run();
        StandIn.await(() -> mAnswers.size() > before);
        return mAnswers.get(mAnswers.size() - 1);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void banAndLiftShowInTheBanList() throws Exception {
        // The login answer is read and discarded.
        answer(() -> AccountManager.getInstance(mApp).login("13900000001", "anchor1", mCallBack));
        final BanBiz biz = new BanBiz(mApp);
        biz.setOnBizCalLBack(mCallBack);
        // The same callback serves both, so ban results and the list come through callbackResult
        // into mAnswers.
        biz.setOnBanListCallback(mCallBack);
        final MessDto viewer = new MessDto();
        viewer.setUser_id("1001");
        viewer.setUser_nick("Viewer One");

        assertEquals(1, ((HouseMBean) answer(() -> biz.startBan("2001", 3600, viewer))).getBan_type());
        // The list answer arrives as a plain Object, hence the unchecked cast.
        List<UserInfo> banned = (List<UserInfo>) answer(() -> biz.startBanList());
        assertEquals("Viewer One", banned.get(0).getNick());

        assertEquals(2, ((HouseMBean) answer(() -> biz.startBan("2001", 1, viewer))).getBan_type());
        // The list itself is cached for a while (no setNoCache), so the lifted ban is read on the server.
        assertTrue(standIn.server.state.table("bans").isEmpty());
    }
}
