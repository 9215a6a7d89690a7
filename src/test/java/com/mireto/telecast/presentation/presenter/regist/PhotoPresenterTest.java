/*
 * Takes PhotoPresenter through picking an avatar from the album. The presenter starts an
 * ACTION_PICK activity and answers the pick by starting a crop that writes to the file named in
 * the "output" extra. Once the crop result arrives, it shows the picture in the ImageView and
 * reports the file path to its listener. The test plays both the album and the cropper itself,
 * feeding their replies back through onAcitivityResult.
 */
package com.mireto.telecast.presentation.presenter.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoPresenterTest {

    @Test
    public void albumPictureIsCroppedShownAndItsPathHandedOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView avatar = new ImageView(activity);
        // A one-element array is used because the anonymous listener cannot assign a local
        // variable.
        final String[] saved = new String[1];
        PhotoPresenter presenter = new PhotoPresenter(activity, avatar);
        presenter.setOnImageSaveListener(new PhotoPresenter.OnImageSaveListener() {
            @Override
            public void onImageSave(String path) {
                saved[0] = path;
            }
        });

        presenter.pickAlbum();
        // getNextStartedActivityForResult returns the intent the shadow recorded when pickAlbum
        // started the album.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Plays the album's reply: request code 0x02 with a picture's content URI, which the
        // presenter answers by starting the crop.
        presenter.onAcitivityResult(0x02, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The target path is read back from the "output" extra so the test can write the cropped
        // picture where the presenter will look.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());

        // The cropper writes the square picture into the file it was given.
        FileOutputStream out = new FileOutputStream(cropped);
        // A blank 200 by 200 JPEG at quality 90 is enough for the presenter to decode and show.
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Request code 0x03 arrives with no intent, so the presenter must take the picture from
        // the file it gave the crop, not from result data.
        presenter.onAcitivityResult(0x03, Activity.RESULT_OK, null);

        // The listener receives the absolute path of that same file.
        assertEquals(cropped.getAbsolutePath(), saved[0]);
        assertNotNull(avatar.getDrawable());
    }
}
