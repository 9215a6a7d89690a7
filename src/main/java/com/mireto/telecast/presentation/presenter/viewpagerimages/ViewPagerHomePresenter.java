/*
 * Attaches a HomePageAdapter to a ViewPager and keeps a row of indicator dots in step with the
 * selected page. setData must run first, because it fills the list, builds one dot per item in
 * initPoint and then highlights one. changePoint finds dots by the integer tag set in initPoint.
 * It maps any page position onto a dot index with a modulo of the item count.
 */
package com.mireto.telecast.presentation.presenter.viewpagerimages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.ImageDataDto;
import com.mireto.telecast.presentation.view.adapters.viewpage.HomePageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerHomePresenter {
	private int mFocusId = R.drawable.tele_point_select;
	private int mDefaultId = R.drawable.tele_point;
	private LayoutInflater mInflater;
	private Context mContext;
	/** 填充的点点 */
	private LinearLayout mPointContainer;
	/** 当前页 */
	private int mCurrentPosition;
	private HomePageAdapter pageAdapter;
	private List<ImageDataDto.DataList> mDatas;

	public ViewPagerHomePresenter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);

	}

	/**
	 * ViewPage设置适配器
	 */
	public void setData(List<ImageDataDto.DataList> infos, ViewPager mViewPager,
			LinearLayout pointContainer) {
		this.mDatas = infos;
		// A null list becomes empty, so the adapter and the loops below never see null.
		this.mDatas = infos == null ? new ArrayList<ImageDataDto.DataList>() : infos;
		mPointContainer = pointContainer;
		pageAdapter = new HomePageAdapter(mContext, mDatas);
		mViewPager.setAdapter(pageAdapter);
		initPoint();
		// Starting at the item count makes the modulo in changePoint land on dot 0. For example,
		// with 4 images, position 4 gives 4 % 4 = 0.
		mCurrentPosition = mDatas.size();
		changePoint(mCurrentPosition);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentPosition = position;
				changePoint(mCurrentPosition);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/** 初始化下面装点点容器里面的圆点 */
	private void initPoint() {
		mPointContainer.removeAllViews();
		for (int i = 0; i < mDatas.size(); i++) {
			ImageView point = (ImageView) mInflater.inflate(
					R.layout.tele_banner_point_layout, null);
			// This tag is what changePoint looks up with findViewWithTag, so it must equal the
			// dot's index.
			point.setTag(i);
			// Each dot is 15 by 15 with a 15 right margin. These are raw pixel values, not dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.rightMargin = 15;
			mPointContainer.addView(point, params);
		}
	}

	/** 改变圆点的状态 */
	private void changePoint(int position) {
		// Skipping an empty list avoids a modulo by zero.
		if (mDatas.size() > 0) {
			// Positions past the list wrap around. For example, page 6 with 4 images highlights
			// dot 2.
			int po = position % mDatas.size();
			for (int i = 0; i < mDatas.size(); i++) {
				ImageView point = (ImageView) mPointContainer.findViewWithTag(i);
				if (i == po)
					point.setBackgroundResource(mFocusId); 
				else
					point.setBackgroundResource(mDefaultId);
			}
		}
	}

}
