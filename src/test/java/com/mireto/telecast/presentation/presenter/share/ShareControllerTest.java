/*
 * Checks a direct share to WEIXIN: ShareController shows an AlertDialog whose message carries the
 * share title and link. Pressing that dialog's positive button must deliver exactly one onResult
 * for that platform to the given UMShareListener.
 */
package com.mireto.telecast.presentation.presenter.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareControllerTest {

    /**
     * Each callback appends "<kind> <platform>", so the final string shows which callback fired
     * and how many times.
     */
    private final List<String> mAnswers = new ArrayList<String>();

    private final UMShareListener mListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            mAnswers.add("result " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mAnswers.add("error " + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mAnswers.add("cancel " + platform);
        }
    };

    @Test
    public void theChosenPlatformsAnswerReachesTheListener() {
        // The activity goes through its full lifecycle so the dialog has a live window to attach
        // to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareController.getInstance().openDirShare(activity, SHARE_MEDIA.WEIXIN, "Anchor 1 is live",
                "come and watch", "http://127.0.0.1/2001", "", null, null, -1, mListener);

        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String text = String.valueOf(org.robolectric.Shadows.shadowOf(sheet).getMessage());
        assertTrue(text, text.contains("Anchor 1 is live") && text.contains("http://127.0.0.1/2001"));
        // The result is posted to the main looper, so it is idled before the listener's record is
        // checked.
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Exactly one entry: a second result, an error or a cancel would all change this string.
        assertEquals("[result WEIXIN]", mAnswers.toString());
    }
}
