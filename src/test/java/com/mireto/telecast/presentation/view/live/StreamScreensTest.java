/*
 * Robolectric tests for the streamer's screens. They cover real-name verification, line selection,
 * the speed test, the set-up screen (IndexActivity), the live console (MainMessageActivity) with
 * its chat, managers, bans, fan calls, red packets, gifts and ranking, the result screen, and the
 * restart service. Most tests log in through AccountManager, then either call an ActivityUtil
 * starter on mLauncher and build what it recorded with started, or call console. console opens a
 * room through RoomPresenter, runs LiveService by hand and waits for the chat's connect message.
 * freshSingletons resets static state before each test, and closeConsole tears down the console
 * afterwards.
 */
package com.mireto.telecast.presentation.view.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.module.service.LiveService;
import com.mireto.telecast.module.service.ReStartService;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.NewRoomDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.view.live.LiveResult.LiveResultActivity;
import com.mireto.telecast.presentation.view.live.index.IndexActivity;
import com.mireto.telecast.presentation.view.live.info.LiveInfoActivity;
import com.mireto.telecast.presentation.view.live.rank.RankContainerActivity;
import com.mireto.telecast.presentation.view.charge.ChargeActivity;
import com.mireto.telecast.presentation.view.live.message.MainMessageActivity;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.room.HouseManager;
import com.mireto.telecast.presentation.presenter.room.RoomPresenter;
import com.mireto.telecast.presentation.presenter.room.TagCache;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The streamer's screens opened as ActivityUtil opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamScreensTest {

    /**
     * Owns the server whose state tables the tests seed and read. A new one is made for each test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The application that singletons and services are built with. The activities and services it
     * starts are read through its shadow.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * A plain activity used only as the launcher. ActivityUtil starters record their intents on
     * it, and started picks them up.
     */
    private final Activity mLauncher = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Blocks until either callback fires, so a refused login returns too. Callers only notice the
     * failure through their later assertions.
     */
    private void login(String mobile, String password) throws Exception {
        // One-element array because the anonymous callback can only write through a captured,
        // effectively final reference.
        final boolean[] done = new boolean[1];
        AccountManager.getInstance(mApp).login(mobile, password, new IAccountPresenterCallBack() {
            public void callBackStats(int code) {
            }

            public boolean callbackResult(Object object) {
                done[0] = true;
                return false;
            }

            public void onErrer(int code, String message) {
                done[0] = true;
            }
        });
        StandIn.await(() -> done[0]);
    }

    /** Builds the activity ActivityUtil's intent names, with that intent. */
    private Activity started() {
        // Pops the next recorded start. If nothing was started, intent is null and getComponent
        // throws.
        Intent intent = shadowOf(mLauncher).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            // Resolves the recorded class name to an Activity subclass, so the activity can be
            // built with that exact intent and its extras.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked exception, so callers need not declare it.
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void realNameStatusShowsTheRefusalAndItsReason() throws Exception {
        login("13900000001", "anchor1");
        // The true flag makes fastjson keep the keys in insertion order.
        JSONObject identity = new JSONObject(true);
        identity.put("status", 2);
        identity.put("fail_tip", "photo unreadable");
        identity.put("real_name", "Zhang San");
        identity.put("identity_card_id", "110101199001011234");
        identity.put("identity_card_type", 1);
        identity.put("mobile", "13900000001");
        // Attaches the identity to user 2001, the account this mobile logs in as, before the
        // status screen requests it.
        standIn.server.state.findUser("user_id", "2001").put("identity", identity);

        ActivityUtil.startRealNameStatusActivity(mLauncher);
        final Activity activity = started();
        final TextView reason = (TextView) activity.findViewById(R.id.regist_real_name_status_error);
        // Polls until the response has reached the reason view. The other fields are only read
        // after this.
        StandIn.await(() -> reason.getText().toString().contains("photo unreadable"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_checking_layout).getVisibility());
        String name = ((TextView) activity.findViewById(R.id.regist_real_name_status_name)).getText().toString();
        assertTrue(name, name.contains("Zhang San"));
    }

    @Test
    public void realNameStatusWithNothingSubmittedIsNotVerifiedAndNotAFailure() throws Exception {
        login("13900000001", "anchor1");
        ActivityUtil.startRealNameStatusActivity(mLauncher);
        final Activity status = started();
        // Waits until the private realNameStatus field, read by reflection, becomes 3. That is the
        // value this test expects when no identity was ever submitted.
        StandIn.await(() -> Integer.valueOf(3).equals(
                org.robolectric.util.ReflectionHelpers.getField(status, "realNameStatus")));
        // No toast at all: the empty state is not reported as an error.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSetUpScreensLinePanelShowsTheStandInLinesAndPicksOne() throws Exception {
        login("13900000001", "anchor1");
        // Built directly, without an intent. The line buttons are filled from the server's line
        // list.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final TextView second = (TextView) activity.findViewById(R.id.tv_line_item_3);
        // Line buttons start at tv_line_item_2, so tv_line_item_3 shows the second line.
        StandIn.await(() -> "线路二".equals(second.getText().toString()));

        second.performClick();
        // Picking a line writes its name into the title.
        assertEquals("推流线路：线路二", ((TextView) activity.findViewById(R.id.index_server_line_title)).getText().toString());
    }

    @Test
    public void lineSelectShowsTheStandInLinesAndSwitchesToAnother() throws Exception {
        login("13900000001", "anchor1");
        ActivityUtil.startLineSelectActivity(mLauncher);
        final Activity activity = started();
        final TextView second = (TextView) activity.findViewById(R.id.tv_line_item_3);
        StandIn.await(() -> "线路二".equals(second.getText().toString()));
        assertEquals("线路一", ((TextView) activity.findViewById(R.id.tv_line_item_2)).getText().toString());

        second.performClick();
        // The confirmation toast arrives asynchronously, so the wait comes before the colour
        // check.
        StandIn.await(() -> "线路选择成功".equals(ShadowToast.getTextOfLatestToast()));
        // The chosen button's text turns white.
        assertEquals(android.graphics.Color.WHITE, second.getCurrentTextColor());
    }

    @Test
    public void lineSelectShowsOnlyAsManyLinesAsItHasButtons() throws Exception {
        // Adds a third and fourth line to the two that the tests above read. tv_line_item_4 is the
        // last button the wait reads, and it shows the third line.
        standIn.server.state.table("live_drives").add(new JSONObject().fluentPut("name", "third").fluentPut("title", "线路三"));
        standIn.server.state.table("live_drives").add(new JSONObject().fluentPut("name", "fourth").fluentPut("title", "线路四"));
        login("13900000001", "anchor1");
        ActivityUtil.startLineSelectActivity(mLauncher);
        final Activity activity = started();
        final TextView last = (TextView) activity.findViewById(R.id.tv_line_item_4);
        StandIn.await(() -> "线路三".equals(last.getText().toString()));
    }

    /** Picks a photo for that slot from the album through the form's popup; the cropper writes it; the upload shows it. */
    private static void photo(Activity form, int slot) throws Exception {
        // Tapping the slot opens a popup window, which is found as the newest view in the window
        // manager.
        form.findViewById(slot).performClick();
        // Choosing the album records a pick intent as the next start for result.
        lastWindow(form).findViewById(R.id.picture_storage).performClick();
        ShadowActivity shadow = shadowOf(form);
        // Answering the pick with a content URI makes the form launch a crop intent that carries
        // EXTRA_OUTPUT.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop never runs in Robolectric, so an 80 by 80 JPEG is written to its output path
        // here.
        FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Returning RESULT_OK without data lets the form take up the written file. The slot only
        // gets its drawable once the upload answers, hence the wait.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        final ImageView shown = (ImageView) form.findViewById(slot);
        StandIn.await(() -> shown.getDrawable() != null);
    }

    @Test
    public void realNameFormWithItsThreePhotosIsSubmittedAndOpensTheStatus() throws Exception {
        login("13900000001", "anchor1");
        // Set before the form starts, so the photo flow sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityUtil.startRealNameActivity(mLauncher);
        Activity form = started();
        ((TextView) form.findViewById(R.id.regist_real_name_name)).setText("Zhang San");
        ((TextView) form.findViewById(R.id.regist_real_name_phone_num)).setText("13900000001");
        // Asking for a code makes the server store an SMS code for this number, which is read back
        // below.
        form.findViewById(R.id.regist_real_name_get_verify).performClick();
        awaitToast("短信已发送，请查收！");
        String code = standIn.server.state.smsCode("13900000001");
        TextView verify = (TextView) form.findViewById(R.id.regist_real_name_verify_num);
        // Enters a code that always differs from the real one: 222222 when the real code is
        // 111111, otherwise 111111.
        verify.setText("111111".equals(code) ? "222222" : "111111");
        ((TextView) form.findViewById(R.id.regist_real_name_card_num)).setText("110101 19900101 1234");
        photo(form, R.id.regist_real_name_up_pic);
        photo(form, R.id.regist_real_name_down_pic);
        photo(form, R.id.regist_real_name_hand_pic);

        // A wrong SMS code is refused and the form stays.
        final int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.regist_real_name_bind).performClick();
        StandIn.await(() -> ShadowToast.shownToastCount() > toasts);
        // The wrong code is refused: the submission toast did not appear and the form is still
        // open.
        assertTrue(!"已提交申请".equals(ShadowToast.getTextOfLatestToast()) && !form.isFinishing());

        verify.setText(code);
        // With the real code the submission goes through. The form then finishes and opens the
        // status screen, which started picks up.
        form.findViewById(R.id.regist_real_name_bind).performClick();
        awaitToast("已提交申请");
        Activity status = started();
        final TextView name = (TextView) status.findViewById(R.id.regist_real_name_status_name);
        StandIn.await(() -> name.getText().toString().contains("Zhang San"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void speedTestUploadsToTheStandInAndCompletes() throws Exception {
        login("13900000001", "anchor1");
        // Points the upload URL preference at the StandIn server, so the speed test's upload lands
        // in its uploads table.
        PreferencesUtils.savePrefString(mApp, "QINIU_UPLOAD_URL", standIn.server.baseUrl() + "qiniu/upload");
        ActivityUtil.startSpeedTestActivity(mLauncher);
        final Activity activity = started();
        final TextView button = (TextView) activity.findViewById(R.id.test_speed_btn);
        button.performClick();
        // The button text switches to the completion string when the test ends.
        StandIn.await(() -> activity.getString(R.string.test_speed_complete).equals(button.getText().toString()));
        // Exactly one upload is recorded on the server.
        StandIn.await(() -> standIn.server.state.table("uploads").size() == 1);
    }

    /**
     * Looks for a MessDto with exactly this content. It returns false while the adapter is still
     * null, so it can be polled from the start.
     */
    private static boolean chatHas(ListView chat, String content) {
        for (int i = 0; chat.getAdapter() != null && i < chat.getAdapter().getCount(); i++) {
            Object item = chat.getAdapter().getItem(i);
            if (item instanceof MessDto && content.equals(((MessDto) item).getContent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Controller of the console that console builds, kept so closeConsole can pause, stop and
     * destroy it. A test that destroys it itself sets it to null.
     */
    private ActivityController<MainMessageActivity> mConsole;

    @Before
    public void freshSingletons() {
        // These outlive a test's application (floating windows), stand-in (request URLs) and restart.
        ReflectionHelpers.setStaticField(FlowManager.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(HouseManager.class, "INSTANCE", null);
        // The restart state is static, so it is reset to INIT before every test.
        ReStartService.RETATESTATE = ReStartService.RestateState.INIT;
    }

    @After
    public void closeConsole() {
        if (mConsole != null) {
            // Ends the console's lifecycle so it does not keep running into the next test.
            mConsole.pause().stop().destroy();
        }
    }

    /** Opens the streamer's room on the stand-in and the live service as the set-up screen does; the console's chat once connected. */
    private ListView console() throws Exception {
        LiveScreenDto dto = new LiveScreenDto();
        // The push URL comes from the room the server just opened, so the console streams to that
        // broadcast.
        dto.setRtmp_url(openRoom().getPush_url().getRtmp());
        dto.setGamename("Game A");
        // SOCKET_URL is static. Setting it before the console starts makes the chat connect to the
        // StandIn server.
        Paths.SOCKET_URL = standIn.server.socketIoUrl();
        TagCache.getInstance().init(mApp); // as the set-up screen does before the console
        ActivityUtil.startLiveService(mLauncher, dto);
        // The service is run by hand with the recorded intent. Its startCommand starts the
        // console, whose intent is then read from the application's shadow.
        Robolectric.buildService(LiveService.class, shadowOf(mLauncher).getNextStartedService()).create().startCommand(0, 1);
        mConsole = Robolectric.buildActivity(MainMessageActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
        final ListView chat = (ListView) mConsole.get().findViewById(R.id.msg_main_content_list);
        final String connected = mApp.getString(R.string.string_socket_connect_success);
        // The connect message in the chat shows the socket is up. Broadcasts sent before this
        // would be missed.
        StandIn.await(() -> chatHas(chat, connected));
        return chat;
    }

    /** Logs the streamer in and opens his room's broadcast on the stand-in as the set-up screen does. */
    private NewRoomDto openRoom() throws Exception {
        login("13900000001", "anchor1");
        // Holds the NewRoomDto, or on error the Integer code. In the error case the cast at the
        // end throws ClassCastException.
        final Object[] room = new Object[1];
        new RoomPresenter(mApp).getRoomUrl(new BaseCallbackPresenter() {
            public boolean callbackResult(Object obj) {
                room[0] = obj;
                return false;
            }

            public void onErrer(int code, String msg) {
                room[0] = code;
            }
        });
        StandIn.await(() -> room[0] != null);
        return (NewRoomDto) room[0];
    }

    /** Taps the chat row of that message and returns the dialog it opens. */
    private static Dialog tapRow(ListView chat, String content) {
        // Clicks every row whose content matches. With duplicates, the dialog returned is the one
        // from the last row. With no match, whatever dialog was latest is returned.
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            Object item = chat.getAdapter().getItem(i);
            if (item instanceof MessDto && content.equals(((MessDto) item).getContent())) {
                chat.getAdapter().getView(i, null, chat).findViewById(R.id.item_common_msg_container).performClick();
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only the most recent toast is compared, so an earlier toast with this text no longer counts
     * once another toast has been shown.
     */
    private static void awaitToast(String text) throws Exception {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theConsoleMakesAViewerManagerAndBackAndBansAndUnbansHim() throws Exception {
        final ListView chat = console();
        // Sent to room 2001 as a type 1 message from viewer 1001, so it arrives in the console's
        // chat as a row.
        standIn.server.broadcast("2001", new JSONObject().fluentPut("type", 1).fluentPut("room_id", "2001")
                .fluentPut("user_id", "1001").fluentPut("user_nick", "Viewer One").fluentPut("content", "hi anchor"));
        StandIn.await(() -> chatHas(chat, "hi anchor"));

        // The dialog's manage button reads set or cancel depending on the viewer's current manager
        // status. It is checked again after each change.
        TextView manage = (TextView) tapRow(chat, "hi anchor").findViewById(R.id.tv_set_cancel_h);
        assertEquals(mApp.getString(R.string.string_set_house), manage.getText().toString());
        manage.performClick();
        awaitToast("任命房管成功");
        manage = (TextView) tapRow(chat, "hi anchor").findViewById(R.id.tv_set_cancel_h);
        assertEquals(mApp.getString(R.string.string_cancel_house), manage.getText().toString());
        manage.performClick();
        awaitToast("取消房管成功");
        // No manager row for room 2001 remains. The whole table is the assertion message.
        assertTrue(standIn.server.state.table("managers").toString(),
                !standIn.server.state.table("managers").toString().contains("\"room_id\":\"2001\""));

        tapRow(chat, "hi anchor").findViewById(R.id.tv_ban).performClick();
        // The ban button opens a second dialog, where the one-hour option is picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ban_onehour).performClick();
        awaitToast("禁言成功");
        // The ban is stored as a single row.
        assertEquals(1, standIn.server.state.table("bans").size());
        StandIn.await(() -> chatHas(chat, "Viewer One 被Anchor 1禁言")); // the ban notice names him

        // This menu button opens the ban list dialog. Row 0 is the banned viewer.
        mConsole.get().findViewById(R.id.bottom_menu_icon6_container).performClick();
        Dialog banList = ShadowDialog.getLatestDialog();
        ListView banned = (ListView) banList.findViewById(R.id.house_listview);
        TextView viewer = (TextView) banned.getAdapter().getView(0, null, banned).findViewById(R.id.tv_left_item);
        assertEquals("Viewer One", viewer.getText().toString());
        // Selects the viewer first; the cancel button then lifts the ban for the selection.
        viewer.performClick();
        banList.findViewById(R.id.tv_h_cancel_l).performClick();
        awaitToast("解除禁言成功");
        assertTrue(standIn.server.state.table("bans").isEmpty());
    }

    @Test
    public void theConsoleCallsTheFansAfterTenMinutesAndOnlyOnceADay() throws Exception {
        console();
        View callFans = mConsole.get().findViewById(R.id.bottom_menu_icon8_container);
        callFans.performClick();
        // The dialog appears asynchronously, so the wait is for the newest dialog to be the
        // call-fans one.
        StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.call_fans_dialog_calling) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView call = (TextView) dialog.findViewById(R.id.call_fans_dialog_calling);
        // The count-down shows 600 s, ten minutes, before a call may be sent.
        assertEquals("开始召唤(600s)", call.getText().toString());
        call.performClick();
        // Tapping during the count-down sends nothing, and the dialog stays open.
        assertTrue(dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(610)); // the 600 s count-down
        ((TextView) dialog.findViewById(R.id.call_fans_dialog_content)).setText("Come watch");
        // After the count-down the tap sends the typed content, which the server stores in
        // fan_calls.
        call.performClick();
        awaitToast("已邀请所有粉丝前来捧场");
        assertEquals("Come watch", ((JSONObject) standIn.server.state.table("fan_calls").get(0)).getString("content"));

        callFans.performClick();
        // A second open gives a new dialog that shows the once-a-day tip instead.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.call_fans_dialog_tips) != null);
        assertEquals("每天只可以通知一次粉丝呢~", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.call_fans_dialog_tips)).getText().toString());
    }

    @Test
    public void endingTheBroadcastOnTheConsoleShowsTheStandInStatistics() throws Exception {
        console();
        ((JSONObject) standIn.server.state.table("lives").get(0)).put("fycoin", 88);
        // The set-up screen is built before ending, so it exists to take the console's intent
        // through newIntent.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        MainMessageActivity console = mConsole.get();
        console.findViewById(R.id.stopVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes_common).performClick();
        StandIn.await(() -> console.isFinishing());

        // The set-up screen is single-task, so the console's intent comes back to it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                mApp.getPackageManager().getActivityInfo(new ComponentName(mApp, IndexActivity.class), 0).launchMode);
        // newIntent hands over the console's intent the way singleTask reuses the instance. The
        // set-up screen then starts the result screen.
        index.newIntent(shadowOf(console).getNextStartedActivity());
        Intent result = shadowOf(index.get()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(LiveResultActivity.class, result).setup().get();
        final TextView fyb = (TextView) activity.findViewById(R.id.id_live_result_fyb);
        StandIn.await(() -> "88".equals(fyb.getText().toString()));
        assertEquals("Anchor 1", ((TextView) activity.findViewById(R.id.id_live_result_nick)).getText().toString());
    }

    /**
     * Like chatHas, but matches on message type and sender id.
     */
    private static boolean chatHasType(ListView chat, int type, String userId) {
        for (int i = 0; chat.getAdapter() != null && i < chat.getAdapter().getCount(); i++) {
            Object item = chat.getAdapter().getItem(i);
            if (item instanceof MessDto && ((MessDto) item).getType() == type && userId.equals(((MessDto) item).getUser_id())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRedPacketFromTheConsoleNeedsTheCoinsThenLowersThemAndReachesTheRoom() throws Exception {
        JSONObject streamer = standIn.server.state.findUser("user_id", "2001");
        // Gives the streamer's server row 20000 coins. The red packet draws on this row.
        streamer.put("fycoin", 20000);
        final ListView chat = console();
        AccountManager.getInstance(mApp).setFyb(20000); // the balance the home screen caches (HomeActivity)
        MainMessageActivity console = mConsole.get();
        console.findViewById(R.id.red_packet_view_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 20170 coins are asked by default: more than the streamer has.
        dialog.findViewById(R.id.id_send_red_packet_send).performClick();
        // Short on coins: a toast appears, the charge screen opens and the server balance is left
        // untouched.
        assertEquals("金币不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(console).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20000, streamer.getIntValue("fycoin"));

        // money1 picks 10000 coins, which the balance covers: 20000 minus 10000 leaves 10000.
        dialog.findViewById(R.id.id_send_red_packet_money1).performClick();
        dialog.findViewById(R.id.id_send_red_packet_send).performClick();
        awaitToast("发送成功!");
        assertEquals(10000, streamer.getIntValue("fycoin"));
        // The room's chat announces the packet.
        StandIn.await(() -> chatHas(chat, "发了10000飞云币红包"));
    }

    @Test
    public void aViewersGiftShowsInTheConsoleChat() throws Exception {
        final ListView chat = console();
        // Sent to room 2001 as a type 3 message from viewer 1001, carrying the prop fields of the
        // gift.
        standIn.server.broadcast("2001", new JSONObject().fluentPut("type", 3).fluentPut("room_id", "2001")
                .fluentPut("user_id", "1001").fluentPut("user_nick", "Viewer One").fluentPut("prop_id", "1")
                .fluentPut("prop_name", "Flower").fluentPut("prop_type", "fycloud").fluentPut("quantity", 1)
                .fluentPut("repeat", 1).fluentPut("content", "送出了 Flower"));
        StandIn.await(() -> chatHasType(chat, 3, "1001"));
        View row = null;
        // Keeps the last type 3 row. The cast assumes every chat item is a MessDto.
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            if (((MessDto) chat.getAdapter().getItem(i)).getType() == 3) {
                row = chat.getAdapter().getView(i, null, chat);
            }
        }
        assertEquals("Viewer One", ((TextView) row.findViewById(R.id.msg_user_nike)).getText().toString());
        // The row shows the content without the space the broadcast had.
        assertEquals("送出了Flower", ((TextView) row.findViewById(R.id.msg_use_content)).getText().toString());
    }

    /** The texts shown in the rank list of that fragment's page. */
    private static String rankShown(android.support.v4.app.Fragment page) {
        // Renders every rank row and joins the texts of all its TextViews, each followed by |. The
        // result is empty while the adapter is null.
        ListView list = (ListView) page.getView().findViewById(R.id.rank_listview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), shown);
        }
        return shown.toString();
    }

    /**
     * Walks the view tree depth first. Views that are neither TextView nor ViewGroup add nothing.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theConsoleRankingShowsTheWeekAndTheTotalGiversOfTheOwnRoom() throws Exception {
        long now = System.currentTimeMillis();
        // Three gifts: 300 from 1001 to room 2001 now, 500 from 2002 to room 2001 eight days ago
        // (691,200,000 ms), and 700 from 2003 to room 2002 now. The week page should show only
        // 1001, the total page 1001 and 2002, and 2003 should appear on neither.
        standIn.server.state.table("largess").add(JSONObject.parseObject(
                "{room_id:'2001',user_id:'1001',total:300,time:" + now + "}"));
        standIn.server.state.table("largess").add(JSONObject.parseObject(
                "{room_id:'2001',user_id:'2002',total:500,time:" + (now - 8L * 24 * 3600 * 1000) + "}"));
        standIn.server.state.table("largess").add(JSONObject.parseObject(
                "{room_id:'2002',user_id:'2003',total:700,time:" + now + "}"));
        console();
        MainMessageActivity console = mConsole.get();
        console.findViewById(R.id.rank).performClick();
        RankContainerActivity rank = (RankContainerActivity) Robolectric.buildActivity(RankContainerActivity.class,
                shadowOf(console).getNextStartedActivity()).setup().get();
        final List<android.support.v4.app.Fragment> pages = rank.getSupportFragmentManager().getFragments();
        // Two pages: index 0 is the week ranking, index 1 the total.
        assertEquals(2, pages.size());
        StandIn.await(() -> rankShown(pages.get(0)).contains("Viewer One") && rankShown(pages.get(1)).contains("Anchor 2"));
        String week = rankShown(pages.get(0));
        assertTrue(week, !week.contains("Anchor 2") && !week.contains("Anchor 3"));
        String total = rankShown(pages.get(1));
        assertTrue(total, total.contains("Viewer One") && !total.contains("Anchor 3"));
    }

    @Test
    public void theResultScreenSharesItsScreenshotOnceTheAppIsThere() throws Exception {
        openRoom(); // the result screen needs a broadcast's start time
        ActivityUtil.startLiveResultActivity(mLauncher);
        Activity result = started();
        result.findViewById(R.id.id_live_result_weixin).performClick();
        // Without the target package installed, sharing only shows a toast.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        android.content.pm.PackageInfo weixin = new android.content.pm.PackageInfo();
        // Installs a package with this name in the shadow package manager, so the second tap goes
        // ahead with the share.
        weixin.packageName = "com.tencent.mm";
        shadowOf(mApp.getPackageManager()).installPackage(weixin);
        result.findViewById(R.id.id_live_result_weixin).performClick();
        // The share sheet is an AlertDialog whose message names the screenshot file.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog sheet = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        String shown = String.valueOf(shadowOf(sheet).getMessage());
        assertTrue(shown, shown.contains("ScreenShot") && shown.contains(".jpg"));
        // Confirming the sheet completes the share with a toast.
        sheet.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("分享成功");
    }

    /**
     * Returns the view most recently added to that context's window manager. Popups and floating
     * windows are found this way.
     */
    private static View lastWindow(Context context) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.get(windows.size() - 1);
    }

    @Test
    public void aServerErrorRestartsTheLiveInTheBackgroundOnTheSameBroadcast() throws Exception {
        console();
        // Keeps the current push URL so it can be compared with the relaunched console's.
        String rtmp = TagCache.getInstance().getCurrentLiveDto().getRtmp_url();
        FlowManager.getInstance().showServerErrorWindow(); // what the pusher's server error shows
        TextView restart = (TextView) lastWindow(mApp).findViewById(R.id.flow_right_tv);
        assertEquals("后台重启", restart.getText().toString());
        restart.performClick();
        // Choosing the background restart finishes the console and starts ReStartService.
        assertTrue(mConsole.get().isFinishing());

        Intent service = shadowOf(mApp).getNextStartedService();
        assertEquals(ReStartService.class.getName(), service.getComponent().getClassName());
        // Runs the service by hand. It reconnects and relaunches the console on the same
        // broadcast.
        Robolectric.buildService(ReStartService.class, service).create().startCommand(0, 1);
        final Intent[] next = new Intent[1]; // after the console's screen-capture request
        // Assigns inside the condition so the matched intent is kept. Other activities started
        // along the way are popped and skipped.
        StandIn.await(() -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null
                && MainMessageActivity.class.getName().equals(next[0].getComponent().getClassName()));
        LiveScreenDto live = (LiveScreenDto) next[0].getSerializableExtra(ActivityUtil.ACTIVITY_LIVE_DATA_KEY);
        assertEquals(rtmp, live.getRtmp_url());
        // The relaunch is marked as a restart, and the service ends in RESTARTFINISH.
        assertTrue(live.isRestart());
        assertEquals(ReStartService.RestateState.RESTARTFINISH, ReStartService.RETATESTATE);
    }

    @Test
    public void aRefusedCaptureIsAskedForAgainWhenTheStreamerLeavesTheConsole() throws Exception {
        console();
        MainMessageActivity console = mConsole.get();
        // Lets the console's posted capture request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent capture = shadowOf(console).getNextStartedActivityForResult().intent;
        // Refuses capture, then pauses and stops the console, which leaves a floating window
        // behind.
        shadowOf(console).receiveResult(capture, Activity.RESULT_CANCELED, null);
        mConsole.pause().stop();

        TextView again = (TextView) lastWindow(mApp).findViewById(R.id.flow_right_tv);
        assertEquals("去设置", again.getText().toString());
        again.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The window's button asks for capture again with the same component.
        assertEquals(capture.getComponent(), shadowOf(console).getNextStartedActivityForResult().intent.getComponent());
        // Destroyed here and cleared, so closeConsole does not pause it again.
        mConsole.destroy();
        mConsole = null;
    }

    @Test
    public void aRestartRefusedSevenTimesOpensTheFailedLiveNotice() throws Exception {
        console();
        standIn.server.state.findUser("user_id", "2001").put("mobile", ""); // the reconnect is refused from now on
        FlowManager.getInstance().showServerErrorWindow();
        lastWindow(mApp).findViewById(R.id.flow_right_tv).performClick();
        Robolectric.buildService(ReStartService.class, shadowOf(mApp).getNextStartedService()).create().startCommand(0, 1);
        // Right after startCommand the state is RETARTING.
        assertEquals(ReStartService.RestateState.RETARTING, ReStartService.RETATESTATE);
        StandIn.await(() -> { // a retry every 10 s
            // Each poll advances the main looper by one second, so the retries run inside the
            // await.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ReStartService.RETATESTATE == ReStartService.RestateState.RESTARTERROR;
        });

        final Intent[] next = new Intent[1];
        // After the last refusal the service opens LiveInfoActivity with the failure notice.
        StandIn.await(() -> (next[0] = shadowOf(mApp).getNextStartedActivity()) != null
                && LiveInfoActivity.class.getName().equals(next[0].getComponent().getClassName()));
        Activity info = Robolectric.buildActivity(LiveInfoActivity.class, next[0]).setup().get();
        assertEquals("直播后台启动失败.", ((TextView) info.findViewById(R.id.flow_content)).getText().toString());
        assertTrue(!info.isFinishing());
    }

    private void goLive(Activity setUp) {
        // The start tap runs with an active, connected Wi-Fi network set on the shadow
        // connectivity manager.
        ConnectivityManager net = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        setUp.findViewById(R.id.index_start_recorder_btn).performClick();
    }

    @Test
    public void aBannedStreamerGoingLiveSeesTheBanNotice() throws Exception {
        login("13900000012", "anchor12");
        ActivityUtil.startIndexMainActivity(mLauncher);
        Activity activity = started();
        ((TextView) activity.findViewById(R.id.index_input_title_edit)).setText("Evening run");
        ((TextView) activity.findViewById(R.id.index_game_title)).setText("Game A");
        goLive(activity);
        // The ban notice shows up as a floating window, and no live service is started.
        StandIn.await(() -> lastWindow(mApp).findViewById(R.id.flow_content) != null);
        assertEquals("该直播间因违规已被禁播",
                ((TextView) lastWindow(mApp).findViewById(R.id.flow_content)).getText().toString());
        assertTrue(shadowOf(activity).peekNextStartedService() == null);
    }

    /**
     * Finds the rendered tag cell with this text. It returns null while the tag is absent, so it
     * can be polled.
     */
    private static View tagCell(ListView tags, String name) {
        for (int i = 0; tags.getAdapter() != null && i < tags.getAdapter().getCount(); i++) {
            View cell = tags.getAdapter().getView(i, null, tags).findViewById(R.id.tv_left_item);
            if (cell instanceof TextView && name.equals(((TextView) cell).getText().toString())) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void goingLiveWithTheStandInTagPushesOnceCaptureIsGrantedAndTheChatComesBack() throws Exception {
        login("13900000001", "anchor1");
        ActivityUtil.startIndexMainActivity(mLauncher);
        final Activity activity = started();
        ((TextView) activity.findViewById(R.id.index_input_title_edit)).setText("Evening run");
        final TextView banner = (TextView) activity.findViewById(R.id.id_banner_bottom_title);
        // The banner is filled from the server. Waiting for it means the set-up screen has loaded.
        StandIn.await(() -> "Anchor 1 live".equals(banner.getText().toString()));
        activity.findViewById(R.id.index_game_title).performClick();
        final ListView tags = (ListView) activity.findViewById(R.id.index_game_list);
        StandIn.await(() -> tagCell(tags, "Game A") != null);
        tagCell(tags, "Game A").performClick();
        assertEquals("Game A", ((TextView) activity.findViewById(R.id.index_game_title)).getText().toString());
        goLive(activity);

        StandIn.await(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(LiveService.class.getName(), service.getComponent().getClassName());
        // The service intent carries the LiveScreenDto, whose push URL is an rtmp address.
        LiveScreenDto dto = (LiveScreenDto) service.getSerializableExtra(ActivityUtil.LIVE_DATA_KEY);
        assertTrue(dto.getRtmp_url(), dto.getRtmp_url().startsWith("rtmp://"));

        Robolectric.buildService(LiveService.class, service).create().startCommand(0, 1);
        Intent console = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainMessageActivity.class.getName(), console.getComponent().getClassName());
        // Set before the console is built, so its socket connects to the StandIn server.
        Paths.SOCKET_URL = standIn.server.socketIoUrl();
        ActivityController<MainMessageActivity> controller = Robolectric.buildActivity(MainMessageActivity.class, console).setup();
        MainMessageActivity consoleActivity = controller.get();
        assertTrue(!consoleActivity.isFinishing());

        final ListView chat = (ListView) consoleActivity.findViewById(R.id.msg_main_content_list);
        // The console asks for screen capture; the granted result starts the push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        ShadowActivity.IntentForResult capture = shadowOf(consoleActivity).getNextStartedActivityForResult();
        Bundle grant = new Bundle();
        // A Binder under this extra stands as the grant. A granted result carrying it starts the
        // push.
        grant.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(consoleActivity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(grant));
        final String pushing = mApp.getString(R.string.string_start_up_success);
        StandIn.await(() -> chatHas(chat, pushing));

        // Opens the message input before the text is typed.
        consoleActivity.findViewById(R.id.bottom_menu_icon1_container).performClick();
        ((TextView) consoleActivity.findViewById(R.id.sent_dm_et)).setText("Hello room");
        final String connected = mApp.getString(R.string.string_socket_connect_success);
        // The socket must be connected too, or the sent message would not come back into the chat.
        StandIn.await(() -> chatHas(chat, connected));
        consoleActivity.findViewById(R.id.video_sent_btn).performClick();
        StandIn.await(() -> chatHas(chat, "Hello room"));
        // Torn down here because this controller is not held in mConsole.
        controller.pause().stop().destroy();
    }
}
