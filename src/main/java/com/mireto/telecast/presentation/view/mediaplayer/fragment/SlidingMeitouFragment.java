/*
 * Builds the view for the sliding menu's meitou page. It inflates the layout, styles the list with
 * no divider, transparent selector and no cache tint, and attaches an adapter.
 */
package com.mireto.telecast.presentation.view.mediaplayer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.mediaplayer.adapter.SlidingEnergyBaseAdapterMei;

import java.util.ArrayList;

/**
 * @description 滑出菜单美投页面
 */

public class SlidingMeitouFragment extends BaseFragment {
	
	private ListView listview_sliding;//listview的控件
	private ArrayList<String> ls;//集合
	private LinearLayout ll_sliding_meitou_top;// 头布局
	

	@Override
	public View initView() {
		
		View view = View.inflate(activity, R.layout.video_sliding_meitou, null);
		listview_sliding = (ListView) view.findViewById(R.id.listview_sliding);
		listview_sliding.setCacheColorHint(0);
		listview_sliding.setDividerHeight(0);
		
		// The adapter receives this list, which starts empty. Nothing in this class adds items to
		// it.
		ls = new ArrayList<String>();
		listview_sliding.setSelector(android.R.color.transparent);
		
		listview_sliding.setAdapter(new SlidingEnergyBaseAdapterMei
				(activity, ls));
		return view;
	}
	
	@Override
	public void initData() {
		super.initData();
	}
}
