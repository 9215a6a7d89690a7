/*
 * Drives cash-out end to end in Robolectric against the StandIn rule's server. openCashOut logs a
 * user in, opens the earnings hub from a blank host activity, waits for the hub to load and clicks
 * through to RechargeApplyActivity. Each test then follows the screens that cash-out starts,
 * taking every started intent with next(). One test binds a card, using photo() to run the
 * album-and-crop flow for both sides, and checks that a second cash-out leads to the card's review
 * state. The other cashes out with a bound card and finds the entry in the record list.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import static com.mireto.telecast.presentation.view.live.earning2.MineEarningScreenTest.next;
import static com.mireto.telecast.presentation.view.live.earning2.MineEarningScreenTest.row;
import static com.mireto.telecast.presentation.view.live.earning2.MineEarningScreenTest.rows;
import static com.mireto.telecast.presentation.view.live.earning2.MineEarningScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.view.personcenter.FeedbackScreenTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Cash-out from the earnings hub: without a card the anchor is sent to bind one (card with photos),
 * the card then waits for review; with a bound card the cash-out goes through and is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutScreenTest {

    /**
     * Public because JUnit applies rules only from public fields; JUnit builds a new test
     * instance, and so a new rule, for every test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Waits for the hub's yesterday_yuan text before clicking recharge_apply, so the click lands
     * on a loaded hub; the returned screen is built from the intent that click started.
     */
    private RechargeApplyActivity openCashOut(String mobile, String password) throws Exception {
        FeedbackScreenTest.login(mobile, password);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startMineEarningActivity(host);
        final MineEarningActivity2 hub = next(host, MineEarningActivity2.class);
        StandIn.await(() -> text(hub, R.id.yesterday_yuan).length() > 0);
        hub.findViewById(R.id.recharge_apply).performClick();
        return next(hub, RechargeApplyActivity.class);
    }

    @Test
    public void withoutACardTheAnchorBindsOneWithPhotosAndItWaitsForReview() throws Exception {
        // Set before any screen opens; in this file only this test runs the photo steps, which
        // write the cropped picture to a file path the app supplies.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RechargeApplyActivity apply = openCashOut("13900000002", "anchor2");
        assertEquals("提现申请（税后38.00元）", text(apply, R.id.btn_iknow));
        apply.findViewById(R.id.btn_iknow).performClick();
        // Peeks rather than takes the intent, so next() below still finds it; the start may come
        // after the click returns, so it is awaited.
        StandIn.await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        BindYinCardActivity bind = next(apply, BindYinCardActivity.class);

        ((EditText) bind.findViewById(R.id.card_account)).setText("Anchor 2");
        ((EditText) bind.findViewById(R.id.card)).setText("6222000000000002");
        ((EditText) bind.findViewById(R.id.card2)).setText("6222000000000002");
        // Both card numbers are filled but no photo has been uploaded yet, so binding must stop at
        // the toast checked below.
        bind.findViewById(R.id.tv_bind).performClick();
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());

        // The front is picked through iv_card_positive and the back through btn_card_negative;
        // photo() reads each result from the matching ImageView.
        photo(bind, R.id.iv_card_positive);
        photo(bind, R.id.btn_card_negative);
        bind.findViewById(R.id.tv_bind).performClick();
        // The bind screen's finishing is awaited before its started intent is taken.
        StandIn.await(() -> bind.isFinishing());
        BindCardSuccessActivity success = next(bind, BindCardSuccessActivity.class);
        StandIn.await(() -> text(success, R.id.card_number).length() > 0);
        assertEquals("收款卡号: 6222000000000002", text(success, R.id.card_number));
        // A visible checking_layout is what marks the card as under review.
        assertEquals(View.VISIBLE, success.findViewById(R.id.checking_layout).getVisibility());

        // Under review, a cash-out leads to the card's state, not to a new card.
        apply.findViewById(R.id.btn_iknow).performClick();
        // Same click as at the start, but next() now requires BindCardSuccessActivity rather than
        // BindYinCardActivity.
        StandIn.await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        next(apply, BindCardSuccessActivity.class);
    }

    /** Picks a picture from the album for one side of the card, crops it and waits for its upload. */
    private static void photo(BindYinCardActivity bind, int side) throws Exception {
        // One shadow serves both the album pick and the crop, whose intents are taken from it in
        // the order they were started.
        ShadowActivity shadow = shadowOf(bind);
        bind.findViewById(side).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.picture_storage).performClick();
        // Taken, not peeked, so the crop intent is the next one left in the queue.
        Intent pick = shadow.getNextStartedActivity();
        // Returning a content Uri as the album result makes the screen start its crop step.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivity();
        // No crop app runs under Robolectric, so the test writes the cropped picture itself, a 400
        // by 200 bitmap as JPEG at quality 90, to the path of the Uri in the crop intent's output
        // extra.
        FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The crop result carries no data, so the picture can only come from the file written
        // above.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // The back is clicked through btn_card_negative but shown in iv_card_negative, so the view
        // to check is mapped here; any side other than the front maps to the back.
        final ImageView image = (ImageView) bind.findViewById(
                side == R.id.iv_card_positive ? R.id.iv_card_positive : R.id.iv_card_negative);
        // Awaited until the background is a BitmapDrawable, that is, until the picture has been
        // set on the view.
        StandIn.await(() -> image.getBackground() instanceof BitmapDrawable);
        // The choice popup must be closed by then.
        assertFalse(popup.isShowing());
    }

    @Test
    public void withABoundCardTheCashOutIsListedInTheRecord() throws Exception {
        // This user already has a bound card, so here the click leads straight to the success
        // toast instead of a bind screen.
        final RechargeApplyActivity apply = openCashOut("13900000001", "anchor1");
        assertEquals("300元", text(apply, R.id.my_cost));
        apply.findViewById(R.id.btn_iknow).performClick();
        StandIn.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        apply.findViewById(R.id.recharge_require).performClick();
        RechargeRecoredActivity record = next(apply, RechargeRecoredActivity.class);
        final ListView list = (ListView) record.findViewById(R.id.record_listview);
        // Exactly one row, the cash-out just made; rows() does not count the list's header.
        StandIn.await(() -> rows(list) == 1);
        assertEquals("兑换300.00元", row(list, 0, R.id.exchage_count));

        // The text passed in is the apply screen's own tixian_desc, so the assertion below checks
        // that it arrives unchanged on RechargeKnowActivity.
        ActivityUtil.startRechargeKnowActivity(apply, text(apply, R.id.tixian_desc));
        assertEquals("每月可申请提现一次，满100元可提", text(next(apply, RechargeKnowActivity.class), R.id.tixian_desc));
    }
}
