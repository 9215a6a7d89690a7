/*
 * Shows the rich-people ranking: RankTypepesenter is asked for rank type TYPE_RANK, and the
 * BankingTypesDto rows it returns are appended to a list shared with RankRegalAdapter. The
 * pull-down header and the NetStateView retry tap both enter onRefresh, which sets mIsRefresh and
 * calls loadData. A non-null reply first clears the adapter and closes the header if a refresh is
 * pending, then appends and shows content. A null reply changes nothing, and errors are reported
 * through ExeCommonError.
 */
package com.mireto.telecast.presentation.view.ranking;

import android.os.Bundle;
import android.util.Log;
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
import com.mireto.telecast.presentation.view.adapters.ranking.RankRegalAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.NetStateView.IRefreshListener;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 土豪榜界面
 */
public class RankingRegalActivity extends BaseActivity implements OnClickListener, IRefreshListener, OnRefreshListener{
	
	private LinearLayout mBankIv;
	private ResultsListView mResultsLV;
	public TextView mTitleTv;
	private NetStateView netstate;
	/**
	 * The adapter is given this same list in initData, so the callback fills it in place.
	 */
	private List<BankingTypesDto> mRankingList;// 数据集合1
	private RankRegalAdapter mRankRegalAdapter;//土豪榜适配器
	private RankTypepesenter mRankTypepesenter;// 数据加载器
	private boolean mIsRefresh = false;// 刷新标识
	/**
	 * Selects the ranking fetched by getRankTypeData; the new-people screen uses "3" and the
	 * wealth screen "1".
	 */
	public String TYPE_RANK="4";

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
		mTitleTv.setText(getResources().getString(R.string.rich_list));
		mResultsLV = (ResultsListView) findViewById(R.id.lv_record_id);
		netstate = (NetStateView) findViewById(R.id.netstate_record);
		netstate.setContentView(mResultsLV);
		netstate.show(NetStateView.NetState.LOADING);
		// The first load is treated as a refresh, so its reply takes the clear-and-complete
		// branch.
		mIsRefresh=true;
	}

	public void initData() {
		mRankTypepesenter = new RankTypepesenter();
		mRankingList = new ArrayList<BankingTypesDto>();
		mRankRegalAdapter=new RankRegalAdapter(this);
		mRankRegalAdapter.setDate(mRankingList);
		mResultsLV.setAdapter(mRankRegalAdapter);
		mResultsLV.initHeaderTime(RankingRegalActivity.class);
		// The activity is the list's pull listener; a pull lands in onRefresh below.
		mResultsLV.setonRefreshListener(this);
		netstate.setOnRefreshListener(this);
		mBankIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RankingRegalActivity.this.finish();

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
				// Logs each raw reply, including null, at error level under the tag "TAG".
				Log.e("TAG", "obj=="+obj);
				// For a null reply nothing changes: the loading state stays, and mIsRefresh stays
				// set for the next reply.
				if (obj != null) {
					if (mIsRefresh) {// 如果是刷新重新加載的
						mIsRefresh = false;
						mRankRegalAdapter.clearData();
						mResultsLV.onRefreshComplete();
					}
					BankingTypesDto2 dto = (BankingTypesDto2) obj;
					// A null list adds no rows, but the content state is still shown.
					List<BankingTypesDto> mRanking = dto.getList();
					if (mRanking != null) {
						mRankingList.addAll(mRanking);
					}
					netstate.show(NetStateView.NetState.CONTENT);
					mRankRegalAdapter.notifyDataSetChanged();
				}
				return false;
			}

			@Override
			public void callBackError(int code, String msg) {
				ExeCommonError.exeCommonError(code, msg,RankingRegalActivity.this, getClass());
				// On error the pull header is closed and the flag reset, and the existing rows are
				// kept. With no rows yet the network error page is shown, whose tap retries.
				if (mIsRefresh) {// 如果是刷新重新加載的
					mIsRefresh = false;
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
	public void onRefrsh(View view) {
		netstate.show(NetStateView.NetState.LOADING);
		onRefresh();

	}

	@Override
	public void onRefresh() {
		mIsRefresh = true;
		loadData();
	}

	@Override
	public void onUpload() {
	
	}


}
