/*
 * Shows a rotating banner of ImageDataDto.DataList pages on top of RotationBannerLayout, which
 * calls createAdapter to get a RotationBannerViewPagerAdapter3 for the list. setData hands the
 * list to setItems. The click listener is stored in mBannerListener, so it reaches the current
 * adapter and any adapter created later.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.mireto.telecast.presentation.model.dto2.ImageDataDto;
import com.mireto.telecast.presentation.view.adapters.live.RotationBannerViewPagerAdapter3;

import java.util.List;

/**
 * Rotating banner of the start-up pictures, with rounded pages (RotationBannerViewPagerAdapter3).
 */
public class CustomRotationBannerView3 extends RotationBannerLayout<ImageDataDto.DataList> {

    public interface IOnBannerItemClickListener3 {
        void onBannerItemClick(ImageDataDto.DataList dto);
    }

    /**
     * This holds the listener between calls, because the adapter may not exist yet when the
     * listener is set.
     */
    private IOnBannerItemClickListener3 mBannerListener;

    private RotationBannerViewPagerAdapter3 mAdapter;

    public CustomRotationBannerView3(Context context) {
        this(context, null);
    }

    public CustomRotationBannerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<ImageDataDto.DataList> list) {
        setItems(list);
    }

    /** Reaches the adapter already set, and any made later by setData. */
    public void setOnBannerClickListener(IOnBannerItemClickListener3 listener) {
        mBannerListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnBannerClickListener(listener);
        }
    }

    @Override
    protected PagerAdapter createAdapter(List<ImageDataDto.DataList> list) {
        // Each new adapter replaces mAdapter, so a later setOnBannerClickListener call reaches
        // only the newest adapter.
        mAdapter = new RotationBannerViewPagerAdapter3(list, getContext());
        mAdapter.setOnBannerClickListener(mBannerListener);
        return mAdapter;
    }
}
