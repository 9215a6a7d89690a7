// Stand-in for the Umeng social SDK's UMImage (no registry serves that SDK): the picture a share carries, from a
// web address, a bitmap, a file or a drawable id.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    private final String mUrl;
    private final Bitmap mBitmap;
    private final File mFile;
    private final int mResId;

    public UMImage(Context context, String url) {
        this(url, null, null, 0);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(null, bitmap, null, 0);
    }

    public UMImage(Context context, File file) {
        this(null, null, file, 0);
    }

    public UMImage(Context context, int resId) {
        this(null, null, null, resId);
    }

    private UMImage(String url, Bitmap bitmap, File file, int resId) {
        mUrl = url;
        mBitmap = bitmap;
        mFile = file;
        mResId = resId;
    }

    /** @return where the picture comes from, for the share sheet: the address, file path, "bitmap" or "res:id" */
    public String describe() {
        if (mUrl != null) {
            return mUrl;
        }
        if (mFile != null) {
            return mFile.getPath();
        }
        if (mBitmap != null) {
            return "bitmap";
        }
        return "res:" + mResId;
    }
}
