/*
 * Drives the earning presenters against the StandIn server as a logged-in anchor and reads every
 * answer in arrival order through next(). The shared callback turns each kind of answer into one
 * list entry, so a single equals can compare data, a status or an error code. The login answers
 * are taken off by next() as well, which keeps each later next() aligned with the call just made.
 */
package com.mireto.telecast.presentation.presenter.earning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.dto.earning.ExchageRecordDto;
import com.mireto.telecast.presentation.model.dto.earning.MyReceiveDto;
import com.mireto.telecast.presentation.model.dto2.live.earning.ListUpMoneyRecordDto;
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
 * An anchor's earnings: received gift coins exchanged for coins (too few or a second time in a
 * month refused), and a cash-out that needs a bound bank card.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningPresentersTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Object> mAnswers = new ArrayList<Object>();

    /** Data as itself, a status as "stats N", an error as its code. */
    private final IAccountPresenterCallBack mCallBack = new IAccountPresenterCallBack() {
        public void callBackStats(int status) {
            mAnswers.add("stats " + status);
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
     * The count is fixed before waiting, so this returns the first answer after those already
     * seen. For example, with 3 entries recorded, count is 4, it waits for a fourth and returns
     * index 3.
     */
    private Object next() throws Exception {
        final int count = mAnswers.size() + 1;
        StandIn.await(() -> mAnswers.size() >= count);
        return mAnswers.get(count - 1);
    }

    private void login(String mobile, String password) throws Exception {
        AccountManager.getInstance(mApp).login(mobile, password, mCallBack);
        // The login answer is taken off here, so the test's next next() returns the presenter's
        // answer.
        next();
    }

    @Test
    public void receivedCoinsAreExchangedOnceAMonthFromTwoThousandOn() throws Exception {
        login("13900000001", "anchor1");
        ExchageFeiyunbiPresenter exchange = new ExchageFeiyunbiPresenter(mApp);
        exchange.getData(null, null, "1999", mCallBack);
        // 1999 is short of one 2000 block, so the exchange is refused with 5060.
        assertEquals(5060, next());
        exchange.getData(null, null, "3000", mCallBack);
        // 3000 holds one full block, so the exchange goes through with status 200.
        assertEquals("stats 200", next());

        // An exchange takes whole blocks of 2000: 3000 sent takes 2000, and the rest stays.
        new MyReceivePresenter(mApp, mCallBack).firstLoad();
        // The gain is compared as text, since getVirtual_gain returns a String.
        assertEquals("3000", ((MyReceiveDto) next()).getUser().getVirtual_gain());
        new ExchageRecordPresenter(mCallBack).firstLoad();
        // The first record's description names the 2000 taken, not the 3000 sent.
        assertEquals("兑换2000飞云币", ((ExchageRecordDto) ((List<?>) next()).get(0)).getDesc());

        exchange.getData(null, null, "2000", mCallBack);
        // A full 2000 block is asked and the gain left still covers it, so the 5062 refusal comes
        // from the once-a-month rule alone.
        assertEquals(5062, next());
    }

    @Test
    public void cashOutNeedsABoundCardAndGoesOnceAMonth() throws Exception {
        login("13900000002", "anchor2");
        new IsBindCardPresenter(mApp).isBindCard(null, null, mCallBack);
        // anchor2 has no card bound, which the presenter answers with a null result.
        assertNull(next());
        new RechargeCashPresenter(mApp).getCash(null, null, mCallBack);
        // Without a bound card the cash-out is refused with 5054.
        assertEquals(5054, next());

        // The second login's answer is also taken off inside login(), keeping the next answers in
        // step.
        login("13900000001", "anchor1");
        new RechargeCashPresenter(mApp).getCash(null, null, mCallBack);
        assertEquals("stats 200", next());
        new UpMoneyRecordPresenter(mApp, mCallBack).firstLoad();
        assertEquals("30000", ((ListUpMoneyRecordDto) next()).getList().get(0).getCash_fee());
        new RechargeCashPresenter(mApp).getCash(null, null, mCallBack);
        // A second cash-out in the same month is refused with 5052.
        assertEquals(5052, next());
    }
}
