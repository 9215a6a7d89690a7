/*
 * Shows the wealth ranking: RankTypepesenter is asked for rank type TYPE_RANK, and the
 * BankingTypesDto rows from each non-null reply are appended to a list RankWealthAdapter shares.
 * onCreate sets up the views, then the adapter and listeners, then starts the first load marked as
 * a refresh. The pull-down header and the NetStateView retry tap both go through onRefresh, which
 * sets mIsRefresh so the next reply clears the old rows and closes the header. On error, the page
 * shows the network-error state if no rows are held, and the content state otherwise.
 */
package com.mireto.telecast.presentation.view.ranking;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.ranking.BankingTypesDto;
import com.mireto.telecast.presentation.model.dto2.BankingTypesDto2;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.rankinglist.RankTypepesenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.ranking.RankWealthAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.NetStateView.IRefreshListener;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 财富榜
 */
public class RankingWealthActivity extends BaseActivity implements
		OnClickListener, IRefreshListener,OnRefreshListener {

	private LinearLayout mBankIv;
	private ResultsListView mResultsLV;
	public TextView mTitleTv;
	private NetStateView netstate;
	/**
	 * The adapter is given this same list instance through setDate, so appending and notifying
	 * updates the rows.
	 */
	private List<BankingTypesDto> mRankingList;// 数据集合
	private RankWealthAdapter mRankWealthAdapter;
	private RankTypepesenter mRankTypepesenter;// 数据加载器
	private boolean mIsRefresh = false;// 刷新标识
	/**
	 * Selects the ranking fetched by getRankTypeData; the sibling screens pass "3" and "4".
	 */
	public String TYPE_RANK="1";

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
		mTitleTv.setText(getResources().getString(R.string.wealth_list));
		mResultsLV = (ResultsListView) findViewById(R.id.lv_record_id);
		netstate = (NetStateView) findViewById(R.id.netstate_record);
		netstate.setContentView(mResultsLV);
		netstate.show(NetStateView.NetState.LOADING);
		// The first load counts as a refresh, so its reply runs the clear-and-complete branch.
		mIsRefresh=true;
	}

	public void initData() {
		mRankTypepesenter = new RankTypepesenter();
		mRankingList = new ArrayList<BankingTypesDto>();
		mRankWealthAdapter=new RankWealthAdapter(this);
		mRankWealthAdapter.setDate(mRankingList);
		mResultsLV.setAdapter(mRankWealthAdapter);
		mResultsLV.initHeaderTime(RankingWealthActivity.class);
		mResultsLV.setonRefreshListener(this);
		netstate.setOnRefreshListener(this);
		mBankIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RankingWealthActivity.this.finish();

			}
		});
		
	}


	/**
	 * 请求数据--获取集合
	 */
	public void loadData() {
		mRankTypepesenter.getRankTypeData(new IBasePagerCallbackPresenter() {
			
			@Override
			public boolean callbackResult(Object obj) {
				// A null reply changes nothing; the loading state and the refresh flag stay as
				// they are.
				if (obj != null) {
					if (mIsRefresh) {// 如果是刷新重新加載的
						mIsRefresh = false;
						mRankWealthAdapter.clearData();
						mResultsLV.onRefreshComplete();
					}
					BankingTypesDto2 dto = (BankingTypesDto2) obj;
					// A null list adds no rows, but the content state is still shown.
					List<BankingTypesDto> mRanking = dto.getList();
					if (mRanking != null) {
						mRankingList.addAll(mRanking);
					}
					netstate.show(NetStateView.NetState.CONTENT);
					mRankWealthAdapter.notifyDataSetChanged();
				}
				return false;
			}

			@Override
			public void callBackError(int code, String msg) {
				ExeCommonError.exeCommonError(code, msg,RankingWealthActivity.this, getClass());
				// Here the state is shown before the header is closed; the choice depends only on
				// mRankingList, which this method does not change.
				netstate.show(mRankingList.isEmpty() ? NetStateView.NetState.NETERROR : NetStateView.NetState.CONTENT);
				if (mIsRefresh) {// 如果是刷新重新加載的
					mIsRefresh = false;
					mResultsLV.onRefreshComplete();
				}
			}

		},TYPE_RANK);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Session tracking is started here and stopped in onPause.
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
		onRefresh();

	}

	@Override
	public void onRefresh() {
		mIsRefresh = true;
		loadData();
	}

	/**
	 * Loading more is not used; the body is empty.
	 */
	@Override
	public void onUpload() {
	}

}
