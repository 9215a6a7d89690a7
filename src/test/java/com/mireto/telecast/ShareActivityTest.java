/*
 * Opens ShareActivity for room 2001 and checks the QQ share path: the confirmation sheet's message
 * holds the room's share link and the nick, and confirming it shows a success toast and closes the
 * activity.
 */
package com.mireto.telecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharingARoomToQqSendsItsLinkAndClosesWithTheAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("room_id", "2001");
        intent.putExtra("Nick", "Anchor 1");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        activity.findViewById(R.id.qq).performClick();
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String text = String.valueOf(shadowOf(sheet).getMessage());
        // The text is also the failure message, so a failed check shows what the sheet said.
        assertTrue(text, text.contains("http://m.liveshare.example/2001") && text.contains("Anchor 1"));

        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work, so the answer is shown before the toast and
        // finishing checks.
        ShadowLooper.idleMainLooper();
        assertEquals("QQ 分享成功啦!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
