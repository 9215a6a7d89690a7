/*
 * Shows the user's followed anchors in a pull-to-refresh list, with live anchors grouped two per
 * row and the rest handed to the adapter separately. onCreate runs view lookup, adapter and
 * presenter setup, listener wiring and then the first load, in that order because setListener uses
 * the presenter and adapter made in initData. The presenter reports back through callbackResult
 * and callBackError, which switch the NetStateView between loading, content and error states and
 * end any pending pull refresh. Paging data from each result decides whether reaching the list end
 * requests another page.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.model.dto2.attention.MyAttentionDto2;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.person.MyAttentionListPresenter2;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.MyAttentionAdapter;
import com.mireto.telecast.presentation.view.adapters.MyAttentionList;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.NetStateView.NetState;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity2 extends BaseActivity implements IViewOperater, IDataCallBack, ResultsListView.OnRefreshListener, MyAttentionAdapter.IOnNormalItemClickListener,
        NetStateView.IRefreshListener {

	private Context mContext;
	private ResultsListView mListView;
	private TextView mTitleText;
	private ImageView mBack;
	private MyAttentionListPresenter2 presenter;
	private MyAttentionAdapter mAdapter;
	private TextView mNoData;
	private LinearLayout mNoDataLayout;
	private NetStateView mNetview;
	/**
	 * Set by onRefresh; showContent or operateError clear it and stop the pull-to-refresh header,
	 * so every load path must reach one of them.
	 */
	private boolean mIsRefresh = false;
	private TextView mOnclickLive;

	private List<AttentionAnchor2> mList1;//定义list
	private List<AttentionAnchor2> mList2;
	/**
	 * Last paging info from the presenter, null until the first callback; onUpload treats null as
	 * no further pages.
	 */
	private Page mPage;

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
		mContext = getContext();
		mTitleText = (TextView) findView(R.id.home_actionbar_title);
		mTitleText.setText(R.string.my_attention);
		mBack = (ImageView) findView(R.id.home_actionbar_back);
		mNoData = (TextView) findView(R.id.tv_noperson);
		mOnclickLive = (TextView) findView(R.id.look_onlive);
		mNoDataLayout = (LinearLayout) findView(R.id.layout_nodata);
		mListView = (ResultsListView) findViewById(R.id.listview_attention);
		mNetview = (NetStateView) findViewById(R.id.netstate);
		// The list is the content the NetStateView swaps in, and it stays in the loading state
		// until the first callback.
		mNetview.setContentView(mListView);
		mNetview.show(NetState.LOADING);
	}

	@Override
	public void initData() {
		presenter = new MyAttentionListPresenter2(this);
		mAdapter = new MyAttentionAdapter(mContext);
		mListView.setAdapter(mAdapter, mContext);
		mListView.initHeaderTime(MyAttentionActivity2.class);
	}

	//设置点击事件监听器
	@Override
	public void setListener() {
		mBack.setOnClickListener(this);
		presenter.setCallBack(this);
		mListView.setonRefreshListener(this);
		mNetview.setOnRefreshListener(this);
		mAdapter.setOnNormalItemClickListener(this);

		mOnclickLive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				// The listener is static and may never have been registered, hence the null check
				// before finishing.
				if (mListener != null) {
					mListener.onLoad2();
				}
				finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_attention;
	}

	@Override
	public void loadData() {
		presenter.firstLoad();
	}

	@Override
	public boolean callbackResult(Object result, Page p) {
		// Stored before the type check, so paging is updated even when the result is not a
		// MyAttentionDto2.
		mPage = p;
		if (result != null && result instanceof MyAttentionDto2) {
			MyAttentionDto2 myDto = (MyAttentionDto2) result;
			// Live anchors (room status 1) are paired into rows; the others go to the adapter unchanged.
			mList1 = new ArrayList<AttentionAnchor2>();
			mList2 = new ArrayList<AttentionAnchor2>();
			for (AttentionAnchor2 anchor : myDto.getList()) {
				(anchor.getRoom_info().getStatus() == 1 ? mList1 : mList2).add(anchor);
			}
			// With no anchors at all, the no-data views replace the list.
			if (mList1.size() == 0 && mList2.size() == 0) {
				showContent();
				mNoData.setVisibility(View.VISIBLE);
				mNoDataLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			} else {
				mNoData.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

				//每两个主播分为一组
				List<MyAttentionList> datas = new ArrayList<MyAttentionList>();
				for (int i = 0; i < mList1.size(); i += 2) {
					// Five live anchors give rows of 2, 2 and 1; a single row's second slot is null.
					MyAttentionList attention = new MyAttentionList();
					attention.setBeans(new AttentionAnchor2[] { mList1.get(i), i + 1 < mList1.size() ? mList1.get(i + 1) : null });
					datas.add(attention);
				}

				// The adapter gets the paired live rows plus both raw lists.
				mAdapter.setDataList(datas, mList2, mList1);

				// Footer mode 1 is used once the current page reaches the total, e.g. page 3 of 3;
				// page 2 of 3 gives mode 0.
				if (p.getPage() >= p.getPageTotal()) {
					mListView.setFooterView(1);
				} else {
					mListView.setFooterView(0);
				}
				showContent();
			}
		}

		// Always returns false, whatever the result.
		return false;
	}

	@Override
	public void callBackError(int errorCode, String errorMsg) {
		operateError(errorCode);
	}

	@Override
	public void onUpload() {
		// Asks for the next page only while the total exceeds the current page, e.g. page 1 of 4
		// calls nextLoad, page 4 of 4 only sets footer mode 1.
		if (mPage != null && mPage.getPageTotal() > mPage.getPage()) {
			mListView.setFooterView(0);
			presenter.nextLoad();
		} else {
			mListView.setFooterView(1);
		}
	}

	//顶部actionbar上点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.home_actionbar_back:
			finish();
			break;
		}
	}

	//处理加载出错
	private void operateError(int errorCode) {
		// A failed load must still close the refresh header, or it stays open.
		if (mIsRefresh) {
			mIsRefresh = false;
			mListView.onRefreshComplete();
		}
		// The error view appears only when both adapter lists exist and are empty, so a failed
		// refresh keeps earlier content on screen.
		if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() == 0 && mAdapter.getData2() != null && mAdapter.getData2().size() == 0) {
			mNetview.show(NetState.NETERROR);
		}
	}

	//显示Content
	private void showContent() {
		if (mIsRefresh) {
			mIsRefresh = false;
			mListView.onRefreshComplete();
		}
		mNetview.show(NetState.CONTENT);
		mAdapter.notifyDataSetChanged();
	}

	//点击事件
	@Override
	public void onNormalItemClick(AttentionAnchor2 dto) {
		ActivityUtil.startMediaPlayerActivity(getContext(), dto.getTarget_uid(), null, "");
	}

	//下拉刷新
	@Override
	public void onRefresh() {
		// The flag is set before loading so the result or error handler closes the header;
		// loadData restarts from the first load.
		mIsRefresh = true;
		loadData();
	}

	//出错时点击重新刷新
	@Override
	public void onRefrsh(View v) {
		// Retry from the error view shows loading, then follows the same path as a pull refresh.
		mNetview.show(NetState.LOADING);
		onRefresh();
	}
	
public interface OnLoadUrlListener2 {
		
		public void onLoad2();
	}
	
	/**
	 * Static, so one registered listener is shared by every instance of this screen until
	 * replaced.
	 */
	private static OnLoadUrlListener2 mListener;
	
	public static void setOnLoadListener2(OnLoadUrlListener2 listener) {
		mListener = listener;
	}
	

}
