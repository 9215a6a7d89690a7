/*
 * Opens the anchor's earnings hub and follows each of its entries to the screen it starts,
 * checking what each shows from the StandIn rule's server. openHub logs in, waits for the hub's
 * figures and keeps the hub in mHub before every test. The static helpers next, text, rows and row
 * are shared with the other screen tests in this package: next turns a started intent into a
 * running activity, while rows and row read list adapters past their header.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.personcenter.FeedbackScreenTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The anchor's earnings hub and the screens its entries open, each showing the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MineEarningScreenTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by openHub before every test; each test starts its screens from it.
     */
    private MineEarningActivity2 mHub;

    @Before
    public void openHub() throws Exception {
        FeedbackScreenTest.login("13900000001", "anchor1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startMineEarningActivity(host);
        mHub = next(host, MineEarningActivity2.class);
        // Only yesterday_yuan is awaited; the two figures below are read at once, so they must be
        // set no later than this one.
        StandIn.await(() -> "12".equals(text(mHub, R.id.yesterday_yuan)));
        assertEquals("1200", text(mHub, R.id.yesterday_feiyunbi));
        assertEquals("300元", text(mHub, R.id.my_yu_cost));
    }

    @Test
    public void theRankingOfAPickedDayAndTheRules() throws Exception {
        mHub.findViewById(R.id.mine_rank).performClick();
        AnchorRankActivity rank = next(mHub, AnchorRankActivity.class);
        assertEquals("昨日主播排行", text(rank, R.id.rank_text));
        final ListView list = (ListView) rank.findViewById(R.id.rank_listview);
        // The default day (yesterday) shows the anchor's own place, scores or not.
        StandIn.await(() -> rows(list) >= 2);
        assertEquals("Anchor 1", row(list, 1, R.id.tv_nick));
        // Opens the date dialog; once its three pickers are set and submitted, tv_date shows the
        // picked date and the list reloads.
        rank.findViewById(R.id.choose_time_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.time_picker_year)).setValue(2026);
        ((NumberPicker) picker.findViewById(R.id.time_picker_month)).setValue(12);
        ((NumberPicker) picker.findViewById(R.id.time_picker_day)).setValue(13);
        picker.findViewById(R.id.time_picker_submit).performClick();
        assertEquals("2026-12-13", text(rank, R.id.tv_date));
        // The exact count tells the picked day's rows from yesterday's, which only needed two or
        // more.
        StandIn.await(() -> rows(list) == 2 + 3);
        // Row 1 is the anchor's own place, then the day's leader.
        assertEquals("Anchor 1 2 980", row(list, 1, R.id.tv_nick) + " " + row(list, 1, R.id.rank)
                + " " + row(list, 1, R.id.total_count));
        assertEquals("Anchor 2", row(list, 2, R.id.tv_nick));

        // The rule and sign screens are opened from rank and mHub; each next() takes the intent
        // its own click just started.
        rank.findViewById(R.id.rank_rule).performClick();
        assertEquals("按每日积分排名发放奖励", text(next(rank, RankRuleActivity.class), R.id.tv_rechage_apply));
        mHub.findViewById(R.id.anchor_rule).performClick();
        assertEquals("签约主播享受更高分成", text(next(mHub, SignAnchorRuleActivity.class), R.id.anchor_text));
        mHub.findViewById(R.id.apply_sign).performClick();
        assertEquals("签约主播请加入官方群申请", text(next(mHub, ApplySignActivity.class), R.id.tv_sign_anchor));
    }

    @Test
    public void incomeAndCostAndLiveTime() throws Exception {
        mHub.findViewById(R.id.mine_rest_cost).performClick();
        MyShouyiActivity shouyi = next(mHub, MyShouyiActivity.class);
        final ListView list = (ListView) shouyi.findViewById(R.id.shouyi_listview);
        // Four rows in the wrapped adapter; rows 1 and 3 are checked, row 0 is not asserted.
        StandIn.await(() -> rows(list) == 4);
        assertEquals("礼物收益 收入12人民币", row(list, 1, R.id.name) + " " + row(list, 1, R.id.count));
        assertEquals("提现 支出-200人民币", row(list, 3, R.id.name) + " " + row(list, 3, R.id.count));

        mHub.findViewById(R.id.onlive_time).performClick();
        final OnliveTimeActivity time = next(mHub, OnliveTimeActivity.class);
        // Only today's time is awaited; the total is then read without waiting.
        StandIn.await(() -> "1小时20分".equals(text(time, R.id.today_time_text)));
        assertEquals("320小时", text(time, R.id.all_time_text));
    }

    @Test
    public void exchangedGiftCoinsShowInTheExchangeRecord() throws Exception {
        mHub.findViewById(R.id.mine_receive).performClick();
        final MyReceivePresentActivity receive = next(mHub, MyReceivePresentActivity.class);
        StandIn.await(() -> "2元".equals(text(receive, R.id.yuan)));
        // The exchange button asks first; confirming in the common dialog runs the exchange, after
        // which yuan drops to zero.
        receive.findViewById(R.id.exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes_common).performClick();
        StandIn.await(() -> "0元".equals(text(receive, R.id.yuan)));

        receive.findViewById(R.id.exchange_record).performClick();
        ExchageRecordActivity record = next(receive, ExchageRecordActivity.class);
        final ListView list = (ListView) record.findViewById(R.id.record_listview);
        StandIn.await(() -> rows(list) == 1);
        assertEquals("兑换4000飞云币", row(list, 0, R.id.exchage_count)); // the two whole blocks of 2000
    }

    /** Starts the activity the given one just asked for, checking it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent, so a second call sees the following start; with no start pending the
        // intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names, so an intent aimed at a different screen fails here instead of
        // building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the intent itself, so its extras reach the new activity; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int rows(ListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter once a header is present; before
        // that, or with no adapter yet, the count is 0, and the header itself is never counted.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : 0;
    }

    /** The text of a view in a list row, past the list's pull-to-refresh header. */
    public static String row(ListView list, int position, int id) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The row is inflated anew with no view to reuse, so rows off screen can be read too;
        // position counts from the first row after the header.
        return ((TextView) adapter.getWrappedAdapter().getView(position, null, list).findViewById(id))
                .getText().toString();
    }
}
