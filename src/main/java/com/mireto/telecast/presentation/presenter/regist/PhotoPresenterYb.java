/*
 * Lets the user take a photo with the camera or pick one from the gallery, crops it through the
 * system crop activity and saves it to a file whose path depends on the image type, then hands
 * that path to a listener. The constructor fixes the destination path from the type and the
 * current user id. takePhoto or pickAlbum starts an activity, and the host Activity must forward
 * its onActivityResult to onAcitivityResult. That method chains a camera or gallery result into a
 * crop and a crop result into the listener callback. The context must be an Activity, because
 * every launch casts it to one.
 */
package com.mireto.telecast.presentation.presenter.regist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.mireto.telecast.library.util.FileUtils;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPresenterYb {

    /**
     * Request codes passed to startActivityForResult, except CANCEL_PHOTO_ACTION, which is
     * compared with the result code and equals Activity.RESULT_CANCELED (0).
     */
    public static final int TAKE_PHOTO_ACTION = 0x01;
    public static final int SELECT_PHOTO_ACTION = 0x02;
    public static final int CANCEL_PHOTO_ACTION = 0x00;
    public static final int CUT_PHOTO_ACTION = 0x03;
    /**
     * Image types choose both the destination file name and the crop size in startPhotoZoom.
     */
    public static final int TYPE_ICON = 0x01;
    public static final int TYPE_MAIN_MESSAGE_BACKGROUND = 0x02;
    public static final int TYPE_BANK_CARD_POSITIVE = 0x03;
    public static final int TYPE_BANK_CARD_NEGARTIVE = 0x04;
    public static final int TYPE_REAL_NAME_POSITIVE = 0x05;
    public static final int TYPE_REAL_NAME_NEGARTIVE = 0x06;
    public static final int TYPE_REAL_NAME_HAND = 0x07;
    public static final String MAIN_MESSAGE_BACKGROUND = "mainmessagebg";
    /**
     * Each prefix is followed by the user id and ".jpg"; with no logged-in user the id is empty,
     * giving for example "bank_card_icon_p_.jpg".
     */
    private static final String BANK_CARD_ICON_POSITIVE = "bank_card_icon_p_";
    private static final String BANK_CARD_ICON_NEGATIVE = "bank_card_icon_n_";
    private static final String REAL_NAME_ICON_POSITIVE = "real_name_icon_p_";
    private static final String REAL_NAME_ICON_NEGATIVE = "real_name_icon_n_";
    private static final String REAL_NAME_ICON_HAND = "real_name_icon_h_";

    private Context mContext;
    private OnImageSaveListener mOnImageSaveListener;
    public static final String USER_ICON_NAME = "usericon.jpg";
    /**
     * Destination of the cropped image; the crop activity writes here through mImageUri, and the
     * listener receives this path.
     */
    private String mImagePath;
    private int type;
    /**
     * Camera output location, set only by takePhoto and read when the camera result arrives.
     */
    private Uri tempUri;
    private Uri mImageUri;
    /**
     * Crop size for every type except TYPE_ICON; stays 0 until setOutputXY is called.
     */
    private int outputX;
    private int outputY;

    public PhotoPresenterYb(Context context, int type) {
        mContext = context;
        this.type = type;
        User user = AccountManager.getInstance(context).getUser();
        String user_id = "";
        if (user != null && user.getUser_id() != null) {
            user_id = user.getUser_id();
        }
        switch (type) {
        case TYPE_ICON:
            // The icon file name has no user id, so each user's icon goes to the same path.
            mImagePath = FileUtils.getImageDir(context) + File.separator + USER_ICON_NAME;
            break;
        case TYPE_MAIN_MESSAGE_BACKGROUND:
            mImagePath = FileUtils.getImageDir(context) + File.separator + MAIN_MESSAGE_BACKGROUND + user_id + ".jpg";
            break;
        case TYPE_BANK_CARD_POSITIVE:
            mImagePath = FileUtils.getImageDir(context) + File.separator + BANK_CARD_ICON_POSITIVE + user_id + ".jpg";
            break;
        case TYPE_BANK_CARD_NEGARTIVE:
            mImagePath = FileUtils.getImageDir(context) + File.separator + BANK_CARD_ICON_NEGATIVE + user_id + ".jpg";
            break;
        case TYPE_REAL_NAME_POSITIVE:
            mImagePath = FileUtils.getImageDir(context) + File.separator + REAL_NAME_ICON_POSITIVE + user_id + ".jpg";
            break;
        case TYPE_REAL_NAME_NEGARTIVE:
            mImagePath = FileUtils.getImageDir(context) + File.separator + REAL_NAME_ICON_NEGATIVE + user_id + ".jpg";
            break;
        case TYPE_REAL_NAME_HAND:
            mImagePath = FileUtils.getImageDir(context) + File.separator + REAL_NAME_ICON_HAND + user_id + ".jpg";
            break;
        // For an unknown type, mImagePath and mImageUri stay null and startPhotoZoom launches
        // nothing.
        default:
            return;
        }
        mImageUri = Uri.fromFile(new File(mImagePath));
    }

    /**
     * Must be called before a crop is started for the non-icon types, since startPhotoZoom reads
     * these values then.
     */
    public void setOutputXY(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
    }

    // camera
    public void takePhoto() {
        // Any failure here, including a missing camera app or a non-Activity context, only shows a
        // short toast.
        try {
            tempUri = createTempUri();
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            ((Activity) mContext).startActivityForResult(getImageByCamera, TAKE_PHOTO_ACTION);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "系统相机未找到", Toast.LENGTH_SHORT).show();
        }
    }

    private Uri createTempUri() {
        // The name is unique only to the second, so two captures within the same second build the
        // same path; only a Uri is built here, and the file itself is left for the camera app to
        // write.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Img_" + timeStamp + ".jpg";
        String tempPath = FileUtils.getImageDir(mContext, "photo") + File.separator + imageFileName;
        File tempFile = new File(tempPath);
        Uri uri = Uri.fromFile(tempFile);
        return uri;
    }

    // photo
    public void pickAlbum() {
        try {
            // Opens the image picker on external storage; the chosen image's Uri comes back as
            // data.getData().
            Intent select_intent = new Intent(Intent.ACTION_PICK, null);
            select_intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) mContext).startActivityForResult(select_intent, SELECT_PHOTO_ACTION);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "系统相册未找到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param uri
     * @param width
     *            裁减后图片的宽
     * @param height
     *            裁减后图片的高
     * @param outUri
     *            裁减后输出的路径
     */
    public void photoZoom(Uri uri, int width, int height, Uri outUri) {
        Log.e("test", "photoZoom: width: " + width + "height: " + height);
        // Because the aspect ratio and the output size use the same numbers, a request for 300 by
        // 299 gives a 300:299 ratio and a 300x299 JPEG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // The crop is written to outUri rather than returned, so the result intent carries no
        // image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 不直接返回bitmap数据，裁剪结果写入outUri
        intent.putExtra("return-data", false);
        try {
            ((Activity) mContext).startActivityForResult(intent, CUT_PHOTO_ACTION);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "系统截图未找到", Toast.LENGTH_SHORT).show();
        }
    }

    public void onAcitivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_CANCELED is treated as success.
        if (resultCode != CANCEL_PHOTO_ACTION) {
            if (requestCode == SELECT_PHOTO_ACTION) {
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
            } else if (requestCode == TAKE_PHOTO_ACTION) {
                // The camera was told to write to tempUri, so the image is read from there rather
                // than from data.
                startPhotoZoom(tempUri);
            } else if (requestCode == CUT_PHOTO_ACTION) {
                // The crop has already written to mImagePath, so data is not read.
                getImageToView(data);
            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        switch (type) {
        case TYPE_ICON:
            // The avatar always crops to a fixed 300x299, while the other types use the size from
            // setOutputXY.
            photoZoom(uri, 300, 299, mImageUri);
            break;
        case TYPE_MAIN_MESSAGE_BACKGROUND:
            photoZoom(uri, outputX, outputY, mImageUri);
            break;
        case TYPE_BANK_CARD_POSITIVE:
            photoZoom(uri, outputX, outputY, mImageUri);
            break;
        case TYPE_BANK_CARD_NEGARTIVE:
            photoZoom(uri, outputX, outputY, mImageUri);
            break;
        case TYPE_REAL_NAME_POSITIVE:
            photoZoom(uri, outputX, outputY, mImageUri);
            break;
        case TYPE_REAL_NAME_NEGARTIVE:
            photoZoom(uri, outputX, outputY, mImageUri);
            break;
        case TYPE_REAL_NAME_HAND:
            photoZoom(uri, outputX, outputY, mImageUri);
            break;
        }
    }

    private void getImageToView(Intent data) {
        // With no listener set, the saved image is not reported.
        if (mOnImageSaveListener != null) {
            mOnImageSaveListener.onImageSave(mImagePath);
        }
    }

    public void setOnImageSaveListener(OnImageSaveListener onImageSaveListener) {
        this.mOnImageSaveListener = onImageSaveListener;
    }

    /**
     * Implemented by the caller to receive the saved image path after a successful crop.
     */
    public interface OnImageSaveListener {
        public void onImageSave(String path);
    }
}
