/*
 * Lists the user's recharge records page by page in a pull-to-refresh list. doFirstLoad requests
 * page 1 from ReschargeRecordPresenter, onUpload requests the next page, and both results arrive
 * through getRecordListSuccess or getRecordListFail. The shared fields mIsRefresh, mCurrentPage,
 * mCanLoadMore and mIsRefreshComplete decide whether a result replaces or extends the list,
 * whether another page may be requested, and which footer is shown.
 */
package com.mireto.telecast.presentation.view.charge;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.charge.RechargeRecordDto;
import com.mireto.telecast.presentation.model.dto2.charge.RechargeRecordListDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.RechargeRecordAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements
		View.OnClickListener, NetStateView.IRefreshListener, ResultsListView.OnRefreshListener,
		ReschargeRecordPresenter.LoadRescharListInterface {
	private LinearLayout mBank;
	private TextView mTextTitle;
	private ResultsListView mListView;
	private NetStateView mNetstate;

	private List<RechargeRecordDto> mRecharListDatas;
	private RechargeRecordAdapter mRechargeAdapter;

	private boolean mIsRefresh = false;

	/**
	 * A page that returns fewer rows than this marks the end of the records.
	 */
	private int PAGE_SIZE = 20; // 每页条数

	/**
	 * Raised before each load-more request, set to the returned page on success, and lowered again
	 * on a failed load-more when above 1; for example, page 2 shown, onUpload asks for 3, a
	 * failure brings it back to 2.
	 */
	private int mCurrentPage = 1;
	/**
	 * Prevents overlapping load-more requests: it is false from the request until either callback
	 * returns.
	 */
	private boolean mCanLoadMore = true;

	private User mUser;
	/**
	 * Once true, onUpload only shows footer 1 instead of requesting; doFirstLoad clears it so a
	 * refresh can page again.
	 */
	private boolean mIsRefreshComplete = false;

	private ReschargeRecordPresenter mRecordPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recharge_record);
		initView();
		initData();

	}

	private void initView() {
		mBank = (LinearLayout) findViewById(R.id.ll_back);
		mTextTitle = (TextView) findViewById(R.id.home_actionbar_title);
		mTextTitle.setText(getResources().getString(R.string.record_title));
		mListView = (ResultsListView) findViewById(R.id.lv_record_id);
		mListView.setCacheColorHint(Color.parseColor("#f5f5f5"));
		mNetstate = (NetStateView) findViewById(R.id.netstate_record);
		mNetstate.setContentView(mListView);
		mListView.initHeaderTime(RechargeRecordActivity.class);
		// The loading state stays until the first success or failure callback replaces it.
		mNetstate.show(NetStateView.NetState.LOADING);

		mBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
	}

	private void initData() {
		mRecordPresenter = new ReschargeRecordPresenter();
		mRecharListDatas = new ArrayList<RechargeRecordDto>();
		mRechargeAdapter = new RechargeRecordAdapter(this, mRecharListDatas);
		// The adapter holds the same list object, so the clear and addAll calls in the callbacks
		// followed by notifyDataSetChanged update the rows shown.
		mListView.setAdapter(mRechargeAdapter, this);
		mListView.setonRefreshListener(this);
		mNetstate.setOnRefreshListener(this);
		doFirstLoad();
	}

	/**
	 * Asks for page 1. mCurrentPage changes only on success, so a failed refresh keeps the
	 * load-more position. mIsRefresh makes the next success clear the old rows before appending.
	 */
	private void doFirstLoad() {
		Loger.d("dofirstLoad");
		mUser = AccountManager.getInstance(this).getUser();
		mIsRefreshComplete = false;
		mIsRefresh = true;
		mRecordPresenter.getRecordData(1, PAGE_SIZE, this);
	}

	@Override
	public void onRefrsh(View view) {
		doFirstLoad();
	}

	@Override
	public void onRefresh() {
		doFirstLoad();
	}

	@Override
	public void onUpload() {
		if (mCanLoadMore) {
			if (mIsRefreshComplete) {
				mListView.setFooterView(1);
			} else {
				mListView.setFooterView(0);
				mCurrentPage++;
				mRecordPresenter
						.getRecordData(mCurrentPage, PAGE_SIZE, this);
				mCanLoadMore = false;
			}

		}
	}

	@Override
	public void getRecordListSuccess(Object obj, int page) {
		// A null result leaves the rows untouched, but load-more is still re-enabled below.
		if (obj != null) {
			if (mIsRefresh) {
				mIsRefresh = false;
				mRecharListDatas.clear();
				mListView.onRefreshComplete();
			}
			mCurrentPage = page;
			RechargeRecordListDto mRechargeRecordListDto = (RechargeRecordListDto) obj;
			List<RechargeRecordDto> mRecharListData = mRechargeRecordListDto
					.getList();
			mRecharListDatas.addAll(mRecharListData);
			mRechargeAdapter.notifyDataSetChanged();
			mNetstate.show(NetStateView.NetState.CONTENT);
			// A full page of 20 rows shows footer 0 and allows another load; for example 7 rows
			// shows footer 1 and stops further requests.
			if (mRecharListData.size() < PAGE_SIZE) {
				mListView.setFooterView(1);
				mIsRefreshComplete = true;
			} else {
				mListView.setFooterView(0);
			}
		}
		mCanLoadMore = true;
	}

	@Override
	public void getRecordListFail(int code, String msg) {
		ExeCommonError.exeCommonError(code, msg, this, this.getClass());
		mCanLoadMore = true;
		// A failed refresh only closes the pull header; a failed load-more undoes the page
		// increment so the next attempt asks for the same page.
		if (mIsRefresh) {
			mIsRefresh = false;
			mListView.onRefreshComplete();
		} else if (mCurrentPage > 1) {
			mCurrentPage--;
		}
		// Code 400 switches the view to its empty state; any other failure code shows a
		// network-error toast.
		if (400 == code) {
			mNetstate.show(NetStateView.NetState.EMPTY);
		} else {
			Toast.makeText(this, "网络错误，请稍后！", Toast.LENGTH_SHORT).show();
		}
	}

}
