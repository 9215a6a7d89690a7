/*
 * Tests the splash presenters against the StandIn server. GetHostPresenter reads a host config
 * from the static Paths.HOST, which each test overwrites before calling. The callback records
 * either the parsed object or an Integer error code, so each test waits for the first entry and
 * checks its value or type. WelcomPresenter's device token is checked in the server's table
 * instead.
 */
package com.mireto.telecast.presentation.presenter.splash;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.HostDetailDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashPresentersTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Receives a parsed result object or an Integer error code, in arrival order.
     */
    private final List<Object> mAnswers = new ArrayList<Object>();

    private final IDataCallBack mCallBack = new IDataCallBack() {
        public boolean callbackResult(Object obj, Page page) {
            mAnswers.add(obj);
            return true;
        }

        public void callBackError(int errorCode, String stats) {
            mAnswers.add(errorCode);
        }
    };

    /**
     * The server's config must map newapi and api to its base URL and danmu to its socket.io URL.
     */
    @Test
    public void theHostConfigGivesTheServersAddresses() throws Exception {
        Paths.HOST = standIn.server.configUrl();
        new GetHostPresenter().getHost(mCallBack);
        StandIn.await(() -> !mAnswers.isEmpty());
        HostDetailDto host = (HostDetailDto) mAnswers.get(0);
        assertEquals(standIn.server.baseUrl(), host.getNewapi());
        assertEquals(standIn.server.baseUrl(), host.getApi());
        assertEquals(standIn.server.socketIoUrl(), host.getDanmu());
    }

    @Test
    public void aConfigAnsweredWithTheOldStatusIsAnError() throws Exception {
        // The old API answers status 1 with no error body.
        Paths.HOST = standIn.server.baseUrl() + "mobile/b-1.0.8/index.php?c=index&a=start";
        new GetHostPresenter().getHost(mCallBack);
        StandIn.await(() -> !mAnswers.isEmpty());
        // The old status 1 surfaces as error code 1 rather than as a parsed host.
        assertEquals(1, mAnswers.get(0));
    }

    @Test
    public void anUnreachableConfigIsAnError() throws Exception {
        // Nothing listens on port 1 of the loopback, so the connection is refused; only the fact
        // that an Integer error arrived is checked, not which code.
        Paths.HOST = "http://127.0.0.1:1/mbinitcnf.json";
        new GetHostPresenter().getHost(mCallBack);
        StandIn.await(() -> !mAnswers.isEmpty());
        assertEquals(Integer.class, mAnswers.get(0).getClass());
    }

    @Test
    public void theDeviceTokenReachesTheServer() throws Exception {
        new WelcomPresenter().sendDeviceToken("token-1");
        // The table is fetched once and polled afterwards, so the test relies on the server
        // appending rows to this same array.
        final JSONArray tokens = standIn.server.state.table("device_tokens");
        StandIn.await(() -> tokens.size() == 1);
        assertEquals("token-1", ((JSONObject) tokens.get(0)).getString("device_token"));
        // The token type is expected to be stored as the string "1".
        assertEquals("1", ((JSONObject) tokens.get(0)).getString("token_type"));
    }
}
