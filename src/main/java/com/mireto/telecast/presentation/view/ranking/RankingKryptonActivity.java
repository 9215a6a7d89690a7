/*
 * Shows the ranking list requested with TYPE_RANK "6" in a pull-to-refresh list inside a
 * NetStateView, following the same load, refresh and error flow as RankingIndustriousActivity.
 * initView marks the first load as a refresh, initData wires the adapter and both refresh
 * listeners, and loadData asks RankTypepesenter for the list. Each non-null result clears the old
 * rows when refreshing, appends the new ones and shows the content view.
 */
package com.mireto.telecast.presentation.view.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.ranking.BankingTypesDto;
import com.mireto.telecast.presentation.model.dto2.BankingTypesDto2;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.rankinglist.RankTypepesenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.ranking.RankKryptonAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RankingKryptonActivity extends BaseActivity implements View.OnClickListener,
		NetStateView.IRefreshListener, ResultsListView.OnRefreshListener {

	public TextView mTitleTv;
	private LinearLayout mBankIv;
	private ResultsListView mResultsLV;
	private RankKryptonAdapter mRankKryptonAdapter;
	private NetStateView netstate;
	private RankTypepesenter mRankTypepesenter;
	private List<BankingTypesDto> mRankingList;

	private boolean mIsRefresh = false;
	/**
	 * Passed to getRankTypeData as the list type; NewRankingActivity's month filter sends the same
	 * 6 to its krypton fragment.
	 */
	public String TYPE_RANK = "6";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rankinglist);
		initView();
		initData();
		loadData();
	}

	public void initView() {

		mBankIv = (LinearLayout) findViewById(R.id.ll_back);
		mTitleTv = (TextView) findViewById(R.id.home_actionbar_title);
		mTitleTv.setText(getResources().getString(R.string.luxury_list));
		mResultsLV = (ResultsListView) findViewById(R.id.lv_record_id);
		netstate = (NetStateView) findViewById(R.id.netstate_record);
		netstate.setContentView(mResultsLV);
		netstate.show(NetStateView.NetState.LOADING);
		// Set before loadData so the first response clears the adapter and completes the header,
		// as a pull refresh would.
		mIsRefresh = true;
	}

	public void initData() {

		mRankTypepesenter = new RankTypepesenter();
		mRankingList = new ArrayList<BankingTypesDto>();
		mRankKryptonAdapter = new RankKryptonAdapter(this);
		mRankKryptonAdapter.setDate(mRankingList);
		mResultsLV.setAdapter(mRankKryptonAdapter);
		mResultsLV.initHeaderTime(RankingKryptonActivity.class);
		mResultsLV.setonRefreshListener(this);
		netstate.setOnRefreshListener(this);
		mBankIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RankingKryptonActivity.this.finish();
			}
		});
	}

	public void loadData() {

		mRankTypepesenter.getRankTypeData(new IBasePagerCallbackPresenter() {

			@Override
			public boolean callbackResult(Object obj) {

				// Only a non-null result is handled. A null one changes nothing, so mIsRefresh
				// stays set and the list header is not completed until a later result or error
				// arrives.
				if (obj != null) {
					if (mIsRefresh) {
						mIsRefresh = false;
						mRankKryptonAdapter.clearData();
						mResultsLV.onRefreshComplete();
					}
					BankingTypesDto2 dto = (BankingTypesDto2) obj;
					// dto.getList may return null; in that case the view still switches to content
					// with whatever rows are already there.
					List<BankingTypesDto> mRanking = dto.getList();
					if (mRanking != null) {
						mRankingList.addAll(mRanking);
					}
					netstate.show(NetStateView.NetState.CONTENT);
					mRankKryptonAdapter.notifyDataSetChanged();
				}
				return false;
			}

			@Override
			public void callBackError(int code, String msg) {
				ExeCommonError.exeCommonError(code, msg, RankingKryptonActivity.this, getClass());
				// This ends the pull spinner on failure; with no rows yet the retry view is shown.
				if (mIsRefresh) {
					mIsRefresh = false;
					mResultsLV.onRefreshComplete();
				}
				netstate.show(mRankingList.isEmpty() ? NetStateView.NetState.NETERROR : NetStateView.NetState.CONTENT);
			}
		}, TYPE_RANK);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics session covers only the time this
		// screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		mIsRefresh = true; // 下拉刷新标志
		loadData();
	}

	@Override
	public void onUpload() {

	}

	@Override
	public void onRefrsh(View view) {
		// A retry from the error view shows loading first, then follows the same path as a pull
		// refresh.
		netstate.show(NetStateView.NetState.LOADING);
		onRefresh();
	}
}
