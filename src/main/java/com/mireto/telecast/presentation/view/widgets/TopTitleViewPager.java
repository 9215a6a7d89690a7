/*
 * Links five title views and a pager from the inflated layout. A tap on a title turns the pager,
 * and every page selection recolours the titles and reaches the listener. setTitles shows or hides
 * titles, and both it and setCurrentItem recolour straight away from the pager's own current item.
 * The layout must hold all five titles, the dot and the pager, since each is used without a null
 * check.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;

/**
 * A row of up to five titles over a ViewPager. Tapping a title turns to its page; the selected
 * page's title is highlighted and the listener is told. mHotdotHD is the red dot on the last title.
 */
public class TopTitleViewPager extends RelativeLayout implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    public interface OnPageSelectListener {
        void onPageSelect(int position);
    }

    /**
     * Public so callers can show or hide it directly; this class only looks it up.
     */
    public View mHotdotHD;

    private final TextView[] mTitleViews = new TextView[5];
    private ViewPager mViewPager;
    private OnPageSelectListener mListener;

    public TopTitleViewPager(Context context) {
        this(context, null);
    }

    public TopTitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_top_title_view_pager, this);
        mTitleViews[0] = (TextView) findViewById(R.id.top_title_1);
        mTitleViews[1] = (TextView) findViewById(R.id.top_title_2);
        mTitleViews[2] = (TextView) findViewById(R.id.top_title_3);
        mTitleViews[3] = (TextView) findViewById(R.id.top_title_4);
        mTitleViews[4] = (TextView) findViewById(R.id.top_title_5);
        mHotdotHD = findViewById(R.id.top_title_hot_dot);
        mViewPager = (ViewPager) findViewById(R.id.top_title_pager);
        for (TextView title : mTitleViews) {
            title.setOnClickListener(this);
        }
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Titles past the fifth get no tab (the room has five pages with its web tab).
     */
    public void setTitles(String[] titles) {
        // Example: three titles show tabs 0 to 2 and hide 3 and 4; a null array hides all five.
        for (int i = 0; i < mTitleViews.length; i++) {
            if (titles != null && i < titles.length) {
                mTitleViews[i].setText(titles[i]);
                mTitleViews[i].setVisibility(VISIBLE);
            } else {
                mTitleViews[i].setVisibility(GONE);
            }
        }
        // Recolours for the page already showing, because changing titles fires no page event.
        highlight(mViewPager.getCurrentItem());
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
        // Reads back the pager's item instead of trusting position, since the pager keeps the item
        // within its adapter's range, so the highlight matches the page shown; the listener hears
        // of it only if the pager reports a selection.
        highlight(mViewPager.getCurrentItem());
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        mListener = listener;
    }

    /**
     * Only the title at position gets the selected colour; a position above 4 leaves every title
     * normal.
     */
    private void highlight(int position) {
        for (int i = 0; i < mTitleViews.length; i++) {
            mTitleViews[i].setTextColor(getResources().getColor(
                    i == position ? R.color.core_title_selected : R.color.core_title_normal));
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped title's index is the page number; the selection that follows does the
        // recolouring and notifying.
        for (int i = 0; i < mTitleViews.length; i++) {
            if (v == mTitleViews[i]) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        highlight(position);
        if (mListener != null) {
            mListener.onPageSelect(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
