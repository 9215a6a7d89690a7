/*
 * Lists the user's withdrawal records with pull-to-refresh and load-more. The activity is itself
 * the presenter callback: UpMoneyRecordPresenter.firstLoad and nextLoad answer through
 * callbackResult or onErrer. The isRefresh and isLoadMore flags keep the two kinds of load from
 * overlapping. PagePresenter is fed each reply's list and decides whether more pages exist, which
 * sets the footer. An empty-state view is shown whenever the adapter ends up with no rows.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.live.earning.ListUpMoneyRecordDto;
import com.mireto.telecast.presentation.model.dto2.live.earning.UpMoneyDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.UpMoneyRecordPresenter;
import com.mireto.telecast.presentation.presenter.page.PagePresenter;
import com.mireto.telecast.presentation.view.adapters.earning.UpMoneyRecorderAdapter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录页面
 */
public class RechargeRecoredActivity extends LiveBaseActivity implements
		IAccountPresenterCallBack, ResultsListView.OnRefreshListener {
	/** 界面标题 **/
	private TextView mTitleText;
	
	/** 返回按钮 **/
	private LinearLayout mBackLayout;
	
	// 用户数据
		private String user_id;
		/**
		 * Held but not filled in this class; loading relies on the presenter alone.
		 */
		private String user_verify;
		/** 是否刷新数据 **/
		private boolean isRefresh;
		/** 是否加载跟多状态 **/
		private boolean isLoadMore;
		/** 默认没有提现记录 **/
		private View viewNoRecord;	
	/** 提现记录 **/
	private UpMoneyRecordPresenter mPresenter;
	/** 提现记录列表 **/
	private ResultsListView mListView;
	/** 提现记录集合 **/
	private List<UpMoneyDto> mList;
	/** 提现记录适配器 **/
	private UpMoneyRecorderAdapter mAdapter;
	private User user;
	private PagePresenter pagePresenter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_exchange_recored;
	}

	@Override
	public void initView() {
		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleText.setText("提现记录");
		mListView = (ResultsListView) findViewById(R.id.record_listview);
		mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
		viewNoRecord = findViewById(R.id.tv_norecode);	
		// Created in initView because initData hands this list to the adapter.
		mList = new ArrayList<UpMoneyDto>();
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(this).getUser();
		mPresenter = new UpMoneyRecordPresenter(getContext(),
				RechargeRecoredActivity.this);
		mAdapter = new UpMoneyRecorderAdapter(getContext(), mList);
		mListView.setAdapter(mAdapter, getContext());
		mListView.initHeaderTime(ListUpMoneyRecordDto.class);
		pagePresenter=new PagePresenter();
	}

	@Override
	public void setListener() {
		mBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView.setonRefreshListener(this);
	}

	@Override
	public void loadData() {
		// Both flags are cleared first so that the onRefresh guard lets the first load through;
		// the initial load then takes the same path as a pull.
		isRefresh = false;
		isLoadMore = false;
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Any refresh or load-more still waiting for a reply makes a new pull do nothing.
		if (isLoadMore || isRefresh) {
			return;
		}
		isRefresh = true;
		mPresenter.firstLoad();
	}

	@Override
	public void onUpload() {
		if (isRefresh || isLoadMore) {
			return;
		}
		// Footer 0 is set when PagePresenter reports more pages and the next page is requested.
		// Otherwise footer 1 is set and nothing is requested.
		if (pagePresenter.checkHasMore()) {
			mListView.setFooterView(0);
			isLoadMore = true;
			mPresenter.nextLoad();
		}else{
			mListView.setFooterView(1);
		}
	}

	@Override
	public void callBackStats(int i) {

	}

	@Override
	public boolean callbackResult(Object datas) {
		// Replies of any other type only end the refresh and load-more in progress.
		if (datas == null || !(datas instanceof ListUpMoneyRecordDto)) {
			if (isRefresh) {
				isRefresh = false;
				mListView.onRefreshComplete();
			}
			isLoadMore = false;
			return false;
		}
		// If reading the list throws, mList becomes null, and that null is then passed to the
		// adapter and to PagePresenter.
		try {
			mList=((ListUpMoneyRecordDto) datas).getList();
		} catch (Exception e) {
			e.printStackTrace();
			mList = null;
		}
		// A refresh replaces the adapter's rows. Any other reply is treated as the next page and
		// appended.
		if (isRefresh) {
			mAdapter.setData(mList);
			mListView.onRefreshComplete();
			isRefresh = false;
		} else {
			mAdapter.addData(mList);
			isLoadMore = false;
		}
		// 封装分页数据
		pagePresenter.initPageData(mList);
		if (pagePresenter.checkHasMore()) {
			mListView.setFooterView(0);
		} else {
			mListView.setFooterView(1);
		}
		mAdapter.notifyDataSetChanged();
		// Checked after both refresh and load-more, so the empty view reflects the adapter's total
		// rows and not just the last page.
		if (mAdapter.getCount() <= 0) {
			viewNoRecord.setVisibility(View.VISIBLE);
		} else {
			viewNoRecord.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public void onErrer(int code, String msg) {
		// Each flag in progress is cleared. A failed load-more also sets footer 1, the same state
		// used when no more pages exist.
		if (isRefresh) {
			isRefresh = false;
			mListView.onRefreshComplete();
		}
		if (isLoadMore) {
			isLoadMore = false;
			mListView.setFooterView(1);
		}
		ErrorCodeOperate
				.newOperateCode(getContext(), code, msg);
	}
}
