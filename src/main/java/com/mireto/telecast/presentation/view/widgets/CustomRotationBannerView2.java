/*
 * PictureBannerLayout typed to BannerInfo2. Each page's picture comes from getPicture, and a tap
 * goes to one optional listener of its own interface type. setData just forwards the list to
 * setItems.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.mireto.telecast.presentation.model.dto2.Recommand.BannerInfo2;

import java.util.List;

/**
 * Rotating banner of the home feed banners; a tap on a page hands its item to the listener.
 */
public class CustomRotationBannerView2 extends PictureBannerLayout<BannerInfo2> {

    public interface IOnBannerItemClickListener2 {
        void onBannerItemClick(BannerInfo2 dto);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops taps from reaching
     * anyone.
     */
    private IOnBannerItemClickListener2 mBannerListener;

    public CustomRotationBannerView2(Context context) {
        this(context, null);
    }

    public CustomRotationBannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<BannerInfo2> list) {
        setItems(list);
    }

    public void setOnBannerClickListener(IOnBannerItemClickListener2 listener) {
        mBannerListener = listener;
    }

    @Override
    protected String pictureOf(BannerInfo2 item) {
        // Uses the banner's picture field as the image source for its page.
        return item.getPicture();
    }

    @Override
    protected void onPageClick(BannerInfo2 item) {
        // With no listener set, the tap is ignored.
        if (mBannerListener != null) {
            mBannerListener.onBannerItemClick(item);
        }
    }
}
