/*
 * Lays out adapter items side by side at a horizontal offset, mCurrentX, and moves that offset
 * with drags and with a Scroller fling. After an adapter or data change, the first layout builds
 * every item once and measures it to fill mItemWidths. Later layouts use those widths to find
 * which items overlap the view, and build only those. Each layout pass detaches all children into
 * per-view-type queues and rebuilds the visible ones from those queues, so mFirstPosition must
 * always name the adapter position of child 0. The listener hears of a scroll state only when the
 * state actually changes.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list laid out left to right that scrolls and flings sideways. Only the items in view are
 * attached; views that leave are reused for the items that come in.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * A drag sets TOUCH_SCROLL and a fling sets FLING. Lifting the finger after a drag, or the end
     * of a fling, returns the state to IDLE.
     */
    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    private ListAdapter mAdapter;
    /**
     * Pixels of content scrolled past the left padding, kept between 0 and getMaxX() by scrollToX
     * and by onLayout.
     */
    private int mCurrentX;
    /**
     * Adapter position of the first attached child; child i shows position mFirstPosition + i.
     */
    private int mFirstPosition;
    /**
     * Measured width of every item, indexed by position; null means the next layout must measure
     * all items again.
     */
    private int[] mItemWidths;
    /**
     * One queue of detached views per adapter view type, indexed by the type number.
     */
    private final List<LinkedList<View>> mRecycled = new ArrayList<LinkedList<View>>();
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private OnScrollStateChangedListener mScrollStateListener;
    private OnScrollStateChangedListener.ScrollState mScrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data returns to the start, while onChanged keeps the offset and lets
            // onLayout clamp it.
            mCurrentX = 0;
            resetItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                // distanceX is positive when the finger moves left, so the offset grows and the
                // content follows the finger.
                scrollToX(mCurrentX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
                // The velocity is negated because the offset runs opposite to the finger; the
                // fling stays within 0..getMaxX().
                mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, getMaxX(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Children are added in position order from mFirstPosition, so the child
                        // index maps straight to the adapter position.
                        int position = mFirstPosition + i;
                        performItemClick(child, position, mAdapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        mScrollStateListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mCurrentX = 0;
        mRecycled.clear();
        resetItems();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    private void resetItems() {
        mItemWidths = null;
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mScrollStateListener != null) {
                mScrollStateListener.onScrollStateChanged(state);
            }
        }
    }

    private void scrollToX(int x) {
        // e.g. x = 200 with getMaxX() 150 gives 150, and x = -10 gives 0; the new offset applies
        // at the requested layout.
        mCurrentX = Math.max(0, Math.min(x, getMaxX()));
        requestLayout();
    }

    private int getMaxX() {
        int total = 0;
        if (mItemWidths != null) {
            for (int w : mItemWidths) {
                total += w;
            }
        }
        // e.g. widths 100, 150 and 200 in a 300-pixel inner width give 450 - 300 = 150; content
        // narrower than the view gives 0.
        return Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    public void computeScroll() {
        // While the fling runs, each frame moves the offset and asks for another frame; once it
        // ends, a FLING state goes back to IDLE.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private View obtainView(int position) {
        int type = mAdapter.getItemViewType(position);
        View convert = null;
        // Reuses a queued view of the item's type if there is one; otherwise the adapter gets null
        // and builds a new view.
        if (type >= 0 && type < mRecycled.size()) {
            convert = mRecycled.get(type).poll();
        }
        View child = mAdapter.getView(position, convert, this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A fixed height is used exactly, MATCH_PARENT gets exactly the inner height, and
        // WRAP_CONTENT gets at most the inner height; the width stays unconstrained unless fixed.
        int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(height, 0),
                lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
        // Appends as the last child without requesting another layout, which keeps child order
        // equal to position order.
        addViewInLayout(child, -1, lp, true);
        return child;
    }

    private void recycleChildren() {
        // Grows the queue list to the adapter's view type count so that every valid type has a
        // queue; the list never shrinks here.
        int typeCount = mAdapter == null ? 0 : mAdapter.getViewTypeCount();
        while (mRecycled.size() < typeCount) {
            mRecycled.add(new LinkedList<View>());
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Relies on mFirstPosition matching child 0; a child whose type falls outside the
            // queue range is detached but not kept.
            int type = mAdapter.getItemViewType(mFirstPosition + i);
            if (type >= 0 && type < mRecycled.size()) {
                mRecycled.get(type).offer(getChildAt(i));
            }
        }
        removeAllViewsInLayout();
    }

    /**
     * Without an exact height the list is as high as its first item.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // A fresh view for position 0, measured only for its height and never attached.
            View first = mAdapter.getView(0, null, this);
            ViewGroup.LayoutParams lp = first.getLayoutParams();
            int childHeightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // e.g. a first item 80 high with padding 8 and 8 gives 96; under AT_MOST 90 the height
            // becomes 90.
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if (mItemWidths == null || mItemWidths.length != count) {
            // Current children are dropped here rather than queued, so recycleChildren below only
            // makes sure a queue exists for each view type.
            removeAllViewsInLayout();
            mItemWidths = new int[count];
            recycleChildren();
            for (int i = 0; i < count; i++) {
                View child = obtainView(i);
                mItemWidths[i] = child.getMeasuredWidth();
                // Each item is built, measured and queued on its own; setting mFirstPosition to i
                // lets recycleChildren file that single child under its own type.
                mFirstPosition = i;
                recycleChildren();
            }
            // A shorter list may leave the old offset past the new end, so it is clamped again.
            mCurrentX = Math.max(0, Math.min(mCurrentX, getMaxX()));
        }
        recycleChildren();
        int viewWidth = right - left - getPaddingRight();
        // e.g. offset 120, no padding, width 300 and widths 100, 150, 200: item 0 ends at -20 and
        // is skipped, item 1 becomes mFirstPosition at -20..130, item 2 goes at 130..330, and the
        // loop then stops at x = 330.
        int x = getPaddingLeft() - mCurrentX;
        mFirstPosition = 0;
        boolean first = true;
        for (int i = 0; i < count && x < viewWidth; i++) {
            int w = mItemWidths[i];
            // Items ending at or left of the left padding are skipped but still advance x.
            if (x + w > getPaddingLeft()) {
                if (first) {
                    mFirstPosition = i;
                    first = false;
                }
                View child = obtainView(i);
                int childTop = getPaddingTop();
                child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
            x += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read before the detector sees the event, so the event that starts a drag still reaches
        // the children and only later ones are taken. A down during a fling is taken at once and
        // stops the fling.
        boolean scrolling = mScrollState != OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
        return mGesture.onTouchEvent(ev) && scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = mGesture.onTouchEvent(ev);
        int action = ev.getAction();
        // None of the detector callbacks handle the end of a drag, so TOUCH_SCROLL ends here; a
        // fling ends in computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return handled || super.onTouchEvent(ev);
    }
}
