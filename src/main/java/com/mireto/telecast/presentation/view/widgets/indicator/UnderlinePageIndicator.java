/*
 * Draws a bar one page wide under a ViewPager and slides it as the pager scrolls. setViewPager
 * makes this view the pager's page-change listener. The three pager callbacks keep the page,
 * offset and scroll state that onDraw reads. Each event is then passed on to any listener given
 * through setOnPageChangeListener. A pager with an adapter must be bound before setCurrentItem is
 * called.
 */
package com.mireto.telecast.presentation.view.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the selected page's share of the width, following the pager as it scrolls. With
 * fades on, the line shows only while the pager moves.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

    /**
     * Shared by every onDraw for the bar; its colour starts red and setSelectedColor replaces it.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mViewPager;
    /**
     * Hears every pager event after this view has handled it, because once bound the pager reports
     * only to this view.
     */
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * How far the pager has moved from mCurrentPage toward the next page, 0 when settled; it is
     * added to mCurrentPage to place the bar.
     */
    private float mPositionOffset;
    private boolean mFades = true;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
    }

    public void setFades(boolean fades) {
        mFades = fades;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        mPaint.setColor(selectedColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // With fades on, an idle pager draws nothing, so the bar shows only while the pager is
        // dragged or settling.
        if (count == 0 || (mFades && mScrollState == ViewPager.SCROLL_STATE_IDLE)) {
            return;
        }
        // The padded width is split evenly among the pages, then shifted by page plus offset. A
        // width of 300 with no padding and 3 pages gives 100 per page, and page 1 at offset 0.5
        // puts the bar from 150 to 250.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        // Replaces the pager's single listener, so other code that wants these events must
        // register through this view instead.
        mViewPager.setOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager moves, onPageScrolled already tracks position and offset; only a
        // selection made while idle snaps the bar here.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
