/*
 * Tests the registration info step, where a new user sends a nickname, password, gender and avatar
 * after the SMS step. The shared pickAvatar helper plays out the album pick and the crop by hand:
 * it answers each activity started for a result in turn and writes the cropped image where the
 * crop intent asks. The test checks that submitting without an avatar is refused locally, and that
 * with one the new user is stored both in AccountManager and on the server.
 */
package com.mireto.telecast.presentation.view.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegistInfoActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Taps the avatar, picks an album picture and lets the cropper write it, as PhotoPresenter asks. */
    public static void pickAvatar(Activity screen, int avatarId) throws Exception {
        // The avatar flow needs mounted external storage, so it is set before the avatar tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(avatarId).performClick();
        // The picker appears as a popup window on the application, and picture_storage is its
        // album choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_storage).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // Answering the album request with a content Uri makes the screen start the crop request;
        // that crop intent exists only after this result is delivered.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The screen reads the cropped image from the file named by the crop intent's output Uri,
        // so a real image must be written there before the crop result is sent.
        FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        // Any decodable image serves; this is a 200 by 200 bitmap compressed as JPEG at quality
        // 90.
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The crop result carries no data, since the image is already in the output file.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void withoutAvatarNothingIsSentAndWithOneTheNewUserIsLoggedIn() throws Exception {
        // The server issues the code directly, skipping the SMS screen, and the info step receives
        // it as an intent extra.
        String code = standIn.server.state.issueSmsCode("13700000002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startRegistInfoActivity(host, "13700000002", code);
        final RegistInfoActivity activity = Robolectric.buildActivity(RegistInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.nickname)).setText("Newbie");
        ((EditText) activity.findViewById(R.id.password)).setText("secret9");
        activity.findViewById(R.id.female).performClick();

        activity.findViewById(R.id.submit_btn).performClick();
        // Without an avatar, submit stops with a toast and the screen stays open.
        assertEquals("您还没有上传头像", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        pickAvatar(activity, R.id.user_icon);
        activity.findViewById(R.id.submit_btn).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.regist_successed), ShadowToast.getTextOfLatestToast());
        User user = AccountManager.getInstance(activity).getUser();
        assertEquals("Newbie", user.getNick());
        // Choosing female is stored on the server as woman.
        assertEquals("woman", standIn.server.state.findUser("user_id", user.getUser_id()).getString("gender"));
        assertEquals(user.getAvatar(), standIn.server.state.findUser("mobile", "13700000002").getString("avatar"));
    }
}
