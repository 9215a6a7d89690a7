/*
 * Runs a three-step flow through startActivityForResult on the host Activity: first takePhoto or
 * pickAlbum, then startPhotoZoom with the picture's Uri, then a decode of the crop file when the
 * crop returns. Each step's answer comes back through onAcitivityResult, which routes by request
 * code. The camera writes to this instance's sdcardTempFile. The crop writes to a fresh file from
 * createImageFile, whose path is kept in a static field and read when the crop returns.
 */
package com.mireto.telecast.presentation.presenter.regist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.mireto.telecast.presentation.application.QikeApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Drives the camera or album, then crop, then show flow for one ImageView (the avatar), and tells
 * the save listener the path of the cropped picture. The context must be an Activity, and that
 * Activity has to pass its results on to onAcitivityResult.
 */
public class PhotoPresenter {

    /**
     * createImageFile sets it and the crop result decodes it.
     */
    private static String              mCurrentPhotoPath;
    /**
     * The camera file and the crop files both go into this subfolder of SDPATH.
     */
    private static String              CACHE_PATH           = "/pic";
    /**
     * Copied once when the class loads, so a later change to QikeApplication.mNewCachePicDir is
     * not seen here.
     */
    private static String              SDPATH               = QikeApplication.mNewCachePicDir;

    /**
     * The host Activity's own request codes must not use 1 to 3, or their results would be routed
     * into this flow.
     */
    private static final int           SELECT_PHOTO_ACTION  = 0x02;
    private static final int           CUT_PHOTO_ACTION     = 0x03;
    private static final int           TAKE_PHOTO_ACTION    = 0x01;

    /**
     * Cast to Activity in every start call, so a non-Activity context throws ClassCastException
     * there.
     */
    private Context                    mContext;
    private OnImageSaveListener        mOnImageSaveListener;
    /**
     * The view that shows the decoded crop.
     */
    private ImageView                  mImage;
    /**
     * The name is fixed when the instance is built, so the camera writes to the same file that the
     * crop later reads after takePhoto returns.
     */
    private File                       sdcardTempFile       = new File(PhotoPresenter.SDPATH + PhotoPresenter.CACHE_PATH,
                                                                    SystemClock.currentThreadTimeMillis() + ".jpg");

    public PhotoPresenter(Context context, ImageView image) {
        mContext = context;
        mImage = image;
    }

    // camera
    public void takePhoto() {

        // The camera is started only when external storage is mounted; otherwise a toast shows and
        // no request is made.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // EXTRA_OUTPUT makes the camera write the full photo to sdcardTempFile, given as a
            // file Uri.
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
            ((Activity) mContext).startActivityForResult(getImageByCamera, TAKE_PHOTO_ACTION);
        } else {
            Toast.makeText(mContext, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }

    }

    // photo
    public void pickAlbum() {

        // Same storage check as takePhoto, with the same toast when storage is not mounted.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent select_intent = new Intent(Intent.ACTION_PICK, null);
            select_intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            ((Activity) mContext).startActivityForResult(select_intent, SELECT_PHOTO_ACTION);
        } else {
            Toast.makeText(mContext, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    private void startPhotoZoom(Uri uri) {

        // The crop's output file is made first; if it cannot be created, the crop is not started
        // and the flow ends with only a stack trace.
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("output", Uri.fromFile(photoFile));
        intent.putExtra("crop", "true");
        // An aspect of 1:1 with a 200x200 output gives a square 200x200 image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        // With return-data false, the cropper writes to the "output" file instead of putting a
        // bitmap in the result Intent.
        intent.putExtra("return-data", false);
        // JPEG matches the .jpg suffix that createImageFile gives the output file.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        ((Activity) mContext).startActivityForResult(intent, CUT_PHOTO_ACTION);
    }

    /**
     * 创建用于存储裁剪图片的文件
     */
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {

        // The same folder that sdcardTempFile uses.
        String sdpath = SDPATH + CACHE_PATH;
        File storageDir = new File(sdpath);

        if (!storageDir.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, createTempFile
            // throws IOException, which startPhotoZoom catches.
            storageDir.mkdirs();
        }

        // The timestamp has second resolution; createTempFile adds random digits between the
        // prefix and .jpg, so two crops in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Record_" + timeStamp + "_";
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
                );
        // Overwrites the static path, so whichever file was created last is the one decoded when a
        // crop returns.
        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * Only the camera branch checks resultCode. The chain runs album or camera first, then crop, then decodes
     * the crop file into the view and hands its path to the save listener.
     */
    public void onAcitivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PHOTO_ACTION) {
            // No data, as when the user leaves the picker without choosing, stops the flow here.
            if (data != null) {
                startPhotoZoom(data.getData());
            }
        } else if (requestCode == TAKE_PHOTO_ACTION) {
            // The camera result carries no image, so the photo is read back from the file given as
            // EXTRA_OUTPUT.
            if (resultCode == Activity.RESULT_OK) {
                // Reached only on RESULT_OK, so backing out of the camera ends the flow and leaves
                // the view unchanged.
                startPhotoZoom(Uri.fromFile(sdcardTempFile));
            }
        } else if (requestCode == CUT_PHOTO_ACTION) {
            // decodeFile returns null when the file is missing or not an image, and then the view
            // keeps its current image and nothing is saved.
            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
            if (bitmap != null) {
                mImage.setImageBitmap(bitmap);
                // The listener gets the path only after the file decoded into a bitmap.
                if (mOnImageSaveListener != null) {
                    mOnImageSaveListener.onImageSave(mCurrentPhotoPath);
                }
            }
        }
    }

    /**
     * Can be set at any time before the crop returns; with null, the picture is still shown but no
     * listener is told.
     */
    public void setOnImageSaveListener(OnImageSaveListener onImageSaveListener) {
        this.mOnImageSaveListener = onImageSaveListener;
    }

    public interface OnImageSaveListener {

        public void onImageSave(String path);
    }
}
