/*
 * Hosts two rank lists, week (type 0) and month (type 1), as WeekAndMonthRankFragment children
 * stacked in one FrameLayout, and switches between them with two text tabs. onActivityCreated
 * binds the tabs, colours them for the current index and attaches click listeners. setData later
 * supplies the room info and rebuilds the week list, while the month list is created only on its
 * first tab click. A tab switch hides every existing child and then shows or adds the chosen one
 * in a single transaction, and mCurrentTabIndex keeps the tab colours and the visible child in
 * step.
 */
package com.mireto.telecast.presentation.view.fragment.play;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

/**
 * @ClassName: com.mireto.telecast.presentation.view.fragment.play.RankContainerFragemnet.java
 * @Description: (排行榜容器)
 */
public class RankContainerFragemnet extends Fragment implements View.OnClickListener {

	/**
	 * Root view from onCreateView; initView binds the tabs and container only when it is set.
	 */
	private View mView;
	/**
	 * 周排行tab
	 */
	private TextView mWeekRankTab;
	/**
	 * 月排行tab
	 */
	private TextView mMonthRankTab;
	/**
	 * tab的容器
	 */
	public FrameLayout context_rank_container;
	/**
	 * 周排行
	 */
	private WeekAndMonthRankFragment mWeekFragment ;
	/**
	 * 总排行
	 */
	private WeekAndMonthRankFragment mTotalFragment;

	/**
	 * 直播间信息
	 */
	private WatchRoomDto roomInfoDto;
	/**
	 * 当前tab的索引
	 */
	private int mCurrentTabIndex = 0;
	/**
	 * 周排行索引
	 */
	public final static int WEEK_TAB_INDEX = 0;
	/**
	 * 月排行索引
	 */
	public final static int MONTH_TAB_INDEX = 1;
	/**
	 * view初始化是否完成
	 */
	public boolean isViewInited = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragement_rank_container, container,
				false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initView must run before initData and setListener: changeTabState needs the bound tabs
		// to colour them, and setListener would throw on null tabs.
		initView();
		initData();
		setListener();
		loadData();
		super.onActivityCreated(savedInstanceState);
	}

	public void initView() {
		if (mView != null) {
			mWeekRankTab = (TextView) mView.findViewById(R.id.tv_week_rank);
			mMonthRankTab = (TextView) mView.findViewById(R.id.tv_month_rank);
			context_rank_container = (FrameLayout)mView.findViewById(R.id.context_rank_container);
			isViewInited = true;
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Casts the host to PlayDetailActivity, so this fragment must live in that activity;
		// becoming visible asks it to hide the gift animation.
		if(isVisibleToUser&&getActivity()!=null){
			((PlayDetailActivity)getActivity()).changeGiftAnimVisible(false);
		}
	}
	public void initData() {
		changeTabState(mCurrentTabIndex);
	}

	public void setListener() {
		mWeekRankTab.setOnClickListener(this);
		mMonthRankTab.setOnClickListener(this);
	}

	public void loadData() {

	}
	/**
	 * @Title: sethideAllFragment
	 * @Description: (隐藏所有的fragment)
	 * @param transaction
	 */
    private void sethideAllFragment(FragmentTransaction transaction){
		if(mWeekFragment!=null)
			transaction.hide(mWeekFragment);
		if (mTotalFragment!=null) {
			transaction.hide(mTotalFragment);
		}
	}
	/**
	 * 
	 * @Title: setData
	 * @Description: (设置数据)
	 * @param dto
	 */
	public void setData(WatchRoomDto dto){
		// Stored even while detached, so a later tab click still builds its list with this room
		// info.
		this.roomInfoDto = dto;
		if(getActivity() == null){
			return;
		}
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Removes the previous week list so repeated calls leave only one week child in the
		// container.
		if (mWeekFragment != null) {
			transaction.remove(mWeekFragment);
		}
		mWeekFragment = new WeekAndMonthRankFragment(0, roomInfoDto);
		transaction.add(R.id.context_rank_container, mWeekFragment);
		// Keeps the month tab in front when new room data arrives while it is selected; the new
		// week list is added already hidden.
		if (mCurrentTabIndex == MONTH_TAB_INDEX) {
			transaction.hide(mWeekFragment);
		}
		// commitAllowingStateLoss lets this run after the host has saved its state, accepting that
		// the change may be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		if(getActivity() == null){
			return;
		}
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Hiding everything first and then showing or adding one child leaves exactly one list
		// visible after the commit.
		sethideAllFragment(transaction);
		switch (v.getId()) {
		case R.id.tv_week_rank:
			mCurrentTabIndex = 0;
			if (mWeekFragment == null) {
				mWeekFragment = new WeekAndMonthRankFragment(0, roomInfoDto);
				transaction.add(R.id.context_rank_container, mWeekFragment);
			}else{
				transaction.show(mWeekFragment);
			}

			break;
		case R.id.tv_month_rank:
			mCurrentTabIndex = 1;
			// The month list is built on its first selection with whatever roomInfoDto holds then;
			// if that is still null, its loadData does nothing until room info is set on it.
			if (mTotalFragment == null) {
				mTotalFragment = new WeekAndMonthRankFragment(1, roomInfoDto);
				transaction.add(R.id.context_rank_container, mTotalFragment);
			}else{
				transaction.show(mTotalFragment);
			}

			break;

		default:
			break;
		}
		changeTabState(mCurrentTabIndex);
		transaction.commit();
	}

	/**
	 * 
	 * @Title: changeTabState
	 * @Description: (更新tab状态)
	 * @param index
	 */
	private void changeTabState(int index) {
		Loger.d("changeTabState");
		// Index 0 paints week red (#ff4646) and month grey (#666666), and index 1 swaps them; any
		// other index, or tabs not yet bound, leaves the colours unchanged.
		if (index == 0 && mWeekRankTab != null && mMonthRankTab != null) {
			mWeekRankTab.setTextColor(Color.parseColor("#ff4646"));
			mMonthRankTab.setTextColor(Color.parseColor("#666666"));
		} else if (index == 1 && mWeekRankTab != null && mMonthRankTab != null) {
			mWeekRankTab.setTextColor(Color.parseColor("#666666"));
			mMonthRankTab.setTextColor(Color.parseColor("#ff4646"));
		}
	}

}
