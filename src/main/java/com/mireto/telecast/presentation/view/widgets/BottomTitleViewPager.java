/*
 * Compound layout that inflates home_bottom_title_view_pager into itself and links four title
 * views to the inner ViewPager both ways. A title click calls setCurrentItem. Every page change,
 * by swipe or by code, recolours the titles through highlight. The owner supplies the pages with
 * setAdapter and the texts with setTitles.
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
 * The home screen's pager with a row of four tab titles under it. Tapping a title turns to its
 * page and the selected page's title is highlighted. mMenewMessage is the red dot on the last tab.
 */
public class BottomTitleViewPager extends RelativeLayout implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    public View mMenewMessage;

    /**
     * Fixed at four; title i stands for page i, and highlight and onClick both rely on that
     * pairing.
     */
    private final TextView[] mTitleViews = new TextView[4];
    private ViewPager mViewPager;

    public BottomTitleViewPager(Context context) {
        this(context, null);
    }

    public BottomTitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_bottom_title_view_pager, this);
        mTitleViews[0] = (TextView) findViewById(R.id.bottom_title_1);
        mTitleViews[1] = (TextView) findViewById(R.id.bottom_title_2);
        mTitleViews[2] = (TextView) findViewById(R.id.bottom_title_3);
        mTitleViews[3] = (TextView) findViewById(R.id.bottom_title_4);
        mMenewMessage = findViewById(R.id.bottom_title_new_message);
        mViewPager = (ViewPager) findViewById(R.id.bottom_title_pager);
        // Every tab keeps its page, so switching tabs does not rebuild the fragments.
        mViewPager.setOffscreenPageLimit(mTitleViews.length - 1);
        for (TextView title : mTitleViews) {
            title.setOnClickListener(this);
        }
        // This view listens for its own pager's page changes, so highlight follows swipes as well
        // as taps.
        mViewPager.addOnPageChangeListener(this);
    }

    public void setTitles(String[] titles) {
        for (int i = 0; i < mTitleViews.length; i++) {
            // A null or short array leaves the other titles' text as it was: two titles change
            // tabs 0 and 1 only.
            if (titles != null && i < titles.length) {
                mTitleViews[i].setText(titles[i]);
            }
        }
        // Colours the titles for the current page, which is 0 until the page changes, so the first
        // tab is highlighted from the start.
        highlight(mViewPager.getCurrentItem());
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
        // Moving to the page already shown fires no onPageSelected, so the titles are coloured
        // here as well. Reading getCurrentItem rather than position keeps them right when the
        // pager cannot move, for example with no adapter.
        highlight(mViewPager.getCurrentItem());
    }

    private void highlight(int position) {
        for (int i = 0; i < mTitleViews.length; i++) {
            mTitleViews[i].setTextColor(getResources().getColor(
                    i == position ? R.color.core_title_selected : R.color.core_title_normal));
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped title by identity; a view that is none of the four does nothing.
        for (int i = 0; i < mTitleViews.length; i++) {
            if (v == mTitleViews[i]) {
                setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes reach only this path, so the highlight follows the page however it changed.
        highlight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
