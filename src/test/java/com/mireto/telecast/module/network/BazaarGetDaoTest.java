/*
 * Exercises the network layer against the server held by the StandIn rule, through LoginBiz,
 * HotAnchorBiz, RegistBiz and a BazaarGetDao built by hand. Every callback appends what it
 * receives to mAnswers. Each test waits for the list to reach a count and then reads entries by
 * index, so the order in which callbacks fire fixes the asserted indexes. A list load adds two
 * entries and a login answer adds one, which is why the waits step by two or by one. Some tests
 * also change server state between calls or repoint Paths.NEWAPI.
 */
package com.mireto.telecast.module.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.login.LoginBiz;
import com.mireto.telecast.presentation.model.business.regist.RegistBiz;
import com.mireto.telecast.presentation.model.business.search.HotAnchorBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.Uploadfile;
import com.mireto.telecast.presentation.model.dto2.search.HostSearchListDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BazaarGetDaoTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** What a Biz hands its callback: data, page, or an error code and message. */
    private final List<Object> mAnswers = new ArrayList<Object>();

    /**
     * Login-style answers land here. An error becomes one string of code and message, so a single
     * assertEquals checks both, as in "1103 wrong password".
     */
    private final IAccountBizCallBack mLoginCallBack = new IAccountBizCallBack() {
        public void callBackStats(int stats) {
        }

        public void errerResult(int code, String msg) {
            mAnswers.add(code + " " + msg);
        }

        public void dataResult(Object result) {
            mAnswers.add(result);
        }
    };

    /**
     * Each successful load appends its data and then its Page, two entries per call, while an
     * error appends only the code. A first load plus a next load therefore fill indexes 0 to 3.
     */
    private final IDataCallBack mListCallBack = new IDataCallBack() {
        public boolean callbackResult(Object obj, Page page) {
            mAnswers.add(obj);
            mAnswers.add(page);
            return false;
        }

        public void callBackError(int code, String msg) {
            mAnswers.add(code);
        }
    };

    /**
     * The count is cumulative over the whole test, not per call: after a first load, the next wait
     * is for 4, not 2.
     */
    private void awaitAnswers(final int count) throws Exception {
        StandIn.await(() -> mAnswers.size() >= count);
    }

    @Test
    public void successGivesTheParsedData() throws Exception {
        new LoginBiz().login("13800000001", "secret1", mLoginCallBack);
        awaitAnswers(1);
        User user = (User) mAnswers.get(0);
        assertEquals("1001", user.getUser_id());
        assertEquals("Viewer One", user.getNick());
        // Only the length of the verify token is checked, since the server supplies its value; 32
        // characters are expected.
        assertEquals(32, user.getUser_verify().length());
    }

    @Test
    public void errorEnvelopeReachesOnErrorWithCodeAndMessage() throws Exception {
        new LoginBiz().login("13800000001", "wrong", mLoginCallBack);
        awaitAnswers(1);
        assertEquals("1103 wrong password", mAnswers.get(0));
    }

    @Test
    public void listIsLoadedOverTwoPages() throws Exception {
        HotAnchorBiz biz = new HotAnchorBiz();
        biz.setCallBack(mListCallBack);
        biz.firstLoad();
        awaitAnswers(2);
        // nextLoad is issued only after the first page has arrived, so its answers land at indexes
        // 2 and 3.
        biz.nextLoad();
        awaitAnswers(4);
        assertEquals(10, ((HostSearchListDto) mAnswers.get(0)).getList().size());
        assertEquals(2, ((Page) mAnswers.get(1)).getPageTotal());
        // Page one held ten entries, so the first entry of page two is the eleventh anchor.
        assertEquals("Anchor 11", ((HostSearchListDto) mAnswers.get(2)).getList().get(0).getNick());
        assertEquals(2, ((Page) mAnswers.get(3)).getPage());
    }

    @Test
    public void unreachableServerGivesTheNoNetworkError() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket right after leaves nothing
        // listening there, so the load that follows cannot connect.
        ServerSocket socket = new ServerSocket(0);
        Paths.NEWAPI = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        HotAnchorBiz biz = new HotAnchorBiz();
        biz.setCallBack(mListCallBack);
        biz.firstLoad();
        awaitAnswers(1);
        // With the connection failing, only callBackError fires, adding one code and no Page.
        assertEquals(-900009, mAnswers.get(0));
    }

    @Test
    public void cachedAnswerIsServedAgainUnlessNoCache() throws Exception {
        HotAnchorBiz biz = new HotAnchorBiz();
        biz.setCallBack(mListCallBack);
        biz.firstLoad();
        awaitAnswers(2);
        // The nick is changed on the server after the first load. The second firstLoad still shows
        // "Anchor 1" at index 2, so it was answered from cache.
        standIn.server.state.findUser("user_id", "2001").put("nick", "Renamed");
        biz.firstLoad();
        awaitAnswers(4);
        assertEquals("Anchor 1", ((HostSearchListDto) mAnswers.get(2)).getList().get(0).getNick());

        // A dao built directly on the same hot-anchor URL. setNoCache sends it to the server, so
        // its single result at index 4 carries the renamed nick.
        final BazaarGetDao<HostSearchListDto> dao = new BazaarGetDao<HostSearchListDto>(
                Paths.NEWAPI + "api/search/hot_anchor", HostSearchListDto.class, 1);
        dao.setNoCache();
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onComplete(IDao.ResultType result) {
                mAnswers.add(dao.getData());
            }
        });
        dao.startNewTask();
        awaitAnswers(5);
        assertEquals("Renamed", ((HostSearchListDto) mAnswers.get(4)).getList().get(0).getNick());
    }

    @Test
    public void fileIsUploadedAsMultipart() throws Exception {
        final AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // login gets a null callback here, so completion is detected by polling getUser instead of
        // by mAnswers.
        account.login("13800000001", "secret1", null);
        StandIn.await(() -> account.getUser() != null);
        byte[] bytes = {1, 13, 10, 45, 45, 0, (byte) 255};
        File file = File.createTempFile("avatar", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        new RegistBiz().submitPicture("avatar", file, mLoginCallBack);
        awaitAnswers(1);
        // The server's files map is looked up with the name returned in the Uploadfile answer. The
        // stored bytes must equal the written ones byte for byte.
        assertArrayEquals(bytes, standIn.server.state.files.get(((Uploadfile) mAnswers.get(0)).getFile()));
    }
}
