/*
 * Checks AccountKeeper's saved logins and its current user through the singleton, with the
 * Robolectric application as context.
 */
package com.mireto.library.telecast.libs.function.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mireto.library.telecast.libs.function.account.domain.User;
import com.mireto.library.telecast.libs.function.account.domain.UserData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountKeeperTest {

    /**
     * The password is built from the name, so the checks can tell which saved login came back.
     */
    private static UserData login(String name, long time) {
        UserData data = new UserData();
        data.setUserName(name);
        data.setPwd("pw-" + name);
        data.setTime(time);
        return data;
    }

    @Test
    public void savedLoginsComeBackNewestFirstAndTheLastUserUntilDeleted() {
        AccountKeeper keeper = AccountKeeper.getInstance();
        keeper.saveUserData(login("older", 100));
        keeper.saveUserData(login("newer", 200));

        List<UserData> datas = keeper.getUserDatas(RuntimeEnvironment.getApplication());
        assertEquals(2, datas.size());
        // Ordered by time, newest first: the login at 200 comes before the one at 100.
        assertEquals("newer", datas.get(0).getUserName());
        assertEquals("pw-older", datas.get(1).getPwd());

        User user = new User();
        user.setUsername("newer");
        keeper.saveUser(user);
        assertEquals("newer", keeper.getUser().getUsername());
        // The login returned is "newer"'s, which is both the newest saved login and the current
        // user's name.
        assertEquals("pw-newer", keeper.getLastLoginUserData(RuntimeEnvironment.getApplication()).getPwd());

        // Only the current user is checked after deleting; the saved logins are not.
        keeper.deleteUser();
        assertNull(keeper.getUser());
    }
}
