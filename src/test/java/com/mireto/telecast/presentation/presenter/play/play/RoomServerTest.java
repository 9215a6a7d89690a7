/*
 * Runs the room presenters and the gift logic against the StandIn server and collects every answer
 * in mAnswers in arrival order. Entering a room must return the anchor's info, a stream URL under
 * the server's base URL and a chat URL for that room, while an unknown room gives an error code. A
 * gift charges the sender's fycoin on the server and puts the sender first on the room's rank. A
 * gift that costs more than the balance is refused without charging.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.play.UseGiftBiz;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.model.dto2.play.rank.RankDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomServerTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Object> mAnswers = new ArrayList<Object>();

    /**
     * Results and error codes go into the same list, so each wait counts answers of either kind.
     */
    private final IBasePagerCallbackPresenter mCallBack = new IBasePagerCallbackPresenter() {
        public boolean callbackResult(Object obj) {
            mAnswers.add(obj);
            return false;
        }

        public void callBackError(int code, String msg) {
            mAnswers.add(code);
        }
    };

    @Test
    public void enteringARoomGivesItsStreamAndChatAndAnUnknownRoomFails() throws Exception {
        WatchRoomPresenter presenter = new WatchRoomPresenter(mApp);
        presenter.setCallBack(mCallBack);
        presenter.firstLoad("2001");
        // mAnswers starts empty in each test, so a size of 1 means the room answer has come.
        StandIn.await(() -> mAnswers.size() == 1);
        WatchRoomDto room = (WatchRoomDto) mAnswers.get(0);
        assertEquals("Anchor 1", room.getRoom_info().getUser_info().getNick());
        // The flv address must lie under the server's base URL.
        assertTrue(room.getLive_url().getFlv().startsWith(standIn.server.baseUrl()));
        // The chat URL carries the id of the room that was entered.
        assertTrue(room.getChat_url().getWsurl().contains("room=2001"));

        // The same presenter is reused. 9999 matches no room and is answered with error 4001, the
        // second entry.
        presenter.firstLoad("9999");
        StandIn.await(() -> mAnswers.size() == 2);
        assertEquals(4001, mAnswers.get(1));
    }

    @Test
    public void aGiftTakesItsCostRanksTheGiverAndTooLowABalanceIsRefused() throws Exception {
        AccountManager.getInstance(mApp).login("13800000001", "secret1", new IAccountPresenterCallBack() {
            public void callBackStats(int code) {
            }

            public boolean callbackResult(Object object) {
                mAnswers.add(object);
                return false;
            }

            public void onErrer(int code, String message) {
                mAnswers.add(code);
            }
        });
        // The login result lands in the same list, and clearing it afterwards puts the gift, rank
        // and rocket answers at indexes 0, 1 and 2.
        StandIn.await(() -> mAnswers.size() == 1);
        mAnswers.clear();

        UseGiftBiz biz = new UseGiftBiz(mApp);
        biz.setCallBack(mCallBack);
        // Two of gift "2" go to room 2001. The answer comes back as a MessDto of type 3, the same
        // type as the gift frame parsed in MessDtoTest.
        biz.useGiftOrProp("2001", "2", 2, false, "");
        StandIn.await(() -> mAnswers.size() == 1);
        MessDto gift = (MessDto) mAnswers.get(0);
        assertEquals(3, gift.getType());
        assertEquals(2, gift.getQuantity());
        // 300 fycoin remain on user 1001. The same figure is checked again after the refused
        // rocket.
        assertEquals(300, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));

        RankPresenter rank = new RankPresenter();
        rank.setCallBack(new IDataCallBack() {
            public boolean callbackResult(Object obj, Page page) {
                mAnswers.add(obj);
                return false;
            }

            public void callBackError(int code, String msg) {
                mAnswers.add(code);
            }
        });
        // The rank callback adds to the same list, so its answer is the second entry.
        rank.firstLoad("2001", 0);
        StandIn.await(() -> mAnswers.size() == 2);
        RankDto week = (RankDto) mAnswers.get(1);
        assertEquals("1001", week.getList().get(0).getUser_id());
        // The giver leads the room's rank with a total of 200 from the two gifts.
        assertEquals(200, week.getList().get(0).getTotal());

        UseGiftBiz rocket = new UseGiftBiz(mApp);
        rocket.setCallBack(mCallBack);
        // One of gift "3" costs more than the 300 left, so it is refused with 3004 as the third
        // entry.
        rocket.useGiftOrProp("2001", "3", 1, false, "");
        StandIn.await(() -> mAnswers.size() == 3);
        assertEquals(3004, mAnswers.get(2));
        // The refused gift charged nothing, so the balance is still 300.
        assertEquals(300, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));
    }
}
