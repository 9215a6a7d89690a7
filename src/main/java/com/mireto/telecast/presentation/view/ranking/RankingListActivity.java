/*
 * Shows a ranking screen whose list rows are groups of RankingDto fetched through
 * RankingListpersenter. onCreate finds the views, then builds the adapter and listeners, then
 * starts the first load. The pull-down header and the NetStateView retry tap both set mIsRefresh
 * and call loadData again. When mIsRefresh is set, the next non-null result clears the adapter and
 * closes the pull header before the new groups are appended. NetStateView switches around the list
 * between the loading, content, empty and network-error states.
 */
package com.mireto.telecast.presentation.view.ranking;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto.ranking.RankingDto;
import com.mireto.telecast.presentation.model.dto.ranking.RankingListDto;
import com.mireto.telecast.presentation.model.dto2.RankingListDto2;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.rankinglist.RankingListpersenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.ranking.RankingListAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.NetStateView.IRefreshListener;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜界面
 */
public class RankingListActivity extends BaseActivity implements OnClickListener, IRefreshListener{
	
	private LinearLayout mBankIv;
	private ResultsListView mResultsLV;
	public TextView mTitleTv;
	private NetStateView netstate;
	/**
	 * Each element is one group of ranked entries; the adapter holds this same list, so it is
	 * filled in place and then notified.
	 */
	private List<List<RankingDto>> mRankingList;// 数据集合1
	private RankingListAdapter mRankingAdapter;
	private RankingListpersenter mRankingListPersenter;// 数据加载器
	/**
	 * Set before each load whose result should replace the rows, and cleared by the callback once
	 * that result is handled.
	 */
	private boolean mIsRefresh = false;// 刷新标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rankinglist);
		initView();
		initData();
		loadData();
	}

	/**
	 * Must run before initData, which uses mResultsLV and netstate found here.
	 */
	public void initView() {
		mBankIv = (LinearLayout) findViewById(R.id.ll_back);
		mTitleTv = (TextView) findViewById(R.id.home_actionbar_title);
		mTitleTv.setText(getResources().getString(R.string.ranking_list));
		mResultsLV = (ResultsListView) findViewById(R.id.lv_record_id);
		netstate = (NetStateView) findViewById(R.id.netstate_record);
		netstate.setContentView(mResultsLV);
		netstate.show(NetStateView.NetState.LOADING);
		// The first load counts as a refresh, so its result goes through the clear-and-complete
		// branch like a pull-down.
		mIsRefresh=true;
	}

	public void initData() {
		mRankingListPersenter = new RankingListpersenter();
		mRankingList = new ArrayList<List<RankingDto>>();
		// The adapter receives mRankingList itself, so adding to the list and calling
		// notifyDataSetChanged is enough to update the rows.
		mRankingAdapter=new RankingListAdapter(this,mRankingList);
		mResultsLV.setAdapter(mRankingAdapter);
		mResultsLV.initHeaderTime(RankingListActivity.class);
		netstate.setOnRefreshListener(this);

		mBankIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RankingListActivity.this.finish();

			}
		});
		mResultsLV.setonRefreshListener(new OnRefreshListener() {

			// Loading more is not used on this screen; the body is empty.
			@Override
			public void onUpload() {
				
			}

			@Override
			public void onRefresh() {
				mIsRefresh = true;
				loadData();
			}
		});
	}

	/**
	 * 请求数据--获取集合
	 */
	public void loadData() {
		// No paging state is kept, so every non-null result appends all six groups.
		mRankingListPersenter.loadRankingData(new IDataCallBack() {

			@Override
			public boolean callbackResult(Object obj, Page page) {
				if (obj!= null) {
					// Rows are cleared only once data has arrived, so the old rows stay visible
					// while the request is pending.
					if( mIsRefresh){// 如果是刷新重新加載的
						mIsRefresh=false;
						mRankingAdapter.clearData();
						mResultsLV.onRefreshComplete();
					}
					RankingListDto2 dto = (RankingListDto2) obj;
					RankingListDto rankingDto =dto.getList();
					// The groups are appended in the order top 1, 4, 3, 2, 5, 6, and the adapter
					// receives them by position in that order.
					mRankingList.add(rankingDto.getTop_1());
					mRankingList.add(rankingDto.getTop_4());
					mRankingList.add(rankingDto.getTop_3());
					mRankingList.add(rankingDto.getTop_2());
					mRankingList.add(rankingDto.getTop_5());
					mRankingList.add(rankingDto.getTop_6());
					netstate.show(NetStateView.NetState.CONTENT);
					mRankingAdapter.notifyDataSetChanged();
				}else{
					// A null result shows the empty page; mIsRefresh is left as it was.
					netstate.show(NetStateView.NetState.EMPTY);
				}
				return false;
			}

			@Override
			public void callBackError(int code, String msg) {
				ExeCommonError.exeCommonError(code, msg,
						RankingListActivity.this, getClass());
				// On error the pull header is closed and the flag reset; rows already shown
				// stay. With no rows yet the network error page is shown, whose tap retries.
				if( mIsRefresh){// 如果是刷新重新加載的
					mIsRefresh=false;
					mResultsLV.onRefreshComplete();
				}
				netstate.show(mRankingList.isEmpty() ? NetStateView.NetState.NETERROR : NetStateView.NetState.CONTENT);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Session tracking is started here and stopped in onPause, in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefrsh(View view) {
		netstate.show(NetStateView.NetState.LOADING);
		mIsRefresh = true;
		loadData();
	}
}
