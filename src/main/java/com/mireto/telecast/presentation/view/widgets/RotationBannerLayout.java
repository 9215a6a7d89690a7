/*
 * Pages through the items on a timer and shows one dot per item. setItems installs the adapter and
 * dots, then starts a chain of handler messages. Each message moves one page and posts the next.
 * Page selections recolour the dots, and touches and window attach or detach pause or resume the
 * chain. mCount and mIsTraining together decide whether startTimer posts anything. pageCount gives
 * subclass adapters their page total.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;

import java.util.List;

/**
 * The rotating banner the CustomRotationBannerView variants share: a pager over the items and a
 * row of dots. It moves one page every DELAYTIME while it has more than one item and rotation is
 * not closed; a touch pauses it until the finger is lifted.
 */
abstract class RotationBannerLayout<T> extends RelativeLayout implements ViewPager.OnPageChangeListener,
        View.OnTouchListener {

    /**
     * The only message the handler handles; each one moves the pager one page forward.
     */
    private static final int TIMERLOOPER = 0x01;

    /**
     * Milliseconds between page moves, passed as the delay to sendEmptyMessageDelayed.
     */
    private static final long DELAYTIME = 3000;

    protected ViewPager mViewPager;

    private LinearLayout mLLPointContainer;

    /**
     * Number of real items, set by setItems; the timer and the dots act only while it is above 1,
     * and pager positions are mapped to dots modulo it.
     */
    private int mCount;

    private boolean mIsTraining = true;

    /**
     * Runs on the looper of the thread that builds the view. Each message moves one page and
     * queues the next, so a single message keeps the rotation going until endTimer removes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMERLOOPER) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                startTimer();
            }
        }
    };

    RotationBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(R.id.id_banner_viewpager);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLLPointContainer = new LinearLayout(context);
        mLLPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        mLLPointContainer.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The dot row sits along the bottom edge, 15 px above it.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = 15;
        addView(mLLPointContainer, params);
        // Page changes recolour the dots and touches pause the timer; this class handles both.
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOnTouchListener(this);
    }

    /** The pager adapter over the items, made again on every setData. */
    protected abstract PagerAdapter createAdapter(List<T> list);

    /**
     * Replaces the items. A null list shows nothing. With more than one item the pager starts deep
     * in its range, so it can be swiped backwards at once, and rotation starts unless closed.
     */
    protected void setItems(List<T> list) {
        // Drops any queued move first so the pager is not advanced while its adapter is being
        // swapped.
        endTimer();
        mCount = list == null ? 0 : list.size();
        mViewPager.setAdapter(createAdapter(list));
        initPoint();
        if (mCount > 1) {
            // Example: 5 items start at page 5000, and 5000 % 5 is 0, so dot 0 is lit and
            // thousands of pages lie behind for backward swipes.
            mViewPager.setCurrentItem(mCount * 1000);
            startTimer();
        } else {
            mViewPager.setCurrentItem(0);
            changePoint(0);
        }
    }

    /** Stops the rotation for good, until the view is made again. */
    public void closeTraining() {
        mIsTraining = false;
        endTimer();
    }

    public void startTimer() {
        // Clearing first keeps at most one move queued, so repeated calls from touch, attach and
        // setItems never speed the rotation up.
        mHandler.removeMessages(TIMERLOOPER);
        if (mIsTraining && mCount > 1) {
            mHandler.sendEmptyMessageDelayed(TIMERLOOPER, DELAYTIME);
        }
    }

    public void endTimer() {
        mHandler.removeMessages(TIMERLOOPER);
    }

    /**
     * Dots are tagged with their index so changePoint can find them; they show no picture until
     * changePoint sets one.
     */
    private void initPoint() {
        mLLPointContainer.removeAllViews();
        // A single banner gets no dots.
        if (mCount <= 1) {
            return;
        }
        for (int i = 0; i < mCount; i++) {
            ImageView point = new ImageView(getContext());
            point.setTag(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.rightMargin = 15;
            mLLPointContainer.addView(point, params);
        }
    }

    private void changePoint(int position) {
        if (mCount <= 1) {
            return;
        }
        // Pager positions run far past the item count; the remainder maps them back, e.g. page
        // 5003 with 5 items lights dot 3.
        int po = position % mCount;
        for (int i = 0; i < mCount; i++) {
            View point = mLLPointContainer.findViewWithTag(i);
            if (point != null) {
                point.setBackgroundResource(i == po ? R.drawable.tele_point_select : R.drawable.tele_point);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        changePoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // A drag as well as a press stops the timer, and a cancelled gesture restarts it like a
        // lift; each restart waits a full DELAYTIME.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            endTimer();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTimer();
        }
        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rotation runs only while attached; detaching drops the pending move so nothing advances
        // a view that is off screen.
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        endTimer();
        super.onDetachedFromWindow();
    }

    /** The page count of the picture banners: endless while there is more than one item. */
    static int pageCount(List<?> list) {
        if (list == null) {
            return 0;
        }
        // Example: 3 items give Integer.MAX_VALUE pages, 1 item gives 1, an empty list 0.
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }
}
