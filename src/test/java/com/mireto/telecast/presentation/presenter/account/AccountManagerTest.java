/*
 * Checks the account life cycle against the server held by the StandIn rule. A login is stored so
 * that a freshly built AccountManager reads the same user, and the data layer sends that stored
 * identity with its own requests. A logout tells both kinds of listener and wipes the stored user,
 * and a user-check failure code logs out and starts LoginActivity. Each test logs in first through
 * one shared callback, which puts results and error codes in mAnswers so that the waits can count
 * answers of either kind.
 */
package com.mireto.telecast.presentation.presenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.view.personcenter.LoginActivity;
import com.mireto.telecast.presentation.model.business.personcenter.HideBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Object> mAnswers = new ArrayList<Object>();

    /**
     * callBackStats is ignored, so only results and error codes count toward the sizes awaited
     * below.
     */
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

    /** The manager as the next start of the app builds it, from what is stored. */
    private AccountManager nextStart() {
        // getApplicationContext is overridden to return the wrapper itself, so getInstance is
        // handed an application context other than mApp.
        return AccountManager.getInstance(new ContextWrapper(mApp) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
    }

    private void login() throws Exception {
        AccountManager.getInstance(mApp).login("13800000001", "secret1", mCallBack);
        // Each test gets a fresh instance and an empty mAnswers, so a size of 1 means the login
        // answer has arrived.
        StandIn.await(() -> mAnswers.size() == 1);
    }

    @Test
    public void loginIsKeptForTheNextStartAndSentByTheDataLayer() throws Exception {
        login();
        String verify = AccountManager.getInstance(mApp).getUser().getUser_verify();
        // The verify token of the live manager must equal the one a newly built manager reads,
        // which shows that the login was persisted.
        assertEquals(verify, nextStart().getUser().getUser_verify());
        // HideBiz puts no identity of its own: the stand-in accepts it only with the stored one.
        new HideBiz().hide(null, null, 1, mCallBack);
        // The second answer is HideBiz's, and only after it arrives can the server state be
        // checked.
        StandIn.await(() -> mAnswers.size() == 2);
        assertEquals(1, standIn.server.state.findUser("user_id", "1001").getIntValue("invisible"));
    }

    @Test
    public void logoutClearsTheLoginAndTellsTheListeners() throws Exception {
        login();
        final List<String> told = new ArrayList<String>();
        // The callback is registered under the key "test" and removed by the same key after
        // logout, so the shared LoginNotifyManager keeps no listener for later tests.
        LoginNotifyManager.getInstance().registLoginChangeCallBack("test", () -> told.add("change"));
        AccountManager.getInstance(mApp).registLoginoutListener(new ILoginoutListener() {
            public void onLoginoutSuccess() {
                told.add("logout");
            }

            public void onLoginoutFailed() {
            }
        });
        AccountManager.getInstance(mApp).logout();
        LoginNotifyManager.getInstance().unRegisteLoginChangeCallBack("test");
        // The order is checked too: the login-change callback is told before the logout listener.
        assertEquals("[change, logout]", told.toString());
        assertNull(AccountManager.getInstance(mApp).getUser());
        // Null from a freshly built manager shows that the stored login was erased, not only the
        // one in memory.
        assertNull(nextStart().getUser());
    }

    @Test
    public void aUserCheckFailureLogsOutAndOpensTheLogin() throws Exception {
        login();
        // A started Activity is needed because ErrorCodeOperate is given it to open the login
        // screen, and its shadow records what was started.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorCodeOperate.newOperateCode(screen, ErrorCodeOperate.CODE_USER_CHECK_FAILE, "");
        assertNull(nextStart().getUser());
        // getNextStartedActivity returns the intent the shadow recorded, so this checks that
        // LoginActivity was the screen opened.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
