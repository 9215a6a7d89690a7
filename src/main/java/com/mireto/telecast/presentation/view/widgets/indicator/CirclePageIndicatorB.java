/*
 * Draws one circle per adapter page, centred in the view. It follows the bound pager through its
 * own page listener, which setViewPager moves from the old pager to the new. Nothing is drawn with
 * no pager, no adapter, or fewer than two pages.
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
 * A row of dots under a pager, one a page, the current page filled. Bound to one pager at a time.
 */
public class CirclePageIndicatorB extends View {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mRadius;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicatorB(Context context) {
        this(context, null);
    }

    public CirclePageIndicatorB(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius of 3 dp, converted to pixels.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.LTGRAY);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        // Detaching from the old pager keeps its page changes from altering this view after a
        // switch.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = view;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageListener);
            // Starts at the pager's current page, since no selection event is sent for it.
            mCurrentPage = mViewPager.getCurrentItem();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count <= 1) {
            return;
        }
        // Centres are four radii apart and the row is centred. Example: radius 6 px, 3 pages,
        // width 200 gives step 24, start (200 − 48) / 2 = 76, and dots at 76, 100 and 124.
        float step = mRadius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }
}
