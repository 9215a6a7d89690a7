/*
 * Row of remote images drawn at one fixed height, each one as wide as its bitmap's aspect ratio
 * needs. The constructor takes the height from the android:layout_height attribute. setImgs reuses
 * or adds ImageViews, hides any extras and starts one load per URL, storing that load's
 * MyImageLoaderListener as the view's tag. A listener resizes its view only while it is still the
 * tag, so results from an earlier setImgs are ignored, and cancelled loads are retried up to COUNT
 * times.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向多个动态加载图片
 *
 */
public class HorizontalDynamicImageView extends LinearLayout {

    private float defauleHeight; //原始设计的图片高度
    private List<ImageView> imageViewList;
    private static final int COUNT = 3; //加载被取消时重试的最大次数

    public HorizontalDynamicImageView(Context context) {
        this(context, null);
    }

    public HorizontalDynamicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDynamicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(HORIZONTAL);
        // Reads the raw attribute string: "20dip" becomes 20 and is then converted to pixels. A
        // value such as "20dp" or "wrap_content" fails to parse and falls back to 14dip.
        String h = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height") : null;
        if (null != h && !"".equals(h)) {
            try {
                defauleHeight = Float.parseFloat(h.replace("dip", ""));
                defauleHeight = Device.dip2px(context, defauleHeight);
            } catch (Exception e) {
                e.printStackTrace();
                defauleHeight = Device.dip2px(context, 14f);
            }
        } else {
            defauleHeight = Device.dip2px(context, 14f);
        }
        imageViewList = new ArrayList<>();
    }

    public void setImgs(String[] imgs) {

        if (imgs != null && imgs.length > 0) {


            // Views are only ever added, never removed, so later calls with fewer URLs hide the
            // extras and reuse them afterwards.
            if (imageViewList.size() < imgs.length) {// add new imageView when there are more than before.
                for (int j = imageViewList.size(); j < imgs.length; j++) {
                    ImageView iv = new ImageView(getContext());
                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, Device.dip2px(getContext(), 3f), 0);
                    iv.setLayoutParams(params);
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageViewList.add(iv);
                    addView(iv);
                }
            } else if (imageViewList.size() > imgs.length) {// hide extra imageViews when there are fewer than before.
                for (int j = imgs.length; j < imageViewList.size(); j++) {
                    imageViewList.get(j).setVisibility(GONE);
                }
            }

            for (int i = 0; i < imgs.length; i++) { //change each ImageView Width with a fixed height.
                final ImageView iv = imageViewList.get(i);
                if (iv != null) {
                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    // The width stays 0 until the new bitmap arrives, so the previous image is not
                    // shown in the meantime.
                    layoutParams.width = 0;
                    iv.setLayoutParams(layoutParams);
                    iv.setVisibility(VISIBLE);
                    MyImageLoaderListener listener = new MyImageLoaderListener(iv, defauleHeight, 0);
                    // The tag marks this listener as the current load for the view; the callbacks
                    // check it to drop stale results.
                    iv.setTag(listener);
                    ImageLoader.getInstance().loadImage(imgs[i], listener);
                }
            }
        } else {// input is empty ,set all imageview gone
            clearView();
        }
        invalidate();
    }

    public void clearView() {
        for (int i = 0; i < imageViewList.size(); i++) {
            imageViewList.get(i).setVisibility(GONE);
        }
    }

    class MyImageLoaderListener implements ImageLoadingListener {

        private ImageView iv;
        private float defaultHeight;
        private int times;

        public MyImageLoaderListener(ImageView iv, float defauleHeight, int times) {
            this.iv = iv;
            this.defaultHeight = defauleHeight;
            this.times = times;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            // A failure is only logged and not retried, so that view keeps width 0.
            Throwable th = failReason.getCause();
            PushLogUtils.v("HorizontalDynamicImageView", "ImageLoader Listener onLoadingFailed" + s + "reason : " + (th == null ? "" : th.toString()));
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (iv.getTag() != this) {
                return;
            }
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            // Width follows the aspect ratio: with a height of 42 px and a 100x50 bitmap, the
            // width is 42*100/50 = 84 px.
            layoutParams.width = (int) (defaultHeight * width / height);
            layoutParams.height = (int) defaultHeight;
            iv.setLayoutParams(layoutParams);
            iv.setImageBitmap(bitmap);
            PushLogUtils.v("HorizontalDynamicImageView", "ImageLoader Listener onLoadingComplete:s");
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            PushLogUtils.v("HorizontalDynamicImageView", "ImageLoader Listener onLoadingCancelled: " + s);
            // times starts at 0, so a view gets at most three retries. Each retry installs a new
            // listener as the tag, which makes the previous one stale.
            if (times < COUNT && iv.getTag() == this) {
                times++;
                PushLogUtils.v("HorizontalDynamicImageView", "ImageLoader Listener repeat times:" + times);
                MyImageLoaderListener next = new MyImageLoaderListener(iv, defaultHeight, times);
                iv.setTag(next);
                ImageLoader.getInstance().loadImage(s, next);
            }

        }
    }

}
