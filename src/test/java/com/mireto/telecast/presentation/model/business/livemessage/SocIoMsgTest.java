/*
 * Goes from sign-in as a streamer to a socket.io connection and chat over it. Paths.SOCKET_URL is
 * pointed at the server, UrlBiz loads the address, and SocIoMsg connects to its wsurl. Every
 * result from these calls, messages included, flows into one shared list. awaitMessage pulls out
 * the first message of a given type, so notices and chat are consumed in arrival order. The socket
 * is destroyed at the end.
 */
package com.mireto.telecast.presentation.model.business.livemessage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.business.room.HouseMangerBiz;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.SentMessDto;
import com.mireto.telecast.presentation.model.dto.SocketUrlDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The console chat over socket.io: after the address is loaded the socket says it is connected,
 * the streamer's own message comes back, and making a room manager reaches the room as a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SocIoMsgTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Answers may be added from other threads while awaitMessage iterates and removes. A
     * copy-on-write list lets that loop run without failing on concurrent change.
     */
    private final List<Object> mAnswers = new CopyOnWriteArrayList<Object>();

    /**
     * Declared as BaseCallbackPresenter so it fits setOnBizCalLBack. It is built as
     * IAccountPresenterCallBack and cast back for login.
     */
    private final BaseCallbackPresenter mCallBack = new IAccountPresenterCallBack() {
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

    /**
     * A one-element array lets the lambda hand the match out. The match is removed, so the next
     * wait for the same type finds a later message.
     */
    private MessDto awaitMessage(final int type) throws Exception {
        final MessDto[] found = new MessDto[1];
        StandIn.await(() -> {
            for (Object o : mAnswers) {
                if (o instanceof MessDto && ((MessDto) o).getType() == type) {
                    found[0] = (MessDto) o;
                    mAnswers.remove(o);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void ownMessageComesBackAndManagerNoticeReachesTheRoom() throws Exception {
        AccountManager.getInstance(mApp).login("13900000001", "anchor1", (IAccountPresenterCallBack) mCallBack);
        // Exactly one answer, the login result, must be in before the socket address is requested.
        StandIn.await(() -> mAnswers.size() == 1);
        Paths.SOCKET_URL = standIn.server.socketIoUrl();
        UrlBiz urlBiz = new UrlBiz(mApp);
        urlBiz.setOnBizCalLBack(mCallBack);
        urlBiz.loadSocketUrl();
        // The last entry is checked, not the first, because the login result is still at index 0.
        StandIn.await(() -> mAnswers.get(mAnswers.size() - 1) instanceof SocketUrlDto);

        SocIoMsg socket = new SocIoMsg(mApp);
        socket.setOnBizCalLBack(mCallBack);
        socket.changeInit(((SocketUrlDto) mAnswers.get(mAnswers.size() - 1)).getWsurl());
        String connected = mApp.getString(R.string.string_socket_connect_success);
        // Type 10000 messages are taken one by one until the one whose content is the
        // connect-success string, so the connecting notice is skipped.
        while (!connected.equals(awaitMessage(10000).getContent())) {
            // the connecting notice comes first
        }

        SentMessDto sent = new SentMessDto();
        sent.setType(1);
        sent.setUser_id("2001");
        sent.setUser_nick("Anchor 1");
        sent.setContent("hello room");
        socket.sentMeg(sent);
        assertEquals("hello room", awaitMessage(1).getContent());

        // HouseMangerBiz is a separate call, yet its notice is read from the socket as a type 10
        // message naming the new manager.
        new HouseMangerBiz(mApp).startSetHouseM("1001", "Viewer One");
        MessDto notice = awaitMessage(10);
        assertEquals("Viewer One", notice.getTarget_nick());
        socket.destroySocket();
    }
}
