/*
 * Screen that lists followed anchors who are not currently live, loading them page by page through
 * the presenter. onCreate builds the views, wires listeners and then calls loadData, which always
 * starts again from page 1. The single callback in loadNetData does all list bookkeeping: on
 * success it appends the page to the shared anchor list, advances the page counter and sets the
 * footer. On failure it rewinds the counter to just after the last page that succeeded.
 * Pull-to-refresh and the retry button both go through onRefresh, and scrolling to the end goes
 * through onUpload.
 */
package com.mireto.telecast.presentation.view.attention;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.model.dto2.attention.MyAttentionDto2;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.attention.OnLiveAttentionLPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.attention.NotOnLiveAttentionAdapter;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 未开播主播
 */
public class NotOnLiveAttentionActivity extends BaseActivity implements IViewOperater, NetStateView.IRefreshListener,
		ResultsListView.OnRefreshListener {

	private LinearLayout mBack;	
	private TextView mTitleTv;
	private ResultsListView mListView;
	private NetStateView mNetstate;	
	/**
	 * Gate for onUpload: cleared when a load-more request is sent and set again by either
	 * callback, so only one load-more request runs at a time.
	 */
	private boolean mCanLoadMore = true;	
	private NotOnLiveAttentionAdapter mAdapter;
	private OnLiveAttentionLPresenter mPresenter;	
	private boolean mIsRefresh = false;	
	private boolean mIsRefreshComplete = false;	
	/**
	 * Next page to request; it counts from 1 and is advanced only after a successful response.
	 */
	private int page = 1;
	private final int limit = 20;
	/**
	 * Last page that loaded successfully (0 when nothing has loaded); the error path uses it to
	 * rewind page.
	 */
	private int mCurrentSuccessPage = 0;
	/**
	 * The same list instance is handed to the adapter, so responses are appended here and then
	 * passed to the adapter again.
	 */
	ArrayList<AttentionAnchor2> mAttentionAnchorList = new ArrayList<AttentionAnchor2>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_watchrecord;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
		initData();
		setListener();
		loadData();
	}

	@Override
	public void initView() {
		mBack = (LinearLayout) findViewById(R.id.ll_back);
		mTitleTv = (TextView) findViewById(R.id.home_actionbar_title);
		mTitleTv.setText("未在直播");
		mListView = (ResultsListView) findViewById(R.id.lv_record_id);
		mNetstate = (NetStateView) findViewById(R.id.netstate_record);
		mNetstate.setContentView(mListView);
		mNetstate.show(NetStateView.NetState.LOADING);
		mAdapter = new NotOnLiveAttentionAdapter(this);
		mPresenter = new OnLiveAttentionLPresenter(this);
		mAdapter.setDatas(mAttentionAnchorList);
		mListView.setAdapter(mAdapter,this);
	}

	@Override
	public void initData() {
		mListView.initHeaderTime(MyAttentionDto2.class);
		mListView.setonRefreshListener(this);
	}

	@Override
	public void setListener() {
		mNetstate.setOnRefreshListener(this);
		mNetstate.setOnRefreshListener(this);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void loadData() {
		// A reload always starts at page 1; the old rows stay visible until a refresh response
		// clears them in the callback.
		page=1;
		// With nothing shown, the success counter goes back to 0, so a failure on this first
		// request leaves page at 0 + 1 = 1.
		if(mAttentionAnchorList.isEmpty())
			mCurrentSuccessPage=0;
		loadNetData();
	}
	
	private void loadNetData(){
		mPresenter.getNotOnLiveAttentionList(limit, page,new BaseCallbackPresenter() {
			@Override
			public boolean callbackResult(Object obj) {
				if(obj !=null&& obj instanceof MyAttentionDto2){
					MyAttentionDto2 dto=(MyAttentionDto2) obj;
					ArrayList<AttentionAnchor2> list = (ArrayList<AttentionAnchor2>) dto.getList();
					// Only a refresh replaces the list; a load-more response goes straight to the
					// append below.
					if(mIsRefresh){
						page = 1;
						mIsRefresh=false;
						mAttentionAnchorList.clear();
						mListView.onRefreshComplete();
					}
					mCanLoadMore=true;
					// This records the page that just arrived before page++ moves on; for example,
					// after pages 1 and 2 it is 2 and page is 3.
					mCurrentSuccessPage = page;
					mAttentionAnchorList.addAll(list);
					page++;
					mNetstate.show(NetStateView.NetState.CONTENT);
					mAdapter.setDatas(mAttentionAnchorList);
					// 1: no more data, 0: load more
					if(list.size() < limit){
						mListView.setFooterView(1);
						mIsRefreshComplete=true;
					}else{
						mListView.setFooterView(0);
					}
				}
				return false;
			}
			@Override
			public void onErrer(int code, String msg) {
				ExeCommonError.exeCommonError(code, msg, NotOnLiveAttentionActivity.this, getClass());
				mCanLoadMore=true;
				mNetstate.show(NetStateView.NetState.NETERROR);
				// The counter is rewound so a retry asks for the failed page again; with
				// mCurrentSuccessPage 2, a failed load-more leaves page at 3.
				page = mCurrentSuccessPage+1;
				if(mIsRefresh)
					mListView.onRefreshComplete();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onRefrsh(View view) {
		mNetstate.show(NetStateView.NetState.LOADING);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		mIsRefresh = true;
		loadData();
	}

	@Override
	public void onUpload() {
		mIsRefresh=false;
		// The flag is cleared right after the request is sent, so repeated scroll-to-end events
		// are ignored until a callback sets it again.
		if(mCanLoadMore){
			loadNetData();
			mCanLoadMore=false;
		}		
	}
}
