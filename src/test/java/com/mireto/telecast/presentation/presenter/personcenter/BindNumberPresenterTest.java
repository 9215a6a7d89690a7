/*
 * Logs in as viewer1, asks RetrievePassPresenter for an SMS code for MOBILE, and then binds the
 * number first with a wrong code and then with the real one. The callback records statuses and
 * errors as strings and drops results, and last(n) waits until n entries are recorded before
 * returning the newest. The server state supplies the code that was sent and, at the end, the
 * number stored on user 1001.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.retrievepass.RetrievePassPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindNumberPresenterTest {

    private static final String MOBILE = "13700000009";

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<String> mAnswers = new ArrayList<String>();

    private final IAccountPresenterCallBack mCallBack = new IAccountPresenterCallBack() {
        public void callBackStats(int code) {
            mAnswers.add(String.valueOf(code));
        }

        // Results are dropped, so only statuses and errors count toward last().
        public boolean callbackResult(Object object) {
            return false;
        }

        public void onErrer(int code, String message) {
            mAnswers.add(code + " " + message);
        }
    };

    /**
     * Returns the newest entry once at least count are recorded. If more than count have arrived,
     * it is still the newest, not the count-th.
     */
    private String last(final int count) throws Exception {
        StandIn.await(() -> mAnswers.size() >= count);
        return mAnswers.get(mAnswers.size() - 1);
    }

    @Test
    public void phoneIsBoundOnlyWithTheCodeSentToIt() throws Exception {
        AccountManager.getInstance(mApp).login("viewer1", "secret1", mCallBack);
        last(1);
        new RetrievePassPresenter(mApp).getNumVerify(MOBILE, mCallBack);
        assertEquals("200", last(2));
        // The code is read from the server state, just as the SMS would carry it.
        String code = standIn.server.state.smsCode(MOBILE);

        BindNumberPresenter presenter = new BindNumberPresenter(mApp);
        // The wrong code is picked to differ from the real one: "111111" if the real code happens
        // to be "000000", otherwise "000000".
        presenter.bindNum(null, null, MOBILE, "000000".equals(code) ? "111111" : "000000", mCallBack);
        // The failed bind adds one entry, the error code with the server's message.
        assertEquals("1203 wrong SMS code", last(3));
        presenter.bindNum(null, null, MOBILE, code, mCallBack);
        assertEquals("200", last(4));
        // The number now stored on user 1001 shows that the bind reached the server.
        assertEquals(MOBILE, standIn.server.state.findUser("user_id", "1001").getString("mobile"));
    }
}
