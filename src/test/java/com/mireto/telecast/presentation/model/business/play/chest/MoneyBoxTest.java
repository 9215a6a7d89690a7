/*
 * Covers chests, cash boxes and red packets in room 2001 for viewer 1001. Answers come from the
 * Biz classes, while balances are read straight from the server state. Before each test, login
 * runs and consumes its own answer, so next in a test returns that test's first answer. Balances
 * start at 500: an award adds 20, a refused call leaves the balance as it is, and a sent red
 * packet takes its amount. The cash box also needs a picture code, which the test takes from the
 * server's captchas table after a wrong attempt.
 */
package com.mireto.telecast.presentation.model.business.play.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.play.SendRedPacketBiz;
import com.mireto.telecast.presentation.model.business.task.GetVerifyPicBiz;
import com.mireto.telecast.presentation.model.dto.chest.ChestAward;
import com.mireto.telecast.presentation.model.dto.chest.ChestDto;
import com.mireto.telecast.presentation.model.dto2.task.VerifyPicDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.chest.MoneyUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoneyBoxTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, since answers may be appended from other threads while next polls the size.
     */
    private final List<Object> mAnswers = new CopyOnWriteArrayList<Object>();

    private final IBasePagerCallbackPresenter mCallBack = new IBasePagerCallbackPresenter() {
        public boolean callbackResult(Object obj) {
            mAnswers.add(obj);
            return false;
        }

        public void callBackError(int errorCode, String stats) {
            mAnswers.add(errorCode);
        }
    };

    /**
     * The size is read before the wait, so the entry at that index is the first one added after
     * it.
     */
    private Object next() throws Exception {
        int size = mAnswers.size();
        StandIn.await(() -> mAnswers.size() > size);
        return mAnswers.get(size);
    }

    /**
     * Reads the balance of user 1001 from the server state rather than from any answer.
     */
    private int fycoin() {
        return standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin");
    }

    @Before
    public void login() throws Exception {
        AccountManager.getInstance(mApp).login("13800000001", "secret1", new IAccountPresenterCallBack() {
            public void callBackStats(int code) {
            }

            public boolean callbackResult(Object object) {
                mAnswers.add(object);
                return false;
            }

            public void onErrer(int code, String message) {
            }
        });
        next();
    }

    @Test
    public void aChestAppearsAndOpeningItCreditsItsAwardOnce() throws Exception {
        ChestBiz chests = new ChestBiz(mApp);
        chests.setCallBack(mCallBack);
        chests.firstLoad("2001", ChestBiz.CHEST_TYPE);
        ChestDto dto = (ChestDto) next();
        assertEquals("b1", dto.getList().get(0).getId());
        // A missing money list and an empty one both count as zero.
        assertEquals(0, dto.getList_money() == null ? 0 : dto.getList_money().size());

        OpenChestBiz open = new OpenChestBiz(mApp);
        open.setCallBack(mCallBack);
        open.firstLoad("b1");
        assertEquals(20, ((ChestAward) next()).getCoin());
        // 500 + 20 = 520.
        assertEquals(520, fycoin());
        open.firstLoad("b1");
        // Opening the same chest again gives error 5041, and the balance stays 520.
        assertEquals(5041, next());
        assertEquals(520, fycoin());
    }

    @Test
    public void aCashBoxAsksForThePictureCodeAndRefusesAWrongOne() throws Exception {
        OpenHBoxBiz open = new OpenHBoxBiz(mApp);
        open.setCallBack(mCallBack);
        // Without a code the answer carries a picture-code URL; the balance is still 500 at the
        // later check.
        open.firstLoad("h1", null);
        assertTrue(((ChestAward) next()).getImg_code_url().length() > 0);

        // The picture is requested with the code MoneyUtils builds from box h1 and user 1001.
        new GetVerifyPicBiz(new BaseCallbackBiz() {
            public void errerResult(int errorId, String errMsg) {
                mAnswers.add(errorId);
            }

            public void dataResult(Object result) {
                mAnswers.add(result);
            }
        }).getVerifyPic(MoneyUtils.getHboxCode("h1", "1001"));
        assertTrue(((VerifyPicDto) next()).getImg_url().length() > 0);

        open.firstLoad("h1", "0000");
        // A wrong code gives 1009 and no coins.
        assertEquals(1009, next());
        assertEquals(500, fycoin());
        // The right answer is the code in the first captcha row the server stored.
        String code = ((JSONObject) standIn.server.state.table("captchas").get(0)).getString("code");
        open.firstLoad("h1", code);
        assertEquals(20, ((ChestAward) next()).getCoin());
        assertEquals(520, fycoin());
    }

    @Test
    public void sendingARedPacketTakesTheBalanceAndRefusesTooMuchOrABadQuantity() throws Exception {
        BaseCallbackPresenter callBack = new BaseCallbackPresenter() {
            public boolean callbackResult(Object object) {
                mAnswers.add("sent");
                return false;
            }

            public void onErrer(int code, String message) {
                mAnswers.add(code);
            }
        };
        new SendRedPacketBiz().sendRedPacket(mApp, callBack, "2001", "100000", "3");
        // 100000 coins is more than the balance of 500, so the packet is refused with 3004.
        assertEquals(3004, next());
        new SendRedPacketBiz().sendRedPacket(mApp, callBack, "2001", "30", "0");
        // Quantity "0" is refused with 5086; neither refusal took coins.
        assertEquals(5086, next());
        assertEquals(500, fycoin());

        new SendRedPacketBiz().sendRedPacket(mApp, callBack, "2001", "30", "3");
        assertEquals("sent", next());
        // 500 - 30 = 470.
        assertEquals(470, fycoin());
        ChestBiz chests = new ChestBiz(mApp);
        chests.setCallBack(mCallBack);
        chests.firstLoad("2001", ChestBiz.HBOX_TYPE);
        // The money-box list now holds two entries.
        assertEquals(2, ((ChestDto) next()).getList_money().size());
    }
}
