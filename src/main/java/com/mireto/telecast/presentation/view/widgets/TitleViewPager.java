/*
 * Hosts a tabbed pager inside a caller-supplied layout that must hold up to four title TextViews,
 * four line ImageViews, a ViewPager and an UnderlinePageIndicator. setView must run first, because
 * it inflates that layout and finds these child views, and setTitles, setAdapter and
 * setCurrentItem all use them. Clicking a title moves the pager to that page. Page changes reach
 * onPageSelected through the indicator, which setAdapter registers as the listener, and
 * onPageSelected recolours the titles so the selected one stands out.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.widgets.indicator.UnderlinePageIndicator;

public class TitleViewPager extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Resource id of the layout inflated into this view, set by setView.
     */
    private int mLayoutRes;// 布局资源文件
    private View mView;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Draws the underline that tracks the pager, once setAdapter has attached it.
     */
    private UnderlinePageIndicator mIndicator;

    private LinearLayout mTitleContainer;
    private TextView mTitle1, mTitle2, mTitle3, mTitle4;

    private LinearLayout mLineContainer;
    private ImageView mLine1, mLine2, mLine3, mLine4;

    private ViewPager mViewPager;

    /**
     * Page index from which the next line animation starts; it is updated after each animation is
     * built.
     */
    private int mLastPosition = 0;
    /**
     * Titles shown in the slots; null until setTitles, which getTitleLength treats as zero titles.
     */
    private String[] mTitles;

    private PagerAdapter mAdapter;

    /**
     * Only stores the context and inflater; no child views exist until setView is called.
     */
    public TitleViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置视图
     * 
     * @param layoutRes 布局资源
     */
    public void setView(int layoutRes) {
        // The resource must be stored before initView, which inflates it; setListener runs after,
        // since it needs the title views that initView finds.
        mLayoutRes = layoutRes;
        initView();
        setListener();
    }

    private void setListener() {
        mTitle1.setOnClickListener(this);
        mTitle2.setOnClickListener(this);
        mTitle3.setOnClickListener(this);
        mTitle4.setOnClickListener(this);
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as children, so mView is this
        // widget itself.
        mView = mInflater.inflate(mLayoutRes, this);
        mIndicator = (UnderlinePageIndicator) mView.findViewById(R.id.indicator);

        mTitleContainer = (LinearLayout) mView.findViewById(R.id.vp_title_container);
        mTitle1 = (TextView) mView.findViewById(R.id.vp_title1);
        mTitle2 = (TextView) mView.findViewById(R.id.vp_title2);
        mTitle3 = (TextView) mView.findViewById(R.id.vp_title3);
        mTitle4 = (TextView) mView.findViewById(R.id.vp_title4);

        mLineContainer = (LinearLayout) mView.findViewById(R.id.vp_line_contaienr);
        mLine1 = (ImageView) mView.findViewById(R.id.vp_line1);
        mLine2 = (ImageView) mView.findViewById(R.id.vp_line2);
        mLine3 = (ImageView) mView.findViewById(R.id.vp_line3);
        mLine4 = (ImageView) mView.findViewById(R.id.vp_line4);

        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
    }

    @Override
    public void onClick(View v) {
        // Maps each title id to its slot: title1 goes to page 0 and title4 to page 3.
        int index = 1;
        switch (v.getId()) {
            case R.id.vp_title1:
                index = 0;
                break;
            case R.id.vp_title2:
                index = 1;
                break;
            case R.id.vp_title3:
                index = 2;
                break;

            case R.id.vp_title4:
                index = 3;
                break;
        }
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Only the title colour follows the selected page; the underline is moved by the indicator
        // itself.
        changeColor(position);
    }

    private void changeLine(int position, int len) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int line_width = dm.widthPixels / len;
        TranslateAnimation anim = new TranslateAnimation(mLastPosition * line_width, position * line_width, 0, 0);
        mLastPosition = position;
        anim.setFillAfter(true);
        anim.setDuration(300);
        mLine1.startAnimation(anim);

    }

    /**
     * Gives the selected slot the title colour and the other three gray; a position outside 0 to 3
     * matches no case and leaves the colours unchanged.
     */
    private void changeColor(int positon) {
        switch (positon) {
            case 0:
                mTitle1.setTextColor(getResources().getColor(R.color.viewpager_title_color));
                mTitle2.setTextColor(getResources().getColor(R.color.text_gray));
                mTitle3.setTextColor(getResources().getColor(R.color.text_gray));
                mTitle4.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 1:
                mTitle2.setTextColor(getResources().getColor(R.color.viewpager_title_color));
                mTitle1.setTextColor(getResources().getColor(R.color.text_gray));
                mTitle3.setTextColor(getResources().getColor(R.color.text_gray));
                mTitle4.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 2:
                mTitle3.setTextColor(getResources().getColor(R.color.viewpager_title_color));
                mTitle1.setTextColor(getResources().getColor(R.color.text_gray));
                mTitle2.setTextColor(getResources().getColor(R.color.text_gray));
                mTitle4.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 3:
                mTitle4.setTextColor(getResources().getColor(R.color.viewpager_title_color));
                mTitle1.setTextColor(getResources().getColor(R.color.text_gray));
                mTitle3.setTextColor(getResources().getColor(R.color.text_gray));
                mTitle2.setTextColor(getResources().getColor(R.color.text_gray));
                break;
        }
    }

    /**
     * Counts titles, returning 0 when none are set so callers can loop without a null check.
     */
    private int getTitleLength() {
        int length = 0;

        if (mTitles != null) {
            length = mTitles.length;
        }

        return length;
    }

    /**
     * Replaces any earlier titles and redraws the slots at once, so setView must already have run.
     */
    public void setTitles(String[] titles) {
        mTitles = titles;
        initTitle();

    }

    private void initTitle() {
        // Hides all slots first, so that after a shorter second call no slots remain showing old
        // titles.
        hiddenLineAndTitle();

        int len = getTitleLength();
        // Entries past the fourth match no case and are not shown.
        for (int i = 0; i < len; i++) {
            switch (i) {
                case 0:
                    setText(mTitle1, mLine1, mTitles[i], i);
                    break;
                case 1:
                    setText(mTitle2, mLine2, mTitles[i], i);
                    break;
                case 2:
                    setText(mTitle3, mLine3, mTitles[i], i);
                    break;
                case 3:
                    setText(mTitle4, mLine4, mTitles[i], i);
                    break;
            }
        }
    }

    private void hiddenLineAndTitle() {
        mTitle1.setVisibility(View.GONE);
        mTitle2.setVisibility(View.GONE);
        mTitle3.setVisibility(View.GONE);
        mTitle4.setVisibility(View.GONE);

        mLine1.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mLine3.setVisibility(View.GONE);
        mLine4.setVisibility(View.GONE);
    }

    /**
     * Clamps the index into the title range before use: with 3 titles, -2 becomes 0 and 7 becomes
     * 2. The colour is set directly as well, so it is updated even if the pager raises no
     * selection event.
     */
    public void setCurrentItem(int position) {
        position = position < 0 ? 0 : position;
        position = position > (mTitles.length - 1) ? mTitles.length - 1 : position;
        changeColor(position);
        mViewPager.setCurrentItem(position);
    }

    /**
     * Shows the title. Only the first slot's line is VISIBLE; the others are INVISIBLE, so they
     * keep their space, while unused slots stay GONE from hiddenLineAndTitle.
     */
    private void setText(TextView tv, ImageView iv, String title, int position) {
        tv.setText(title);
        tv.setVisibility(VISIBLE);

        if (position == 0) {
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(INVISIBLE);
        }

    }

    public void setAdapter(PagerAdapter adapter) {

        // A null adapter skips all pager and indicator wiring but is still stored below.
        if (adapter != null) {
            mViewPager.setAdapter(adapter);
            mIndicator.setViewPager(mViewPager);
            mIndicator.setFades(false);
            mIndicator.setSelectedColor(getResources().getColor(R.color.vp_line));
            // Registering on the indicator, not on the pager, is how this widget gets page events.
            mIndicator.setOnPageChangeListener(this);
        }

        mAdapter = adapter;
    }

}
