/*
 * Looks up the app's resources by name at run time, using getIdentifier with a type name and the
 * package held in PAGE_NAME. getInstance builds one shared instance from the first context it sees
 * and sets PAGE_NAME to that context's package; later contexts are ignored. It also copies an
 * asset file to a path on disk.
 */
package com.hpplay.link.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tool to get resource
 */
public class MResource {

    private static MResource mResourcem = null;
    /**
     * Used by every lookup; only getInstance replaces it, so objects made with the public
     * constructor before then search this default package.
     */
    private static String PAGE_NAME = "com.dalvono.lebo";
    private Resources mResources;

    /**
     * @param context context
     */
    public MResource(Context context) {
        this.mResources = context.getResources();
    }

    /**
     * @param context context
     * @return MResource
     */
    public synchronized static MResource getInstance(Context context) {
        if (null == mResourcem) {
            mResourcem = new MResource(context);
            PAGE_NAME = context.getPackageName();
        }
        return mResourcem;
    }

    /**
     *  copyFilesFassets
     * @param context context
     * @param oldPath Old document path
     * @param newPath New file path
     */
    public void copyFilesFassets(Context context, String oldPath, String newPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(oldPath);
            // Creates or overwrites newPath; on a failure part way the bytes copied so far stay
            // there, and the error is only logged.
            fos = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes input before output; each close has its own catch so one failure does not
            // skip the other.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *Get the String type value
     * @param id resources
     * @return String
     */
    public String getStringByResources(String id) {

        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException; the same holds for the dimen, drawable and color lookups.
        return mResources.getString(mResources.getIdentifier(id, "string", PAGE_NAME));
    }

    /**
     * Get the ID type value
     * @param id resources
     * @return int
     */
    public int getIdByResources(String id) {
        // Returns 0 when no resource of that name exists, as do the layout, raw and style lookups.
        return mResources.getIdentifier(id, "id", PAGE_NAME);
    }

    /**
     * Get the layout type value
     * @param id resources
     * @return int
     */
    public int getLayoutByResources(String id) {
        return mResources.getIdentifier(id, "layout", PAGE_NAME);
    }

    /**
     * Get the RAW type value
     * @param id resources
     * @return int
     */
    public int getRawByResources(String id) {
        return mResources.getIdentifier(id, "raw", PAGE_NAME);
    }

    /**
     * Get the Dimens type value in integer form
     * @param id resources
     * @return int
     */
    public int getDimensByResources(String id) {
        // getDimension returns pixels as a float and the cast truncates: 12.75 becomes 12.
        return (int) mResources.getDimension(mResources.getIdentifier(id, "dimen", PAGE_NAME));
    }

    /**
     * Get Style type value
     * @param id resources
     * @return int
     */
    public int getStyleByResources(String id) {
        return mResources.getIdentifier(id, "style", PAGE_NAME);
    }

    /**
     * Get Drawable type value Drawable as object
     * @param id resources
     * @return Drawable
     */
    public Drawable getDrawableByResources(String id) {
        return mResources.getDrawable(mResources.getIdentifier(id, "drawable", PAGE_NAME));
    }

    /**
     * @param id resources
     * @return int
     */
    public int getColorByResources(String id) {
        return mResources.getColor(mResources.getIdentifier(id, "color", PAGE_NAME));
    }

}
