/*
 * Looks up resources by name at runtime with getIdentifier, against the package name taken from
 * the first context passed to getInstance. It also copies a file out of assets to a filesystem
 * path. Name lookups on an instance built with the constructor directly use whatever PAGE_NAME
 * holds at that moment, which is the default until getInstance has run.
 */
package com.dalvono.link.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MResource {

    /** Resources */
    private Resources mResources;
    /**
     * 资源文件所在包名
     */
    private static String PAGE_NAME = "com.dalvono.lebo";

    private static MResource mResourcem;

    /**
     * LeBo资源压缩包的存储路径
     */
    private String mAppPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LeBo.zip";

    public MResource(Context context) {
        mResources = context.getResources();
    }

    /**
     * Synchronized, so only one instance is created, and only the first caller's context sets the
     * resources and the package name.
     */
    public static synchronized MResource getInstance(Context context) {
        if (mResourcem == null) {
            mResourcem = new MResource(context);
            PAGE_NAME = context.getPackageName();
        }
        return mResourcem;
    }

    /**
     * 将assets中的文件拷贝到指定的路径
     *
     * @param context
     * @param oldPath
     * @param newPath
     */
    public void copyFilesFassets(Context context, String oldPath, String newPath) {
        // Copies in 1 KB chunks. Exceptions are printed and swallowed, so a caller cannot tell a
        // complete copy from a partial or missing file.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(oldPath);
            fos = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteCount = 0;

            while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                // buffer字节
                fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
            }
            fos.flush();// 刷新缓冲区
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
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
     * 通过string名字获取string
     *
     * @param stringname
     * @return
     */
    public String getStringByResources(String stringname) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return mResources.getString(mResources.getIdentifier(stringname,
                "string", PAGE_NAME));
    }

    /**
     * 通过string名字获取id
     *
     * @param stringname
     * @return
     */
    public int getIdByResources(String stringname) {
        // Returns 0 when no id with this name exists in PAGE_NAME; the layout, raw and style
        // lookups below behave the same way.
        return mResources.getIdentifier(stringname, "id", PAGE_NAME);
    }

    /**
     * 根据string获取layout id
     *
     * @param stringname
     * @return
     */
    public int getLayoutByResources(String stringname) {
        return mResources.getIdentifier(stringname, "layout", PAGE_NAME);
    }

    /**
     * 根据string获取raw id
     *
     * @param stringname
     * @return
     */
    public int getRawByResources(String stringname) {
        return mResources.getIdentifier(stringname, "raw", PAGE_NAME);
    }

    /**
     * 根据string获取dimens id
     *
     * @param stringname
     * @return
     */
    public int getDimensByResources(String stringname) {
        // getDimension gives pixels already scaled for the screen density, and the cast truncates
        // them, for example 10.7 becomes 10.
        return (int) mResources.getDimension(mResources.getIdentifier(
                stringname, "dimen", PAGE_NAME));
    }

    /**
     * 根据名字获取Style
     *
     * @param stringname
     * @return
     */
    public int getStyleByResources(String stringname) {
        return mResources.getIdentifier(stringname, "style", PAGE_NAME);
    }

    /**
     * 根据名字获取drawable
     *
     * @param stringname
     * @return
     */
    public Drawable getDrawableByResources(String stringname) {
        // As with strings, an unknown name gives id 0 and the lookup throws; getColorByResources
        // below behaves the same.
        return mResources.getDrawable(mResources.getIdentifier(stringname,
                "drawable", PAGE_NAME));
    }

    /**
     * 根据名字获取颜色
     *
     * @param stringname
     * @return
     */
    public int getColorByResources(String stringname) {
        return mResources.getColor(mResources.getIdentifier(stringname,
                "color", PAGE_NAME));
    }
}
