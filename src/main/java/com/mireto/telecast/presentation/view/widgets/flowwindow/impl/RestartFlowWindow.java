/*
 * Builds a floating notice that shows one red status line saying the live broadcast is being
 * restarted in the background. The inflated layout holds people-count, news, info and gift
 * sections, and only the info section is left visible. getContentView builds the content,
 * operateSelfparams adjusts the window parameters after the base class sets them, and
 * getWidthPercent returns 0.7.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.widgets.flowwindow.AMoveMegFlowWindow;

public class RestartFlowWindow extends AMoveMegFlowWindow {
	private View mPerpleContainer;
	private TextView mPerpleCount;
	private ImageView mPerpleArrow;

	private View newsContainer;
	private ImageView newsIcon;
	private TextView newsNike;
	private TextView newsContent;

	private View infoContainer;
	private TextView infoContent;

	private View giftContainer;
	private TextView userNike;
	private TextView giftContent;
	private ImageView giftIcon;
	private TextView giftRepeat;

	public RestartFlowWindow(Context context) {
		super(context);
	}

	@Override
	protected View getContentView() {
		// The views of all four sections are looked up and kept in fields, although only the info
		// text receives content here.
		View view = mInflater.inflate(R.layout.flow_msg_title_window, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.chat_text_layout);
		mPerpleContainer = view.findViewById(R.id.people_mun);
		mPerpleCount = (TextView) view.findViewById(R.id.chat_num);
		mPerpleArrow = (ImageView) view.findViewById(R.id.spread);
		newsContainer = view.findViewById(R.id.flow_news_container);
		newsIcon = (ImageView) view.findViewById(R.id.flow_news_icon);
		newsNike = (TextView) view.findViewById(R.id.flow_news_user_nike);
		newsContent = (TextView) view.findViewById(R.id.flow_news_content);
		infoContainer = view.findViewById(R.id.flow_common_info_container);
		infoContent = (TextView) view.findViewById(R.id.flow_common_info_content);
		// Single-line mode keeps the status message on one row inside the wrap-content window.
		infoContent.setSingleLine(true);
		giftContainer = view.findViewById(R.id.flow_gift_container);
		userNike = (TextView) view.findViewById(R.id.flow_user_nike);
		giftContent = (TextView) view.findViewById(R.id.flow_gift_content);
		giftIcon = (ImageView) view.findViewById(R.id.flow_gift_icon);
		giftRepeat = (TextView) view.findViewById(R.id.flow_gift_repeat);
		newsContainer.setVisibility(View.GONE);
		infoContainer.setVisibility(View.VISIBLE);
		giftContainer.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the space of the people-count area, so the views placed
		// around it do not shift.
		mPerpleContainer.setVisibility(View.INVISIBLE);
		infoContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
		infoContent.setText("正在后台重启直播...");
		return view;
	}

	@Override
	protected void operateSelfparams(WindowManager.LayoutParams layoutParams) {
		super.operateSelfparams(layoutParams);
		// These lines run after the base class, so the wrap-content height and width replace
		// whatever it set.
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public float getWidthPercent() {
		return 0.7f;
	}

}
