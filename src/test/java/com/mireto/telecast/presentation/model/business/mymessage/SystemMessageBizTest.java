/*
 * Follows the new-message flag of viewer 1001 as both message lists are read. isNewMyMessage
 * reports the flag as a string through mDotCallBack. The page callback reduces either a
 * SystemMessageDto or an ActhorMessageDto to its list size, so both lists feed the same mAnswers.
 * next waits for one more entry and returns it, so each call pairs with the request just made.
 */
package com.mireto.telecast.presentation.model.business.mymessage;

import static org.junit.Assert.assertEquals;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.ActhorMessageDto;
import com.mireto.telecast.presentation.model.dto.IsNewMyMessageDto;
import com.mireto.telecast.presentation.model.dto.SystemMessageDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "my messages" red dot stays while system or followed anchors' messages are unread, and goes
 * once both lists are read.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageBizTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final List<Object> mAnswers = new ArrayList<Object>();

    private final IDataCallBack mDotCallBack = new IDataCallBack() {
        public boolean callbackResult(Object obj, Page page) {
            // Only the flag string is kept, so assertions compare against "1" or "0".
            mAnswers.add(((IsNewMyMessageDto) obj).getNew_message());
            return false;
        }

        public void callBackError(int code, String msg) {
            mAnswers.add(code);
        }
    };

    /**
     * Waits for the list to grow by one from its size at the call, then returns that new entry.
     */
    private Object next() throws Exception {
        final int count = mAnswers.size() + 1;
        StandIn.await(() -> mAnswers.size() >= count);
        return mAnswers.get(count - 1);
    }

    @Test
    public void theDotGoesOnceSystemAndAnchorMessagesAreRead() throws Exception {
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).login("13800000001", "secret1",
                new IAccountPresenterCallBack() {
                    public void callBackStats(int code) {
                    }

                    public boolean callbackResult(Object object) {
                        mAnswers.add(object);
                        return false;
                    }

                    public void onErrer(int code, String message) {
                        mAnswers.add(code);
                    }
                });
        // Consumes the login answer, so the first flag answer is what the next call returns.
        next();
        new SystemMessageBiz().isNewMyMessage(null, null, 7, mDotCallBack);
        assertEquals("1", next());

        ReschargeRecordPresenter.LoadRescharListInterface pageCallBack = new ReschargeRecordPresenter.LoadRescharListInterface() {
            public void getRecordListSuccess(Object obj, int page) {
                // The two list types are told apart by instanceof, and only their sizes are kept.
                mAnswers.add(obj instanceof SystemMessageDto ? ((SystemMessageDto) obj).getList().size()
                        : ((ActhorMessageDto) obj).getList().size());
            }

            public void getRecordListFail(int code, String msg) {
                mAnswers.add(code);
            }
        };
        // Page 1 with up to 20 entries; the server holds three system messages.
        new SystemMessageBiz().getSystemMsgDataBiz(null, null, pageCallBack, 1, 20);
        assertEquals(3, next());
        // The followed anchor's message is still unread.
        new SystemMessageBiz().isNewMyMessage(null, null, 7, mDotCallBack);
        assertEquals("1", next());

        new ActhorMessageBiz().getActhorMsgDataBiz(null, null, pageCallBack, 1, 20);
        // One message from a followed anchor; after reading it the flag turns to "0".
        assertEquals(1, next());
        new SystemMessageBiz().isNewMyMessage(null, null, 7, mDotCallBack);
        assertEquals("0", next());
    }
}
