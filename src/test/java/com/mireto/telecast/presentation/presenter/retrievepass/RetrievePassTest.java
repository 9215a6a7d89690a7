/*
 * Walks password recovery through its presenters against the StandIn server rule: it requests an
 * SMS code, shows that a wrong code is refused, verifies the right code, resets the password, then
 * shows the old password fails and the new one logs in. Every presenter reports into one shared
 * callback, which appends one string per event to mAnswers. Each step waits for the list to reach
 * a running total and reads the newest entry. Because those totals are cumulative, the steps must
 * stay in this order, and a new step changes every count after it.
 */
package com.mireto.telecast.presentation.presenter.retrievepass;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.login.LoginPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieve password: SMS code, its check, the new password, then login with it (the presenters
 * the retrieve screens use, in their order).
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePassTest {

    /**
     * The seed must hold this number with password secret1 and user id 1001, as the login asserts
     * below expect.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Cumulative log of every callback event across the whole test; last(count) indexes into it.
     */
    private final List<String> mAnswers = new ArrayList<String>();

    /**
     * Status codes become their digits, a User becomes "user <id>", and an error becomes "<code>
     * <message>"; any other result object adds nothing.
     */
    private final IAccountPresenterCallBack mCallBack = new IAccountPresenterCallBack() {
        public void callBackStats(int code) {
            mAnswers.add(String.valueOf(code));
        }

        public boolean callbackResult(Object object) {
            if (object instanceof User) {
                mAnswers.add("user " + ((User) object).getUser_id());
            }
            return false;
        }

        public void onErrer(int code, String message) {
            mAnswers.add(code + " " + message);
        }
    };

    /**
     * Blocks until at least count entries exist, then returns the newest one, which is a later
     * entry if more than count have already arrived.
     */
    private String last(final int count) throws Exception {
        StandIn.await(() -> mAnswers.size() >= count);
        return mAnswers.get(mAnswers.size() - 1);
    }

    @Test
    public void newPasswordSetWithTheSmsCodeReplacesTheOld() throws Exception {
        RetrievePassPresenter retrieve = new RetrievePassPresenter(mApp);
        retrieve.getNumVerify2(MOBILE, mCallBack);
        assertEquals("200", last(1));
        String code = standIn.server.state.smsCode(MOBILE);

        // Picks a code that differs from the real one: if the server chose 000000, then 111111 is
        // sent, otherwise 000000.
        retrieve.resetPass(MOBILE, "newsecret", "000000".equals(code) ? "111111" : "000000", mCallBack);
        assertEquals("1203 wrong SMS code", last(2));
        new VerifyCodeNumPresenter(mApp).VerifyNumCode(MOBILE, code, mCallBack);
        assertEquals("200", last(3));
        retrieve.resetPass(MOBILE, "newsecret", code, mCallBack);
        assertEquals("200", last(4));

        // The old password is refused, which shows the reset replaced it rather than adding a
        // second one.
        new LoginPresenter(mApp).login(MOBILE, "secret1", mCallBack);
        assertEquals("1103 wrong password", last(5));
        new LoginPresenter(mApp).login(MOBILE, "newsecret", mCallBack);
        // A successful login adds two entries, taking the count from 5 to 7, so the User entry is
        // read by index 5 rather than as the newest.
        last(7);
        assertEquals("user 1001", mAnswers.get(5));
    }
}
