/*
 * One test walks a charge through ChargeBiz. It signs in, fetches the packages, creates an order,
 * then tries to credit it before the payment notice, after it, and once more after the credit.
 * BaseCallbackBiz results and errors go into mAnswers, with errors as "code message" strings.
 * await blocks until the list has a given size, so each step reads the entry its own call added.
 * ChargeEndpoints.payOrder changes the server state directly between the credit attempts.
 */
package com.mireto.telecast.presentation.model.business.charge;

import static org.junit.Assert.assertEquals;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.charge.ChargeCreateOrderDto;
import com.mireto.telecast.presentation.model.dto2.charge.ChargeListDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ChargeEndpoints;

/**
 * A charge: the packages with the first-charge offer, an order, and its coins only once the
 * payment provider has told the server it was paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeOrderTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final List<Object> mAnswers = new ArrayList<Object>();

    private final BaseCallbackBiz mCallBack = new BaseCallbackBiz() {
        public void errerResult(int code, String msg) {
            mAnswers.add(code + " " + msg);
        }

        public void dataResult(Object result) {
            mAnswers.add(result);
        }
    };

    private void await(final int count) throws Exception {
        StandIn.await(() -> mAnswers.size() >= count);
    }

    @Test
    public void coinsComeOnlyForAPaidOrderAndOnlyOnce() throws Exception {
        // The login callback adds one entry, so the package list lands at index 1 and every later
        // answer one index further.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).login("13800000001", "secret1",
                new IAccountPresenterCallBack() {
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
        await(1);
        ChargeBiz biz = new ChargeBiz();
        biz.getMoneyList(mCallBack);
        await(2);
        ChargeListDto list = (ChargeListDto) mAnswers.get(1);
        // A discount of 1 is expected while nothing has been credited yet, and 0 at the end once a
        // charge has been.
        assertEquals(1, list.getDiscount());
        assertEquals(3, list.getFycoinpackage().size());

        User user = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUser();
        // The order is tied to the signed-in user's id and verify token, read from AccountManager
        // after the login answer.
        biz.createChargeOrder("nowpay", 6, user.getUser_id(), user.getUser_verify(), 13, mCallBack);
        await(3);
        ChargeCreateOrderDto order = (ChargeCreateOrderDto) mAnswers.get(2);
        // The id is turned into a String by concatenation because reChargeOrder takes it as text.
        String orderId = "" + order.getOrder_id();

        // Unpaid: refused, and the balance stays.
        new ChargeBiz().reChargeOrder(orderId, mCallBack);
        await(4);
        assertEquals("3005 order not paid", mAnswers.get(3));

        // The provider's notice, then the first charge's coins with its 10% offer.
        ChargeEndpoints.payOrder(standIn.server, order.getOrder_id());
        new ChargeBiz().reChargeOrder(orderId, mCallBack);
        await(5);
        assertEquals(6600, mAnswers.get(4));
        // The balance is 500 before the charge, so the credited 6600 brings it to 7100.
        assertEquals(500 + 6600, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));

        // Crediting the same paid order again is refused, so the coins come only once.
        new ChargeBiz().reChargeOrder(orderId, mCallBack);
        await(6);
        assertEquals("1301 order already credited", mAnswers.get(5));
        new ChargeBiz().getMoneyList(mCallBack);
        await(7);
        // After the credit, the list no longer offers the first-charge discount.
        assertEquals(0, ((ChargeListDto) mAnswers.get(6)).getDiscount());
    }
}
