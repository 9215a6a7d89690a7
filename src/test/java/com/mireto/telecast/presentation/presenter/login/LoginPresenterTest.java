/*
 * Logs in through LoginPresenter against the StandIn server. Either the returned user's id or the
 * error code with the server's message is recorded as one string, so a whole answer list compares
 * as text. One test checks that a wrong password is refused and leaves no user in AccountManager;
 * the other checks that a name with letters in it still logs in.
 */
package com.mireto.telecast.presentation.presenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<String> mAnswers = new ArrayList<String>();

    private void login(String name, String password) throws Exception {
        new LoginPresenter(mApp).login(name, password, new IAccountPresenterCallBack() {
            public void callBackStats(int code) {
            }

            public boolean callbackResult(Object object) {
                // The cast relies on a successful login always delivering a User.
                mAnswers.add(((User) object).getUser_id());
                return false;
            }

            public void onErrer(int code, String message) {
                mAnswers.add(code + " " + message);
            }
        });
        // Each test logs in once, so the first answer of either kind ends the wait.
        StandIn.await(() -> !mAnswers.isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        login("13800000001", "secret2");
        // The message after the code is the server's own text, passed through unchanged.
        assertEquals("[1103 wrong password]", mAnswers.toString());
        // A refused login must not leave a user behind in AccountManager.
        assertNull(AccountManager.getInstance(mApp).getUser());
    }

    @Test
    public void aNameThatIsNotAllDigitsLogsInAsAccount() throws Exception {
        login("viewer1", "secret1");
        // viewer1 opens user 1001, the same account that 13800000001 opens in the other tests.
        assertEquals("[1001]", mAnswers.toString());
        assertEquals("1001", AccountManager.getInstance(mApp).getUser().getUser_id());
    }
}
