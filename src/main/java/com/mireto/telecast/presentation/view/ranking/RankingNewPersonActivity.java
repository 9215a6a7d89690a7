/*
 * Shows the new-people ranking by asking RankTypepesenter for rank type TYPE_RANK and appending
 * the returned BankingTypesDto rows to a list the adapter shares. The activity itself is the
 * pull-to-refresh listener and the NetStateView retry listener, and both paths set mIsRefresh
 * before calling loadData. On a reply, a pending refresh clears the adapter and closes the pull
 * header, then any rows are added and the content state is shown. Errors go to ExeCommonError
 * first and then choose between the error page and the current rows.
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
import com.mireto.telecast.presentation.view.adapters.ranking.RankNewPersonAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.NetStateView.IRefreshListener;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人榜
 */
public class RankingNewPersonActivity extends BaseActivity implements
		OnClickListener, IRefreshListener ,OnRefreshListener{
	
	private LinearLayout mBankIv;
	private ResultsListView mResultsLV;
	public TextView mTitleTv;
	private TextView tv_title;
	private NetStateView netstate;
	private List<BankingTypesDto> mRankingList;// 数据集合1
	private RankNewPersonAdapter mRankNewPersonAdapter;
	private RankTypepesenter mRankTypepesenter;// 数据加载器
	private boolean mIsRefresh = false;// 刷新标识
	/**
	 * Passed to getRankTypeData to pick which ranking the presenter fetches; the other ranking
	 * screens pass "4" and "1".
	 */
	public String TYPE_RANK="3";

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
		mTitleTv.setText(getResources().getString(R.string.new_people_list));
		mResultsLV = (ResultsListView) findViewById(R.id.lv_record_id);
		netstate = (NetStateView) findViewById(R.id.netstate_record);
		netstate.setContentView(mResultsLV);
		netstate.show(NetStateView.NetState.LOADING);
		// The first load is treated as a refresh, so its reply clears the adapter and closes the
		// header.
		mIsRefresh=true;
	}

	public void initData() {
		mRankTypepesenter = new RankTypepesenter();
		mRankingList = new ArrayList<BankingTypesDto>();
		mRankNewPersonAdapter=new RankNewPersonAdapter(this);
		// setDate receives the same list instance that the callback appends to, so
		// notifyDataSetChanged alone updates the rows.
		mRankNewPersonAdapter.setDate(mRankingList);
		mResultsLV.setAdapter(mRankNewPersonAdapter);
		mResultsLV.initHeaderTime(RankingNewPersonActivity.class);
		// The activity's own onRefresh and onUpload serve as the list's pull listener.
		mResultsLV.setonRefreshListener(this);
		netstate.setOnRefreshListener(this);
		mBankIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RankingNewPersonActivity.this.finish();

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
					// Here the refresh branch runs even for a null result, so a refresh always
					// empties the rows before anything is added.
					if( mIsRefresh){// 如果是刷新重新加載的
						mIsRefresh=false;
						mRankNewPersonAdapter.clearData();	
						mResultsLV.onRefreshComplete();
					}
					
					BankingTypesDto2 dto=(BankingTypesDto2) obj;
					// Either a null obj or a null list adds no rows; the content state is still
					// shown below, so such a reply shows an empty list rather than the empty page.
					List<BankingTypesDto> mRanking=dto == null ? null : dto.getList();
					if (mRanking != null) {
						mRankingList.addAll(mRanking);
					}
					netstate.show(NetStateView.NetState.CONTENT);
					mRankNewPersonAdapter.notifyDataSetChanged();
				return false;
			}

			@Override
			public void callBackError(int code, String msg) {
				ExeCommonError.exeCommonError(code, msg,RankingNewPersonActivity.this, getClass());
				// On error the pull header is closed and the flag reset so the next pull starts
				// fresh. With no rows yet the network error page is shown, whose tap retries.
				if( mIsRefresh){// 如果是刷新重新加載的
					mIsRefresh=false;
					mResultsLV.onRefreshComplete();
				}	
				netstate.show(mRankingList.isEmpty() ? NetStateView.NetState.NETERROR : NetStateView.NetState.CONTENT);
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

	/**
	 * Called by the retry tap on the NetStateView; it shows loading first and then follows the
	 * same path as a pull-down.
	 */
	@Override
	public void onRefrsh(View view) {
		netstate.show(NetStateView.NetState.LOADING);
		onRefresh();

	}

}
