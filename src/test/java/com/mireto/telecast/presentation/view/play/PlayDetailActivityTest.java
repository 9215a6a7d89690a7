/*
 * Drives PlayDetailActivity under Robolectric against the StandIn rule's server, whose state
 * tables (users, rooms, bans, captchas, largess, reports) the tests seed beforehand or read back.
 * Every test first goes through open: it logs the viewer 13800000001 in with AccountManager,
 * starts the room through ActivityUtil.startMediaPlayerActivity from a bare Activity, and builds
 * PlayDetailActivity from the intent that gets recorded. openLive also marks the anchor live and
 * sets a connected wifi network first. Asynchronous results are polled with StandIn.await. Rows in
 * lists and popups are found by the text they show, and server rows are checked after the UI
 * reacts.
 */
package com.mireto.telecast.presentation.view.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.charge.ChargeActivity;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.CustomIjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import master.flame.danmaku.ui.widget.DanmakuView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayDetailActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void leaveRoom() {
        // Pausing the room stops its task and pumpkin timers, whose ticks would reach later tests.
        if (mRoom != null) {
            // JUnit makes a new instance per test, so mRoom is null unless this test reached open.
            mRoom.pause();
        }
    }

    @Before
    public void freshTasks() {
        // The task state is static: a room of an earlier test may have left its tasks and countdown.
        com.mireto.telecast.presentation.presenter.task.TaskPresenter.mTimerComplete = false;
        com.mireto.telecast.presentation.presenter.task.TaskPresenter.isInited = false;
        com.mireto.telecast.presentation.presenter.task.TaskPresenter.mTaskDtoList = null;
        // An animation still running when an earlier test ended lost its next frame with the
        // looper's queue: left in the list, it keeps the animation loop from starting again.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /**
     * Set by open. leaveRoom pauses it, and the landscape test sends its configuration change
     * through it.
     */
    private ActivityController<PlayDetailActivity> mRoom;

    /**
     * Logging in first makes the room act as the logged-in viewer, user 1001 of the server, whose
     * balances and follows the tests check. Building the room from the intent the helper starts
     * also checks that the helper targets PlayDetailActivity.
     */
    private PlayDetailActivity open(String roomId) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the await lambda can
        // read, since captured locals must be effectively final.
        final boolean[] in = new boolean[1];
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).login("13800000001", "secret1",
                new IAccountPresenterCallBack() {
                    public void callBackStats(int code) {
                    }

                    public boolean callbackResult(Object object) {
                        // The assignment sets the flag and yields true in one expression. Neither
                        // callBackStats nor onErrer sets it.
                        return in[0] = true;
                    }

                    public void onErrer(int code, String message) {
                    }
                });
        StandIn.await(() -> in[0]);
        // A plain Activity is the caller: its shadow records the started intent instead of
        // launching the screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startMediaPlayerActivity(list, roomId, null, "Game A");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        mRoom = Robolectric.buildActivity(PlayDetailActivity.class, intent).setup();
        return mRoom.get();
    }

    /** Opens the room of a live anchor on a wifi network. */
    private PlayDetailActivity openLive(String roomId) throws Exception {
        // The live flag is set on the server's user row for the anchor, and the network is set up
        // before open, so the room sees both when it first loads.
        standIn.server.state.findUser("user_id", roomId).put("live", true);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state CONNECTED, type wifi, subtype 0, available true and
        // state CONNECTED.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return open(roomId);
    }

    @Test
    public void openingARoomShowsItAndPlays() throws Exception {
        PlayDetailActivity room = openLive("2001");
        final CustomIjkVideoView player = (CustomIjkVideoView) room.findViewById(R.id.ijkvideoview);
        StandIn.await(() -> player.isPlaying());
        assertEquals("Anchor 1", ((TextView) room.findViewById(R.id.tv_room_nick)).getText().toString());
    }

    @Test
    public void aRoomAnsweredWithoutRoomInfoSaysSoAndCloses() throws Exception {
        PlayDetailActivity room = open("2001");
        // An empty WatchRoomDto is fed straight into the room's handler. The toast and the finish
        // are then checked without waiting, so both happen synchronously inside that call.
        room.operateInfoBean2(new WatchRoomDto());
        assertEquals("不是主播哦", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    /**
     * A depth-first search for a TextView whose text contains the string, so a row matches even
     * when the string is only part of a longer message.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean listShows(ListView list, String text) {
        return rowsShowing(list, text) > 0;
    }

    /**
     * Each row is inflated afresh from the adapter with a null convertView, so the count covers
     * the adapter's data, not just the rows on screen. Counting, rather than a yes or no, lets the
     * reconnect test tell one connect row from two.
     */
    private static int rowsShowing(ListView list, String text) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                rows++;
            }
        }
        return rows;
    }

    @Test
    public void aHotWordSentComesBackOverTheSocketIntoTheChatList() throws Exception {
        PlayDetailActivity room = open("2001");
        final ListView chat = (ListView) room.findViewById(R.id.listview_chat);
        // The null check is needed because the nick view may not be in the layout yet while the
        // room is loading.
        StandIn.await(() -> room.findViewById(R.id.tv_room_nick) != null
                && "Anchor 1".equals(((TextView) room.findViewById(R.id.tv_room_nick)).getText().toString()));
        room.findViewById(R.id.tv_hot_word).performClick();
        // The hot words are one list for every room, the server's once a room has fetched them.
        final String word = com.mireto.telecast.presentation.view.adapters.play.PlayChatHotWordAdapter.mHotWords.get(0);
        // The word is absent before it is sent, so the later wait proves it arrived over the
        // socket, not from an earlier row.
        assertFalse(listShows(chat, word));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup last recorded by the application shadow is the hot word list the tap just
        // opened, and item 0 is the word read above.
        shadowOf((ListView) popup.getContentView().findViewById(R.id.lv_hot_word)).performItemClick(0);
        StandIn.await(() -> listShows(chat, word));
    }

    @Test
    public void followingTheAnchorMarksItFollowed() throws Exception {
        PlayDetailActivity room = open("2002");
        final TextView follow = (TextView) room.findViewById(R.id.tv_chat_attention);
        StandIn.await(() -> "Anchor 2".equals(((TextView) room.findViewById(R.id.tv_room_nick)).getText().toString()));
        room.findViewById(R.id.rl_attention).performClick();
        StandIn.await(() -> "已关注".equals(follow.getText().toString()));
        // 1001 is the logged-in viewer's user_id. The check reads the server's own follower list
        // for the room, not the label.
        assertTrue(followers("2002").contains("1001"));
        room.findViewById(R.id.rl_attention).performClick();
        StandIn.await(() -> "关注".equals(follow.getText().toString()));
        assertFalse(followers("2002").contains("1001"));
    }

    /**
     * A linear scan of the server's rooms table, matching on user_id. It returns null when no room
     * matches.
     */
    private com.alibaba.fastjson.JSONArray followers(String roomId) {
        for (Object o : standIn.server.state.table("rooms")) {
            if (roomId.equals(((com.alibaba.fastjson.JSONObject) o).getString("user_id"))) {
                return ((com.alibaba.fastjson.JSONObject) o).getJSONArray("followers");
            }
        }
        return null;
    }

    @Test
    public void aRoomManagerBansAViewerFromHisChatRowButNotTheAnchor() throws Exception {
        PlayDetailActivity room = open("2002"); // the seed makes Viewer One a manager of room 2002
        final ListView chat = (ListView) room.findViewById(R.id.listview_chat);
        // Waiting for the connect row puts both broadcasts after the chat socket is in the room.
        StandIn.await(() -> listShows(chat, "弹幕服务器连接成功"));
        // 2003 chats here as an ordinary viewer and 2002 as the room's own anchor, giving one row
        // of each kind.
        standIn.server.broadcast("2002", com.alibaba.fastjson.JSONObject.parseObject(
                "{type:1,user_id:'2003',user_nick:'Anchor 3',room_id:'2002',content:'noisy'}"));
        standIn.server.broadcast("2002", com.alibaba.fastjson.JSONObject.parseObject(
                "{type:1,user_id:'2002',user_nick:'Anchor 2',room_id:'2002',content:'my room'}"));
        StandIn.await(() -> listShows(chat, "noisy") && listShows(chat, "my room"));
        // Once the room's managers are in, a viewer's row offers the ban; the anchor's does not.
        StandIn.await(() -> menuOf(chat, "noisy").getAdapter().getCount() == 3);
        assertEquals(2, menuOf(chat, "my room").getAdapter().getCount());

        shadowOf(menuOf(chat, "noisy")).performItemClick(2);
        shadowOf(latestPopupList()).performItemClick(1); // an hour
        StandIn.await(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        // The ban is checked in the server's bans table. After the lift, the table must be empty
        // again.
        com.alibaba.fastjson.JSONObject ban = standIn.server.state.table("bans").getJSONObject(0);
        assertEquals("2002", ban.getString("room_id"));
        assertEquals("2003", ban.getString("user_id"));

        // menuOf taps the row again, so a fresh menu is opened for the lift rather than reusing
        // the closed one.
        shadowOf(menuOf(chat, "noisy")).performItemClick(2);
        shadowOf(latestPopupList()).performItemClick(4); // lift the ban
        StandIn.await(() -> "取消禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(standIn.server.state.table("bans").isEmpty());
    }

    /** Taps the chat row showing text and gives the menu it opens. */
    private static ListView menuOf(ListView chat, String text) {
        // Only the first matching row is tapped. If none matches, nothing is tapped, and the
        // latest popup's list is still returned.
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            if (shows(chat.getAdapter().getView(i, null, chat), text)) {
                shadowOf(chat).performItemClick(i);
                break;
            }
        }
        return latestPopupList();
    }

    /**
     * The row menu and the ban-duration picker both put their choices in an lv_report list, so
     * this one lookup serves both.
     */
    private static ListView latestPopupList() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_report);
    }

    @Test
    public void theTabsShowTheRoomDetailsAndRecommendedRooms() throws Exception {
        PlayDetailActivity room = open("2001");
        final ViewPager tabs = (ViewPager) room.findViewById(R.id.top_title_pager);
        StandIn.await(() -> room.findViewById(R.id.tv_noticecontent) != null
                && "Welcome".equals(((TextView) room.findViewById(R.id.tv_noticecontent)).getText().toString()));
        // The last page of the pager is the recommended rooms list.
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        StandIn.await(() -> room.findViewById(R.id.recommend_listview) != null
                && listShows((ListView) room.findViewById(R.id.recommend_listview), "Room of Anchor 2"));
    }

    @Test
    public void aGiftSentComesBackIntoTheChatAndLowersTheBalanceOneTooDearOpensTheChargeScreen() throws Exception {
        PlayDetailActivity room = open("2001");
        StandIn.await(() -> "Anchor 1".equals(((TextView) room.findViewById(R.id.tv_room_nick)).getText().toString()));
        final View panel = giftPanel(room);
        final ListView chat = (ListView) room.findViewById(R.id.listview_chat);
        assertFalse(listShows(chat, "Flower"));
        // Each poll resets the toasts and taps send again. While the gift list is missing, a tap
        // toasts. The first tap that raises no toast is the send that went out.
        StandIn.await(() -> { // until the gift list is in, a send only toasts that no gift is chosen
            ShadowToast.reset();
            panel.findViewById(R.id.sent_gift_btn).performClick();
            return ShadowToast.shownToastCount() == 0;
        });
        StandIn.await(() -> listShows(chat, "Flower"));
        final TextView cloud = (TextView) panel.findViewById(R.id.video_fyb_count);
        StandIn.await(() -> "我的云朵：70".equals(cloud.getText().toString()));
        // The server's row agrees with the label, so the charge was made on the server and not
        // only in the UI.
        assertEquals(70, standIn.server.state.findUser("user_id", "1001").getIntValue("money"));

        // The Rocket costs 1000 coins, the viewer has 500: the send opens the charge screen.
        ((GridView) panel.findViewById(R.id.gv_play_gift)).performItemClick(null, 2, 2);
        // The toast and the started ChargeActivity are checked without waiting. The server balance
        // below is still 500, so this send never charged the viewer.
        panel.findViewById(R.id.sent_gift_btn).performClick();
        assertEquals("金币不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(500, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));
    }

    /** Opens the gift panel (which fetches the balances) and gives its view. */
    private static View giftPanel(PlayDetailActivity room) {
        // The popup's content view is returned right after the tap, while the balances it fetches
        // may still be on their way, so callers wait for the labels.
        room.findViewById(R.id.iv_gift).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theRoomTaskIsTakenWhenItsTimeIsUpRaisesTheCloudsAndASecondTakeIsRefused() throws Exception {
        PlayDetailActivity room = open("2001");
        final ImageView task = (ImageView) room.findViewById(R.id.iv_task);
        // The task icon's drawable is compared by the resource it was created from.
        // studio_icon_lingqu marks the task as ready to take.
        StandIn.await(() -> shadowOf(task.getDrawable()).getCreatedFromResId() == R.drawable.studio_icon_lingqu);
        task.performClick();
        StandIn.await(() -> "恭喜您，成功领取10个小云朵".equals(ShadowToast.getTextOfLatestToast()));
        final TextView cloud = (TextView) giftPanel(room).findViewById(R.id.video_fyb_count);
        // 90 is the balance after the toast's 10 clouds. The server keeps it after the refused
        // second take.
        StandIn.await(() -> "我的云朵：90".equals(cloud.getText().toString()));

        // The second take is refused at once with a wait hint, with no await, and the server
        // balance stays at 90.
        task.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("亲，您还需要观看"));
        assertEquals(90, standIn.server.state.findUser("user_id", "1001").getIntValue("money"));
    }

    @Test
    public void theRoomChestOpensAndCreditsItsAward() throws Exception {
        PlayDetailActivity room = open("2001");
        final View chest = room.findViewById(R.id.chest_layout_container);
        final TextView stage = (TextView) chest.findViewById(R.id.chest_timer_tv);
        // The chest is tapped only once it is visible and its timer label has reached the open
        // stage.
        StandIn.await(() -> chest.getVisibility() == View.VISIBLE && "开抢".equals(stage.getText().toString()));
        chest.performClick();
        StandIn.await(() -> "恭喜获得20飞云币".equals(ShadowToast.getTextOfLatestToast()));
        final TextView coins = (TextView) giftPanel(room).findViewById(R.id.video_fyb_count2);
        // 520 is the viewer's 500 coins plus the toast's 20, matching the server's fycoin.
        StandIn.await(() -> "我的金币：520".equals(coins.getText().toString()));
        assertEquals(520, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));
    }

    @Test
    public void theCashBoxAsksForThePictureCodeRefusesAWrongOneAndCreditsTheRightOne() throws Exception {
        PlayDetailActivity room = open("2001"); // the seed's cash box h1 there asks for a picture code
        final View box = room.findViewById(R.id.hbox_layout_container);
        // Both the box and its open container must be visible before the tap opens the code
        // dialog.
        StandIn.await(() -> box.getVisibility() == View.VISIBLE
                && box.findViewById(R.id.hbox_open_container).getVisibility() == View.VISIBLE);
        box.performClick();
        StandIn.await(() -> codeDialogShown());
        enterCode("0000");
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.await(() -> codeDialogShown()); // again, with a new picture
        assertEquals(500, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));
        // The right code is read from the server's captchas table. Until then the balance is still
        // 500, so the wrong code credited nothing.
        enterCode(standIn.server.state.table("captchas").getJSONObject(0).getString("code"));
        StandIn.await(() -> "恭喜获得20飞云币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(520, standIn.server.state.findUser("user_id", "1001").getIntValue("fycoin"));
    }

    private static boolean codeDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code field identifies the picture-code dialog among any other dialogs, and isShowing
        // rules out the one just dismissed.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.id_open_red_package_code) != null;
    }

    private static void enterCode(String code) {
        // There is no null check here: each caller first waits until codeDialogShown is true.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_open_red_package_code)).setText(code);
        dialog.findViewById(R.id.id_open_red_packet_open).performClick();
    }

    @Test
    public void aRedPacketSentInTheRoomNeedsTheCoinsHereAndOnTheServer() throws Exception {
        // This is the server's live row, so put changes the balance the server sees and
        // getIntValue reads it back.
        com.alibaba.fastjson.JSONObject viewer = standIn.server.state.findUser("user_id", "1001");
        viewer.put("fycoin", 20000);
        PlayDetailActivity room = open("2002");
        StandIn.await(() -> "Anchor 2".equals(((TextView) room.findViewById(R.id.tv_room_nick)).getText().toString()));
        final View panel = giftPanel(room);
        final TextView coins = (TextView) panel.findViewById(R.id.video_fyb_count2);
        // The wait covers the balance and all four gifts. Item 3, the fourth, is then chosen, and
        // sending it opens the red packet dialog.
        StandIn.await(() -> "我的金币：20000".equals(coins.getText().toString())
                && panel.findViewById(R.id.gv_play_gift) != null
                && ((GridView) panel.findViewById(R.id.gv_play_gift)).getCount() == 4);
        ((GridView) panel.findViewById(R.id.gv_play_gift)).performItemClick(null, 3, 3);
        panel.findViewById(R.id.sent_gift_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 20170 coins are asked by default: more than the viewer has.
        dialog.findViewById(R.id.id_send_red_packet_send).performClick();
        assertEquals("金币不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // money1 is chosen: the balance goes from 20000 to 10000, so that amount costs 10000
        // coins.
        dialog.findViewById(R.id.id_send_red_packet_money1).performClick();
        dialog.findViewById(R.id.id_send_red_packet_send).performClick();
        StandIn.await(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10000, viewer.getIntValue("fycoin"));
        // The sent red packet shows up as the room's cash box.
        StandIn.await(() -> room.findViewById(R.id.hbox_layout_container).getVisibility() == View.VISIBLE);

        viewer.put("fycoin", 5000); // spent elsewhere: the server refuses and the balance is fetched again
        dialog.findViewById(R.id.id_send_red_packet_send).performClick();
        // The label showing 5000 proves the balance was fetched again after the refusal.
        StandIn.await(() -> "我的金币：5000".equals(coins.getText().toString()));
        assertEquals("金币不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRankingTabShowsTheWeekAndTheTotalGivers() throws Exception {
        // Two gifts are made to room 2001: 300 from 1001 now and 500 from 2002 eight days ago
        // (691,200,000 ms back). The week rank should show only the first, and the month rank
        // both.
        long now = System.currentTimeMillis();
        standIn.server.state.table("largess").add(com.alibaba.fastjson.JSONObject.parseObject(
                "{room_id:'2001',user_id:'1001',total:300,time:" + now + "}"));
        standIn.server.state.table("largess").add(com.alibaba.fastjson.JSONObject.parseObject(
                "{room_id:'2001',user_id:'2002',total:500,time:" + (now - 8L * 24 * 3600 * 1000) + "}"));
        PlayDetailActivity room = open("2001");
        StandIn.await(() -> "Anchor 1".equals(((TextView) room.findViewById(R.id.tv_room_nick)).getText().toString()));
        ((ViewPager) room.findViewById(R.id.top_title_pager)).setCurrentItem(2);
        final View ranks = room.findViewById(R.id.context_rank_container);
        room.findViewById(R.id.tv_week_rank).performClick();
        StandIn.await(() -> shownListShows(ranks, "Viewer One"));
        assertFalse(shownListShows(ranks, "Anchor 2"));
        room.findViewById(R.id.tv_month_rank).performClick();
        StandIn.await(() -> shownListShows(ranks, "Anchor 2") && shownListShows(ranks, "Viewer One"));
    }

    /** Whether a list on screen under view shows text. */
    private static boolean shownListShows(View view, String text) {
        // Only lists on screen with an adapter are searched, so the hidden list of the other rank
        // tab doesn't count.
        if (view instanceof ListView) {
            return view.isShown() && ((ListView) view).getAdapter() != null && listShows((ListView) view, text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shownListShows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void reportingTheAnchorFromTheDetailsTabFilesTheReport() throws Exception {
        PlayDetailActivity room = open("2001");
        StandIn.await(() -> room.findViewById(R.id.tv_noticecontent) != null
                && "Welcome".equals(((TextView) room.findViewById(R.id.tv_noticecontent)).getText().toString()));
        room.findViewById(R.id.tv_details_report).performClick();
        ListView reasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_report);
        assertTrue(listShows(reasons, "举报Anchor 1"));
        // Row 1 is clicked through the view getView returns. The toast comes at once, while the
        // server's reports row is awaited.
        reasons.getAdapter().getView(1, null, reasons).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> standIn.server.state.table("reports").size() == 1);
        assertEquals("2001", standIn.server.state.table("reports").getJSONObject(0).getString("room_id"));
        assertEquals("视频盗播", standIn.server.state.table("reports").getJSONObject(0).getString("content"));
    }

    @Test
    public void switchingTheLinePlaysTheStreamOfTheLineChosen() throws Exception {
        PlayDetailActivity room = openLive("2001");
        final CustomIjkVideoView player = (CustomIjkVideoView) room.findViewById(R.id.ijkvideoview);
        // The first line plays the qiniu stream. Tapping the view tagged ksyun in the line popup
        // must switch the player's data source.
        StandIn.await(() -> player.isPlaying()
                && ((IjkMediaPlayer) player.getMediaPlay()).getDataSource().endsWith("live/qiniu/2001.flv"));
        room.findViewById(R.id.more_lien_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag("ksyun").performClick();
        StandIn.await(() -> player.isPlaying()
                && ((IjkMediaPlayer) player.getMediaPlay()).getDataSource().endsWith("live/ksyun/2001.flv"));
        assertEquals("线路二", ((TextView) room.findViewById(R.id.more_lien_tv)).getText().toString());
    }

    @Test
    public void inLandscapeTheChatOfOthersRunsAsDanmaku() throws Exception {
        PlayDetailActivity room = open("2001");
        StandIn.await(() -> listShows((ListView) room.findViewById(R.id.listview_chat), "弹幕服务器连接成功"));
        room.findViewById(R.id.video_scale_img).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        // The tap only requests landscape. The test sets the land qualifier and sends the
        // configuration change itself, and after that the pager is hidden.
        RuntimeEnvironment.setQualifiers("+land");
        mRoom.configurationChange();
        assertEquals(View.GONE, room.findViewById(R.id.play_viewpager).getVisibility());

        final DanmakuView danmaku = (DanmakuView) room.findViewById(R.id.play_dm);
        standIn.server.broadcast("2001", com.alibaba.fastjson.JSONObject.parseObject(
                "{type:1,user_id:'2002',user_nick:'Anchor 2',room_id:'2001',content:'hello from afar'}"));
        // The newest danmaku must carry the broadcast text, so the chat of others runs over the
        // video.
        StandIn.await(() -> !danmaku.getDanmakus().isEmpty()
                && "hello from afar".equals(danmaku.getDanmakus().get(danmaku.getDanmakus().size() - 1).text.toString()));
    }

    @Test
    public void theChatConnectsAgainAfterTheSocketDrops() throws Exception {
        PlayDetailActivity room = open("2001");
        final ListView chat = (ListView) room.findViewById(R.id.listview_chat);
        // Exactly one connect row before the drop, so the later count of two proves a second
        // connection was made.
        StandIn.await(() -> rowsShowing(chat, "弹幕服务器连接成功") == 1);
        standIn.server.dropChat("2001");
        StandIn.await(() -> listShows(chat, "弹幕服务器连接失败"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // the retry waits 5 to 15 s
        StandIn.await(() -> rowsShowing(chat, "弹幕服务器连接成功") == 2);
        standIn.server.broadcast("2001", com.alibaba.fastjson.JSONObject.parseObject(
                "{type:1,user_id:'2002',user_nick:'Anchor 2',room_id:'2001',content:'back again'}"));
        // A message received after the reconnect proves the new socket joined the room again.
        StandIn.await(() -> listShows(chat, "back again"));
    }

    /** Types text in the send screen the room's input opens and sends it. */
    private void say(PlayDetailActivity room, String text) {
        // The input tap starts SendMsgActivity. It is built from the recorded intent, and its
        // bottom bar holds the real input and send button.
        room.findViewById(R.id.et_input).performClick();
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        View bottom = send.findViewById(R.id.include_bottom);
        ((EditText) bottom.findViewById(R.id.et_input)).setText(text);
        bottom.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aSensitiveWordIsRefusedWithAHintAndABannedViewerIsToldSo() throws Exception {
        PlayDetailActivity room = open("2001");
        final ListView chat = (ListView) room.findViewById(R.id.listview_chat);
        StandIn.await(() -> listShows(chat, "弹幕服务器连接成功"));
        say(room, "a forbiddenword here");
        // The refusal hint arrives in the chat while the text itself never does.
        StandIn.await(() -> listShows(chat, "消息含有敏感词，发送失败"));
        assertFalse(listShows(chat, "a forbiddenword here"));

        // The ban row is added straight into the server's table, with until set to -1.
        standIn.server.state.table("bans").add(com.alibaba.fastjson.JSONObject.parseObject(
                "{room_id:'2001',user_id:'1001',until:-1}"));
        // Toasts are reset so the awaited toast comes from this send, not an earlier one.
        ShadowToast.reset();
        say(room, "let me talk");
        StandIn.await(() -> "你已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(listShows(chat, "let me talk"));
    }
}
