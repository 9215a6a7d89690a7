/*
 * Auto-scrolling banner built from a ViewPager, a title line and a row of indicator dots. setData
 * attaches the adapter and builds one dot per item. With more than one item it jumps to a far page
 * and starts a Handler loop that moves forward one page every DELAYTIME milliseconds.
 * onPageSelected maps each page back to a dot and a title. Touches pause the loop and release
 * resumes it, and window attach and detach restart or stop it. mCurrentPosition and isCloseImg are
 * shared by the timer, the page callback and setData.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.adapters.index.BasePageAdapter;

public class CustomBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener,
		View.OnTouchListener {

	/**
	 * The Message what value that the handler treats as one timer tick.
	 */
	public static final int TIMERLOOPER = 0x01;

	private final long DELAYTIME = 3000;

	private TextView mTvTitle;
	private ViewPager mViewPager;
	private LinearLayout mLLPointContainer;

	private BasePageAdapter mAdapter;

	private int mCurrentPosition;

	private boolean mIsContinue = true;

    /**
     * When true, timerOperate returns without rescheduling; set for a single item and by
     * closeTraining.
     */
    private boolean isCloseImg = false;

	private int mFocusId;

	private int mDefaultId;
	
	public CustomBannerView(Context context) {
        this(context, null);
    }

	public CustomBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public CustomBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mFocusId = R.drawable.tele_point_select;
		mDefaultId = R.drawable.tele_point;
		initView();
		setListener();
	}

	private void initView(){
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_banner_view, null);
		mViewPager = (ViewPager)mView.findViewById(R.id.id_banner_viewpager);
		mTvTitle = (TextView)mView.findViewById(R.id.id_banner_bottom_title);
		mLLPointContainer = (LinearLayout)mView.findViewById(R.id.id_banner_bottom_point_container);
		this.addView(mView);
	}
	
	public void setData(BasePageAdapter adapter){
		this.mAdapter = adapter;
		if(null != mAdapter){
			mViewPager.setAdapter(mAdapter);
			initPoint();
			if(adapter.getDatasCount() > 1){
			    // Starting far from page 0 leaves room to swipe backwards; with 4 items the start
			    // page is 12000, and 12000 % 4 = 0 selects the first dot.
			    mCurrentPosition = mAdapter.getDatasCount()*3000;
			    mViewPager.setCurrentItem(mCurrentPosition);
	            // Removing any pending tick before posting a new one keeps repeated setData calls
	            // from running two loops at once.
	            this.endTimer();
	            isCloseImg = false;
                this.startTimer();
			}else{
                isCloseImg = true;
                this.endTimer();
			    mCurrentPosition = 0;
			    mViewPager.setCurrentItem(0);
			    setTitle(0);
			}
		}
	}
	
	private void setListener(){
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOnTouchListener(this);
	}
	
	private void initPoint() {
		mLLPointContainer.removeAllViews();
		int count = mAdapter.getDatasCount();
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(getContext());
			point.setTag(i);
			// Each dot is 15 by 15 pixels with a 15-pixel gap, and its index tag is how
			// changePoint finds it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.rightMargin = 15;
			this.mLLPointContainer.addView(point, params);
		}
	}

	private void changePoint(int position) {
		if(mAdapter != null){
			int count = mAdapter.getDatasCount();
			if (count > 0) {
				// Folds the page number onto a dot; with 4 items, page 12002 lights dot 2.
				int po = position % count;
				for (int i = 0; i < count; i++) {
					ImageView point = (ImageView) this.mLLPointContainer
							.findViewWithTag(i);
					if (i == po) {
						point.setBackgroundResource(mFocusId);
					} else {
						point.setBackgroundResource(mDefaultId);
					}
				}
			}
		}
	}
	
	private void setTitle(int position){
		// Passes the raw page position to the adapter, not the folded dot index.
		mTvTitle.setText(mAdapter.getTitle(position));
	}
	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPosition = position;
		changePoint(mCurrentPosition);
		setTitle(mCurrentPosition);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false in every case, so the ViewPager still receives and handles the gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mIsContinue = false;
			this.endTimer();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mIsContinue = true;
			this.endTimer();
			this.startTimer();
			break;
		case MotionEvent.ACTION_MOVE:
			mIsContinue = false;
			this.endTimer();
			break;
		}

		return false;
	}

	/**
	 * Each tick reschedules itself; while a touch is in progress (mIsContinue false) it only
	 * reschedules without moving. At Integer.MAX_VALUE the position drops to count*3000-1 and the
	 * increment lands on count*3000.
	 */
	private void timerOperate() {
	    if (isCloseImg) {
            return;
        }
		if(mIsContinue){
			if(mCurrentPosition == Integer.MAX_VALUE){
				mCurrentPosition = mAdapter.getDatasCount()*3000  -1;
			}
			mViewPager.setCurrentItem(++mCurrentPosition);
		}
		this.startTimer();
	}
	
	/**
	 * Created with the no-argument constructor, so ticks run on the looper of the thread that
	 * builds the view.
	 */
	Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIMERLOOPER:
				timerOperate();
				break;

			default:
				break;
			}
		}
	};

	private void startTimer() {
		mHander.sendEmptyMessageDelayed(TIMERLOOPER, DELAYTIME);
	}

	private void endTimer() {
		mHander.removeMessages(TIMERLOOPER);
	}

    /**
     * Only sets the flag: a tick already queued still runs once, sees the flag in timerOperate and
     * stops the loop.
     */
    public void closeTraining() {
        isCloseImg = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isCloseImg && mAdapter != null && mAdapter.getDatasCount() > 1) {
            this.endTimer();
            this.startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick stops the loop from advancing a pager that is no longer on
        // screen.
        this.endTimer();
        super.onDetachedFromWindow();
    }

}
