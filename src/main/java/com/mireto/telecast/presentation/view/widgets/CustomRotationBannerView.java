/*
 * PictureBannerLayout typed to LiveDto. It supplies the picture for each item from getUrl and
 * forwards page taps to one optional listener. setData only passes the list on to setItems.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.mireto.telecast.presentation.model.dto.live.LiveDto;

import java.util.List;

/**
 * Rotating banner of rooms (their url is the picture); a tap on a page hands its item to the listener.
 */
public class CustomRotationBannerView extends PictureBannerLayout<LiveDto> {

    public interface IOnBannerItemClickListener {
        void onBannerItemClick(LiveDto dto);
    }

    /**
     * Holds at most one listener: setting another replaces it, and null turns taps off.
     */
    private IOnBannerItemClickListener mBannerListener;

    public CustomRotationBannerView(Context context) {
        this(context, null);
    }

    public CustomRotationBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LiveDto> list) {
        setItems(list);
    }

    public void setOnBannerClickListener(IOnBannerItemClickListener listener) {
        mBannerListener = listener;
    }

    @Override
    protected String pictureOf(LiveDto item) {
        // The banner loads this string as the page's picture; an item with no url gets no picture
        // from here.
        return item.getUrl();
    }

    @Override
    protected void onPageClick(LiveDto item) {
        // Taps before a listener is set are dropped.
        if (mBannerListener != null) {
            mBannerListener.onBannerItemClick(item);
        }
    }
}
