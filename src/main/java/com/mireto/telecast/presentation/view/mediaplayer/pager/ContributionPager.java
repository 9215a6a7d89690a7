/*
 * Hosts the contribution ranking tabs. initView creates two titles, builds one TabDetailVideoPager
 * per title, then attaches a PagerAdapter and a TabPageIndicator to the ViewPager. Tab pages load
 * data only when asked: initData loads the first tab, and every page selection loads that tab
 * again.
 */
package com.mireto.telecast.presentation.view.mediaplayer.pager;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.widgets.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ContributionPager extends BasePager {
	private ViewPager viewpager_contribution;
	private TabPageIndicator tabPageIndicator;
	private List<String> indictorStrings;
	private ArrayList<TabDetailVideoPager> tabdetailVideoPagers;
	
	public ContributionPager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		View view = View.inflate(activity, R.layout.video_contribution_pager,
				null);
		tabPageIndicator = (TabPageIndicator) view
				.findViewById(R.id.tabPageIndicator);
		viewpager_contribution = (ViewPager) view
				.findViewById(R.id.viewpager_contribution);
		
		indictorStrings = new ArrayList<String>();
		// Titles must exist before the sub-pagers are built, because their number follows the
		// title list size.
		getIndictorDatas();
		getTabViewPager();
		myPagerAdapter adapter = new myPagerAdapter();
		viewpager_contribution.setAdapter(adapter);
		tabPageIndicator.setViewPager(viewpager_contribution);

		viewpager_contribution.setOnPageChangeListener(new myAdapter());
		return view;
	}

	@Override
	public void initData() {
		// Loads only the first tab; other tabs load when they are selected.
		tabdetailVideoPagers.get(0).initData();
	}
	
	/**
	 * 获取标题栏下的总的ViewPager的数据
	 */
	private void getTabViewPager() {

		tabdetailVideoPagers = new ArrayList<TabDetailVideoPager>();
		for (int i = 0; i < indictorStrings.size(); i++) {
			TabDetailVideoPager detailVideoPager = new TabDetailVideoPager(activity,i);
			tabdetailVideoPagers.add(detailVideoPager);
		}
	}
	/**
	 * 标题栏的数据
	 */
	private void getIndictorDatas() {
		indictorStrings.add("周榜");
		indictorStrings.add("总榜");
	}

	 class myPagerAdapter extends PagerAdapter {

		@Override
		public CharSequence getPageTitle(int position) {
			// The title list drives both the indicator labels and getCount, so titles and pages
			// stay in step.
			return indictorStrings.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the sub-pager and its rootView are kept and added again
			// later.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Each page shows the rootView built once by its sub-pager, not a fresh view.
			BasePager detailVideoPager = tabdetailVideoPagers.get(position);
			View view = detailVideoPager.rootView;

			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return indictorStrings.size();
		}

		/**
		 * 是否将显示的视图和instantiateItem返回的对象关联起来，一般返回arg0 == arg1
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	 
	 class myAdapter implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Every selection calls initData again, so going back to a tab requests its data
			// again.
			tabdetailVideoPagers.get(arg0).initData();
			if (arg0 != 0) {
				Log.e("TAG", "1"+indictorStrings.get(1));
			}
		}
		 
	 }
	
}
