/*
 * Screen that lists followed anchors who are live now, shown two per row in a paged list. loadData
 * always requests page 1 in refresh mode, and onUpload requests the next page when more may exist.
 * Both requests come back through callbackResult or callBackError, which this activity implements
 * for the presenter. callbackResult groups each page's anchors into pairs, appends them to datas
 * and uses the size of the page to decide whether more pages exist. Tapping an anchor opens the
 * player for that anchor's uid.
 */
package com.mireto.telecast.presentation.view.attention;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.model.dto2.attention.MyAttentionDto2;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBackPresenter;
import com.mireto.telecast.presentation.presenter.attention.OnLiveAttentionLPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.MyAttentionList;
import com.mireto.telecast.presentation.view.adapters.attention.OnLiveAttentionAdapter;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//@Description 正在直播主播
public class OnLiveAttentionActivity extends BaseActivity implements IViewOperater, NetStateView.IRefreshListener,
		ResultsListView.OnRefreshListener, IDataCallBackPresenter {

	private LinearLayout mBack;
	public TextView mTitleTv;
	private ResultsListView mListView;
	private NetStateView mNetstate;

	private boolean mIsRefresh = false;
	private OnLiveAttentionAdapter mAdapter;
	private OnLiveAttentionLPresenter mPresenter;

	/**
	 * Page size sent to the presenter; a response with fewer items than this is taken as the last
	 * page.
	 */
	private int PAGE_SIZE = 20;
	private int mCurrentPage = 1;
	private boolean mCanLoadMore = true;

	private boolean mIsRefreshComplete = false;
	/**
	 * Rows of up to two anchors each; rows are appended here on every response and the whole list
	 * is passed to the adapter.
	 */
	private List<MyAttentionList> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
		mTitleTv.setText("正在直播");
		mListView = (ResultsListView) findViewById(R.id.lv_record_id);
		mNetstate = (NetStateView) findViewById(R.id.netstate_record);
		mNetstate.setContentView(mListView);
		mNetstate.show(NetStateView.NetState.LOADING);
		mAdapter = new OnLiveAttentionAdapter(this);
		mPresenter = new OnLiveAttentionLPresenter(this);
	}

	@Override
	public void initData() {
		datas = new ArrayList<MyAttentionList>();
		mListView.setAdapter(mAdapter,this);
		mListView.initHeaderTime(MyAttentionDto2.class);
		mListView.setonRefreshListener(this);
	}

	@Override
	public void setListener() {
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
		mCurrentPage = 1;
		mIsRefreshComplete = false;
		// The refresh flag is set on every call, including the first load from onCreate, so every
		// page-1 response clears the adapter before rows are added.
		mIsRefresh = true;
		mPresenter.getOnLiveAttentionList(mCurrentPage, PAGE_SIZE, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_watchrecord;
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
		// Only one load-more request runs at a time; the flag is set again only by a successful
		// callbackResult.
		if (!mCanLoadMore) {
			return;
		}
		// 1: no more data, 0: load more
		if (mIsRefreshComplete) {
			// Once the last page has arrived, scrolling to the end only shows the end footer and
			// sends no request.
			mListView.setFooterView(1);
		} else {
			mListView.setFooterView(0);
			// The page number is raised before the request; callbackResult then sets mCurrentPage
			// from the page the presenter reports.
			mCurrentPage += 1;
			mPresenter.getOnLiveAttentionList(mCurrentPage, PAGE_SIZE, OnLiveAttentionActivity.this);
			mCanLoadMore = false;
		}
	}

	@Override
	public void callbackResult(Object obj, int page) {
		// Null or unexpected payloads are ignored, so the footer, the loading state and
		// mCanLoadMore stay as they were.
		if (obj == null || !(obj instanceof MyAttentionDto2)) {
			return;
		}
		if (mIsRefresh) {
			mIsRefresh = false;
			mAdapter.clearData();
			mListView.onRefreshComplete();
		}
		mCurrentPage = page;
		MyAttentionDto2 dto = (MyAttentionDto2) obj;
		ArrayList<AttentionAnchor2> roomInfos = (ArrayList<AttentionAnchor2>) dto.getList();
		double doubleSize = roomInfos.size();
		// two anchors per row
		int size = (int) Math.ceil(doubleSize / 2);
		// Each row takes items 2i and 2i+1; for example, 5 anchors give ceil(5 / 2.0) = 3 rows,
		// and the last row holds item 4 with a null second slot.
		for (int i = 0; i < size; i++) {
			AttentionAnchor2[] attentionAnchor2s = new AttentionAnchor2[2];
			if (i * 2 < roomInfos.size()) {
				attentionAnchor2s[0] = roomInfos.get(i * 2);
			}
			if (i * 2 + 1 < roomInfos.size()) {
				attentionAnchor2s[1] = roomInfos.get(i * 2 + 1);
			}
			MyAttentionList beans = new MyAttentionList();
			beans.setBeans(attentionAnchor2s);
			datas.add(beans);
		}

		mNetstate.show(NetStateView.NetState.CONTENT);
		mAdapter.setDatas(datas);

		// The raw anchor count is compared here, not the row count; 20 anchors (10 rows) mean more
		// may follow, while 19 mark the end.
		if (doubleSize < PAGE_SIZE) {
			mListView.setFooterView(1);
			mIsRefreshComplete = true;
		} else {
			mListView.setFooterView(0);
		}
		mCanLoadMore = true;
		
		// The listener is set again on each successful response; each time it replaces the
		// previous one and opens the player with the tapped anchor's target uid.
		mAdapter.setOnNormalItemClickListener(new OnLiveAttentionAdapter.IOnNormalItemClickListener() {
			@Override
			public void onNormalItemClick(AttentionAnchor2 dto) {
				ActivityUtil.startMediaPlayerActivity(getContext(), dto.getTarget_uid(), null, "" );
			}
		});	
	}

	
	@Override
	public void callBackError(int code, String msg) {
		ExeCommonError.exeCommonError(code, msg, OnLiveAttentionActivity.this, getClass());
		mNetstate.show(NetStateView.NetState.NETERROR);
		// Only a pending refresh is closed here, so the pull-to-refresh header stops spinning
		// after a failed reload.
		if (mIsRefresh) {
			mIsRefresh = false;
			mListView.onRefreshComplete();
		}
	}
}
