/*
 * Takes a logged-in user through charging, from the balance on PersonalFragment to the package
 * grid and the confirm screen. The first payment is left unpaid and the second is paid, with the
 * server told of the payment through ChargeEndpoints. Each screen is built from the intent the
 * previous one started. IpaynowPlugin's paid answer is shared state, so it is switched on only for
 * the paid step and reset after each test. A second test opens the recharge record from the charge
 * screen and reads its first row.
 */
package com.mireto.telecast.presentation.view.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.fragment.personal.PersonalFragment;
import com.mireto.telecast.presentation.view.live.earning2.MineEarningScreenTest;
import com.mireto.telecast.presentation.view.personcenter.FeedbackScreenTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ChargeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The paid answer outlives a test, so it is set back to false here and each test starts
     * unpaid.
     */
    @After
    public void unpaid() {
        IpaynowPlugin.setAnswerPaid(false);
    }

    @Test
    public void anUnpaidOrderIsShownAsSuchAndAPaidOneBringsItsCoins() throws Exception {
        FeedbackScreenTest.login("13800000001", "secret1");
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        home.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PersonalFragment()).commitNow();
        final TextView balance = (TextView) home.get().findViewById(R.id.tv_fyb);
        // The balance text is set once the profile loads. 500 is the starting balance that the
        // paid charge adds to.
        StandIn.await(() -> "飞云币：500 币".equals(balance.getText().toString()));

        home.get().findViewById(R.id.tv_charge).performClick();
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        final GridView packages = (GridView) charge.findViewById(R.id.gv_content);
        StandIn.await(() -> packages.getAdapter().getCount() == 3);
        // The first of the three packages is selected, and the pay button then shows its price.
        packages.performItemClick(null, 0, 0);
        TextView pay = (TextView) charge.findViewById(R.id.tv_charge);
        assertEquals("立即支付  6元", pay.getText().toString());

        pay.performClick();
        ChargeConfirmActivity confirm = Robolectric.buildActivity(ChargeConfirmActivity.class,
                shadowOf(charge).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.tv_charge).performClick();
        // While unpaid, confirming ends in the cancelled toast. The server still records an order
        // with id 1.
        StandIn.await(() -> "交易已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ChargeEndpoints.lastOrderId(standIn.server));

        // Paid: the provider's notice reaches the server before the app confirms the order. The
        // main looper is not run meanwhile, so the app hears of the new order only after this.
        IpaynowPlugin.setAnswerPaid(true);
        confirm.findViewById(R.id.tv_charge).performClick();
        // The second confirmation creates order 2. The loop tries up to 2000 times, 5 ms apart,
        // for about 10 seconds, until payOrder reports that order as paid.
        for (int i = 0; i < 2000 && !ChargeEndpoints.payOrder(standIn.server, 2); i++) {
            Thread.sleep(5);
        }
        StandIn.await(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful charge finishes both the confirm screen and the package screen.
        assertTrue(confirm.isFinishing() && charge.isFinishing());
        // Taking the host through pause and resume makes the fragment show the new balance. 7100
        // is 500 plus 6600 credited for the first package.
        home.pause().resume();
        StandIn.await(() -> "飞云币：7100 币".equals(balance.getText().toString()));
    }

    @Test
    public void theRecordOpenedFromTheChargeScreenListsTheUsersCharges() throws Exception {
        FeedbackScreenTest.login("13900000001", "anchor1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startRechargeActivity(host);
        ChargeActivity charge = MineEarningScreenTest.next(host, ChargeActivity.class);
        charge.findViewById(R.id.tv_record).performClick();
        RechargeRecordActivity record = MineEarningScreenTest.next(charge, RechargeRecordActivity.class);
        final ListView list = (ListView) record.findViewById(R.id.lv_record_id);
        // The wait ends once the list shows two rows. The first row's amount, state and time are
        // then joined with single spaces for one comparison.
        StandIn.await(() -> MineEarningScreenTest.rows(list) == 2);
        assertEquals("充值30元 (30000) 2026-12-01 20:15", MineEarningScreenTest.row(list, 0, R.id.recharge_id)
                + " " + MineEarningScreenTest.row(list, 0, R.id.isrecharge_id)
                + " " + MineEarningScreenTest.row(list, 0, R.id.time_id_name));
    }
}
