/*
 * Reads the room lists the app shows (the recommend feed, a game zone, live follows, search and a
 * ranking) from the StandIn server, each through its own presenter and callback interface. Every
 * callback appends to the one mAnswers list, and next() waits for the entry after those already
 * recorded, so each step reads the answer to its own request. The expected rooms and ids come from
 * the server's data.
 */
package com.mireto.telecast.presentation.presenter.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto.ranking.BankingTypesDto;
import com.mireto.telecast.presentation.model.dto2.BankingTypesDto2;
import com.mireto.telecast.presentation.model.dto2.Recommand.RecommandListdto2;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.model.dto2.attention.MyAttentionDto2;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDetailDto2;
import com.mireto.telecast.presentation.model.dto2.search.SearchDto2;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.IDataCallBackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.attention.OnLiveAttentionLPresenter;
import com.mireto.telecast.presentation.presenter.game.GameSpacePresenter;
import com.mireto.telecast.presentation.presenter.play.AttentionPresenter;
import com.mireto.telecast.presentation.presenter.rankinglist.RankTypepesenter;
import com.mireto.telecast.presentation.presenter.search.SearchPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RoomListsTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list lets callbacks append while next() reads the size and the entries on
     * the test thread.
     */
    private final List<Object> mAnswers = new CopyOnWriteArrayList<Object>();

    private final IAccountPresenterCallBack mAccountCallBack = new IAccountPresenterCallBack() {
        public void callBackStats(int code) {
        }

        // Account answers are recorded as "ok" whatever their object, so both the login and the
        // follow compare against the same string.
        public boolean callbackResult(Object object) {
            mAnswers.add("ok");
            return false;
        }

        public void onErrer(int code, String message) {
            mAnswers.add(code);
        }
    };

    private final IDataCallBackPresenter mPageCallBack = new IDataCallBackPresenter() {
        public void callbackResult(Object obj, int count) {
            mAnswers.add(obj);
        }

        public void callBackError(int errorCode, String stats) {
            mAnswers.add(errorCode);
        }
    };

    /**
     * Takes the size before waiting and returns the entry at that index, which is the first answer
     * after those already seen. With two entries present, it waits for a third and returns index
     * 2.
     */
    private Object next() throws Exception {
        int size = mAnswers.size();
        StandIn.await(() -> mAnswers.size() > size);
        return mAnswers.get(size);
    }

    @Test
    public void theRecommendFeedBringsBannersTheTwoHotSectionsAndTheSignInUrl() throws Exception {
        RecommandPresenter2 presenter = new RecommandPresenter2(mApp);
        // The feed presenter answers through IDataCallBack, whose extra Page argument is not
        // needed here.
        presenter.setOnPresenterCallBack(new IDataCallBack() {
            public boolean callbackResult(Object obj, Page page) {
                mAnswers.add(obj);
                return false;
            }

            public void callBackError(int errorCode, String stats) {
                mAnswers.add(errorCode);
            }
        });
        presenter.startRequest();
        RecommandListdto2 feed = (RecommandListdto2) next();
        assertEquals(2, feed.getData_1().size());
        // At least two sections are required in data_3 so that both the first and the second can
        // be indexed below.
        assertTrue(feed.getData_3().size() >= 2);
        // The first section opens with room 2001.
        assertEquals("2001", feed.getData_3().get(0).getRooms().get(0).getUser_id());
        // The new section (allhot 2) starts with the room that went live last.
        assertEquals(1, feed.getData_3().get(0).getAllhot());
        assertEquals(2, feed.getData_3().get(1).getAllhot());
        assertEquals("2005", feed.getData_3().get(1).getRooms().get(0).getUser_id());
        // The sign-in address must point at the same server the feed came from.
        assertTrue(feed.getSign_url().startsWith(standIn.server.baseUrl()));
    }

    @Test
    public void aGameZoneListsItsLiveRoomsPageByPage() throws Exception {
        new GameSpacePresenter().getGameSpaceDetail(1, 2, 2, mPageCallBack);
        // The zone answer arrives through mPageCallBack as the first entry.
        GameSpaceDetailDto2 zone = (GameSpaceDetailDto2) next();
        assertEquals(1, zone.getHot_room().size());
        // The zone's one hot room is 2005, the same room that opens the feed's allhot 2 section.
        assertEquals("2005", zone.getHot_room().get(0).getUser_id());
    }

    @Test
    public void aFollowMadeInARoomShowsAmongTheLiveFollows() throws Exception {
        // The follow needs a logged-in user, so the login answer is taken off first.
        AccountManager.getInstance(mApp).login("13800000001", "secret1", mAccountCallBack);
        assertEquals("ok", next());
        // true asks for a follow of 2003, and its answer is recorded as "ok" like the login's.
        new AttentionPresenter().attention("2003", true, mAccountCallBack);
        assertEquals("ok", next());
        new OnLiveAttentionLPresenter(mApp).getOnLiveAttentionList(1, 20, mPageCallBack);
        List<String> live = new ArrayList<String>();
        for (AttentionAnchor2 anchor : ((MyAttentionDto2) next()).getList()) {
            live.add(anchor.getTarget_uid());
        }
        // 2001 is in the list although this test followed only 2003, so it comes from the
        // account's follows already on the server.
        assertEquals(2, live.size());
        assertTrue(live.contains("2001") && live.contains("2003"));
    }

    @Test
    public void aSearchFindsTheRoomsOfAnAnchorByNick() throws Exception {
        new SearchPresenter(mApp, new SearchPresenter.OnSearchListInterface() {
            public void getListSuccess(Object obj, int page) {
                mAnswers.add(obj);
            }

            public void getListFail(int error_code, String message) {
                mAnswers.add(error_code);
            }
        }).getSearchList("Anchor 2", "", "", 1, 20);
        // The search listener adds to the same list, so next() returns its answer.
        SearchDto2 found = (SearchDto2) next();
        // Searching by the nick "Anchor 2" must return exactly one room, 2002.
        assertEquals(1, found.getList().size());
        assertEquals("2002", found.getList().get(0).getUser_id());
    }

    @Test
    public void aRankingListIsOrderedByItsTotals() throws Exception {
        // The ranking answers through IBasePagerCallbackPresenter, and the type "1" is passed
        // after the callback.
        new RankTypepesenter().getRankTypeData(new IBasePagerCallbackPresenter() {
            public boolean callbackResult(Object obj) {
                mAnswers.add(obj);
                return false;
            }

            public void callBackError(int errorCode, String stats) {
                mAnswers.add(errorCode);
            }
        }, "1");
        List<BankingTypesDto> list = ((BankingTypesDto2) next()).getList();
        // Four anchors, from the highest total, 2001, down to 2004 last.
        assertEquals(4, list.size());
        assertEquals("2001", list.get(0).getUser_info().getId());
        assertEquals("2004", list.get(3).getUser_info().getId());
    }
}
