/*
 * Checks the home-screen red packet end to end against the StandIn rule's server. A logged-in user
 * opens the popup, claims the packet once, and a second claim brings a refusal toast without a
 * second credit. The login has to finish before HomeActivity is built, and each StandIn.await
 * holds the test until its condition comes true. The balance is read straight from the server's
 * stored user record, not from the screen.
 */
package com.mireto.telecast.presentation.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.umeng.message.UmengRegistrar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeRedPacketTest {

    /**
     * The rule's server answers the app's requests, and the test reads and checks its stored
     * state.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void theHomeRedPacketCodeIsCreditedOnceAndThenRefused() throws Exception {
        // The application registered for push at start: the claim goes out with the device's token.
        assertEquals(UmengRegistrar.getRegistrationId(mApp), QikeApplication.device_token);
        // A one-slot array lets the anonymous callback set a flag that the enclosing method can
        // still read.
        final boolean[] in = new boolean[1];
        // callbackResult only sets the flag, so the wait below ends on a successful login; an
        // error leaves the flag false.
        AccountManager.getInstance(mApp).login("13800000001", "secret1", new IAccountPresenterCallBack() {
            public void callBackStats(int code) {
            }

            public boolean callbackResult(Object object) {
                in[0] = true;
                return false;
            }

            public void onErrer(int code, String message) {
            }
        });
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                return in[0];
            }
        });
        // setup() takes the activity through create, start and resume. The popup check therefore
        // runs with the account from the login above.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                // The channel matched and the server's check left the offer open: the popup shows.
                View look = home.findViewById(R.id.openredbtn);
                return look != null && look.isShown();
            }
        });
        // Opening the popup must reveal the claim button at once, with no wait, which the next
        // assertion checks.
        home.findViewById(R.id.openredbtn).performClick();
        assertEquals(true, home.findViewById(R.id.redpackage_btn).isShown());

        // This is the first claim. The test waits for the result layout before reading the server,
        // so the credit has been stored.
        home.findViewById(R.id.redpackage_btn).performClick();
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.seeredpackage_layout).getVisibility() == View.VISIBLE;
            }
        });
        // User 1001 is the account the login above signs in. Its stored fycoin reads 550 once the
        // claim is credited.
        assertEquals(550, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));

        // A second tap on the same button must bring the server's refusal toast, checked as the
        // exact string below.
        home.findViewById(R.id.redpackage_btn).performClick();
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                return "您已领取过该任务~".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The balance is still 550, so the refused claim credited nothing.
        assertEquals(550, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));
    }
}
