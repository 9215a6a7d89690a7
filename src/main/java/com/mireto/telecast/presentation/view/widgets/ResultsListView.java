/*
 * Hides the header by giving it a negative top padding equal to its measured height, and reveals
 * it by raising that padding as the finger pulls down from the top. The header and the footer each
 * keep a state number that drives their text and progress views. The list installs itself as its
 * own scroll listener and forwards every scroll event to any listener set through
 * setOnScrollListener. Refresh times are stored in SharedPreferences under a key set by
 * initHeaderTime.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;

/**
 * A list with a pull-down refresh header and a load-more footer. Pulling the header past its height
 * and releasing asks the listener to refresh; stopping a scroll at the last row while the footer
 * says more pages remain (footer state 0) asks it for the next page.
 */
public class ResultsListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onUpload();
    }

    /** Footer states: 0 more pages can load, 1 the last page is shown, 2 no footer. */
    private static final int FOOTER_MORE = 0;
    private static final int FOOTER_END = 1;
    private static final int FOOTER_NONE = 2;

    /**
     * Header states: DONE is hidden, PULL is partly pulled, RELEASE is pulled to full height so
     * that lifting refreshes, and REFRESHING is fully shown with progress.
     */
    private static final int HEADER_DONE = 0;
    private static final int HEADER_PULL = 1;
    private static final int HEADER_RELEASE = 2;
    private static final int HEADER_REFRESHING = 3;

    /** The header moves a third of the finger's way. */
    private static final int RATIO = 3;

    /**
     * SharedPreferences file that holds one last-refresh time, in milliseconds, per key.
     */
    private static final String PREFS_NAME = "results_list_refresh_time";

    private View mHeaderView;
    private TextView mHeaderTip;
    private TextView mHeaderTime;
    private View mHeaderProgress;
    /**
     * Measured once in the constructor; the hidden header's top padding is the negative of this.
     */
    private int mHeaderHeight;
    private int mHeaderState = HEADER_DONE;

    private View mFooterView;
    private View mFooterProgress;
    private TextView mFooterText;
    private int mFooterState = FOOTER_NONE;
    /**
     * Tracks whether the footer is attached, so it is never added or removed twice.
     */
    private boolean mFooterAdded;

    /**
     * True while a gesture is tracked from the top of the list; mStartY is the y where tracking
     * began.
     */
    private boolean mRecording;
    private float mStartY;

    private String mTimeKey;

    private OnRefreshListener mRefreshListener;
    /**
     * Set through setOnScrollListener; it receives every scroll event after this list's own
     * handling.
     */
    private OnScrollListener mOuterScrollListener;

    public ResultsListView(Context context) {
        this(context, null);
    }

    public ResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.core_results_list_header, null);
        mHeaderTip = (TextView) mHeaderView.findViewById(R.id.results_header_tip);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.results_header_time);
        mHeaderProgress = mHeaderView.findViewById(R.id.results_header_progress);
        // Measured unconstrained before it is attached, to learn its natural height.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        setHeaderPadding(-mHeaderHeight);
        // Added with no data and not selectable, so a tap on it is not an item click.
        addHeaderView(mHeaderView, null, false);

        mFooterView = inflater.inflate(R.layout.core_results_list_footer, null);
        mFooterProgress = mFooterView.findViewById(R.id.results_footer_progress);
        mFooterText = (TextView) mFooterView.findViewById(R.id.results_footer_text);
        addFooterView(mFooterView, null, false);
        mFooterAdded = true;
        // The footer starts hidden, so no next page is requested until a state is set.
        showFooter(FOOTER_NONE);

        // Calls the superclass directly, because the override below only stores an outer listener.
        super.setOnScrollListener(this);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setAdapter(ListAdapter adapter, Context context) {
        setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOuterScrollListener = l;
    }

    /**
     * Names the key the last refresh time is kept under, and shows that time.
     */
    public void initHeaderTime(Class<?> owner) {
        // The owner's class name is the key, so each owner keeps its own time; a missing entry
        // reads as 0 and hides the time.
        mTimeKey = owner.getName();
        long time = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(mTimeKey, 0);
        showTime(time);
    }

    /**
     * Shows the header as refreshing without asking the listener; the caller loads itself.
     */
    public void refreshingTop() {
        setHeaderState(HEADER_REFRESHING);
        // Scrolls to the top so the fully shown header is in view.
        setSelection(0);
    }

    public void onRefreshComplete() {
        setHeaderState(HEADER_DONE);
        long now = System.currentTimeMillis();
        // Without a key, the new time is shown but not stored.
        if (mTimeKey != null) {
            SharedPreferences sp = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            sp.edit().putLong(mTimeKey, now).apply();
        }
        showTime(now);
    }

    /**
     * State 0 shows loading-more, 1 shows no-more, and any other value hides the footer; a removed
     * footer is attached again first.
     */
    public void setFooterView(int state) {
        if (!mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        }
        showFooter(state);
    }

    public void removeFooter() {
        if (mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
        // Setting FOOTER_NONE also stops the scroll-end requests for more pages.
        mFooterState = FOOTER_NONE;
    }

    private void showFooter(int state) {
        mFooterState = state;
        if (state == FOOTER_MORE) {
            mFooterView.setVisibility(VISIBLE);
            mFooterProgress.setVisibility(VISIBLE);
            mFooterText.setText(R.string.core_list_loading_more);
        } else if (state == FOOTER_END) {
            mFooterView.setVisibility(VISIBLE);
            mFooterProgress.setVisibility(GONE);
            mFooterText.setText(R.string.core_list_no_more);
        } else {
            mFooterView.setVisibility(GONE);
        }
    }

    private void showTime(long time) {
        // A time of 0, which is what a missing entry gives, hides the label; otherwise the time is
        // shown as month-day hour:minute.
        if (time > 0) {
            mHeaderTime.setVisibility(VISIBLE);
            mHeaderTime.setText(getContext().getString(R.string.core_list_last_refresh,
                    DateFormat.format("MM-dd HH:mm", time)));
        } else {
            mHeaderTime.setVisibility(GONE);
        }
    }

    private void setHeaderPadding(int top) {
        mHeaderView.setPadding(mHeaderView.getPaddingLeft(), top, mHeaderView.getPaddingRight(),
                mHeaderView.getPaddingBottom());
    }

    private void setHeaderState(int state) {
        mHeaderState = state;
        // PULL and RELEASE change only the text, and onTouchEvent sets their padding. REFRESHING
        // shows the whole header, and DONE hides it again.
        switch (state) {
            case HEADER_PULL:
                mHeaderProgress.setVisibility(GONE);
                mHeaderTip.setText(R.string.core_list_pull_to_refresh);
                break;
            case HEADER_RELEASE:
                mHeaderProgress.setVisibility(GONE);
                mHeaderTip.setText(R.string.core_list_release_to_refresh);
                break;
            case HEADER_REFRESHING:
                mHeaderProgress.setVisibility(VISIBLE);
                mHeaderTip.setText(R.string.core_list_refreshing);
                setHeaderPadding(0);
                break;
            default:
                mHeaderProgress.setVisibility(GONE);
                mHeaderTip.setText(R.string.core_list_pull_to_refresh);
                setHeaderPadding(-mHeaderHeight);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getFirstVisiblePosition() == 0) {
                    mRecording = true;
                    mStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began lower down can start tracking once the list reaches the top,
                // measuring from the finger's current position.
                if (!mRecording && getFirstVisiblePosition() == 0) {
                    mRecording = true;
                    mStartY = ev.getY();
                }
                // While refreshing, moves leave the header alone and the list scrolls normally.
                if (mRecording && mHeaderState != HEADER_REFRESHING) {
                    // e.g. with a 60-pixel header, a 240-pixel drag gives 80, so RELEASE and top
                    // padding 20; a 90-pixel drag gives 30, so PULL and padding -30.
                    int pulled = (int) ((ev.getY() - mStartY) / RATIO);
                    if (pulled > 0) {
                        setHeaderState(pulled >= mHeaderHeight ? HEADER_RELEASE : HEADER_PULL);
                        setHeaderPadding(pulled - mHeaderHeight);
                        setSelection(0);
                        // Consuming the move keeps the list itself from scrolling while the header
                        // is being pulled.
                        return true;
                    } else if (mHeaderState != HEADER_DONE) {
                        // Dragging back above the starting point hides the header again.
                        setHeaderState(HEADER_DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRecording = false;
                // Only a header pulled to full height refreshes on release; a partial pull just
                // hides it.
                if (mHeaderState == HEADER_RELEASE) {
                    setHeaderState(HEADER_REFRESHING);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                } else if (mHeaderState == HEADER_PULL) {
                    setHeaderState(HEADER_DONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks for the next page only when a scroll stops with the last row, then the footer, on
        // screen. More pages must remain, no refresh may be running, and a listener must be set.
        if (scrollState == SCROLL_STATE_IDLE && mFooterState == FOOTER_MORE && mHeaderState != HEADER_REFRESHING
                && mRefreshListener != null && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            mRefreshListener.onUpload();
        }
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
