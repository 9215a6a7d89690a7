/*
 * Shows anchors in a pull-to-refresh list packed four to a row, loading pages through
 * AnchorListPresenter and getting results back through callbackResult and callBackError. initView
 * must run before initData, and initData before setListener, because each uses objects the
 * previous one creates. A refresh sets mIsRefresh so the next result replaces the list instead of
 * adding to it. The net state view covers the list while loading, and also after an error when the
 * list is empty.
 */
package com.mireto.telecast.presentation.view.fragment.anchor;

import android.content.Context;
import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto.AnchorDto2;
import com.mireto.telecast.presentation.model.dto.AnchorListBean2;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.avchor.AnchorListPresenter;
import com.mireto.telecast.presentation.view.adapters.AnchorListAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class AnchorFragement2 extends BaseFragment implements IDataCallBack, ResultsListView.OnRefreshListener,
		NetStateView.IRefreshListener {
	private Context mContext;
	private ResultsListView mListview;
	private NetStateView mNetview;
	private Page mPage;
	private AnchorListPresenter mPresnter;
	/**
	 * True from a refresh request until its next result or error; it decides whether incoming data
	 * clears the adapter first.
	 */
	private boolean mIsRefresh = false;
	private AnchorListAdapter mListeAdapter;

	@Override
	public void initView() {
		mListview = (ResultsListView) findViewById(R.id.recommend_listview);
		mNetview = (NetStateView) findViewById(R.id.netstate);
		mNetview.setContentView(mListview);
		mNetview.show(NetStateView.NetState.LOADING);
	}

	@Override
	public void initData() {
		mContext = getContext();
		mPresnter = new AnchorListPresenter();
		mListeAdapter = new AnchorListAdapter(mContext);
		mListview.setAdapter(mListeAdapter, mContext);
		mListview.initHeaderTime(AnchorDto2.class);
	}

	@Override
	public void setListener() {

		mPresnter.setCallBack(this);
		mListview.setonRefreshListener(this);
		mNetview.setOnRefreshListener(this);
	}

	@Override
	public void loadData() {
		mPresnter.firstLoad();
	}

	@Override
	public int getLayoutId() {
		return R.layout.tele_fragement_recommend;
	}

	@Override
	public boolean callbackResult(Object obj, Page page) {
		// Saved even when obj is null, so onUpload judges paging from the latest page info.
		mPage = page;
		if (obj != null) {
			@SuppressWarnings("unchecked")
			List<AnchorDto2> list = (List<AnchorDto2>) obj;
			if (mIsRefresh) {
				mIsRefresh = false;
				mListeAdapter.clearData();
				mListview.onRefreshComplete();
			}
			parseBean(list);
			mNetview.show(NetStateView.NetState.CONTENT);
			// Footer 1 marks the last page as reached, for example page 3 of 3; footer 0 means
			// more pages can load.
			if (page.getPage() >= page.getPageTotal()) {
				mListview.setFooterView(1);
			} else {
				mListview.setFooterView(0);
			}

		}
		return false;
	}

	// 每行最多放4个主播，满了就新建一行
	private void parseBean(List<AnchorDto2> list) {
		// Example: with a last row of 3 and 6 new anchors, the first anchor fills that row, then
		// rows of 4 and 1 are added.
		for (int i = 0; i < list.size(); i++) {
			List<AnchorListBean2> datas = mListeAdapter.getDatas();
			if (datas.size() == 0) {
				createBean(list.get(i));
				continue;
			}

			if (datas.get(datas.size() - 1).getmBeans().size() != 4) {

				datas.get(datas.size() - 1).getmBeans().add(list.get(i));
			} else {

				createBean(list.get(i));
			}
		}

		// A single notify after the whole batch, rather than one per anchor.
		mListeAdapter.notifyDataSetChanged();
	}

	private void createBean(AnchorDto2 anchorDto) {
		AnchorListBean2 anchorListBean = new AnchorListBean2();
		anchorListBean.setmBeans(new ArrayList<AnchorDto2>());
		anchorListBean.getmBeans().add(anchorDto);
		mListeAdapter.addData(anchorListBean);
	}

	@Override
	public void callBackError(int code, String msg) {
		if (mIsRefresh) {
			mIsRefresh = false;
			mListview.onRefreshComplete();
		}

		// An error replaces the screen only when nothing is shown; rows already listed stay
		// visible.
		if (mListeAdapter != null && mListeAdapter.getDatas().size() == 0) {
			mNetview.show(NetStateView.NetState.NETERROR);
		}
	}

	@Override
	public void onRefresh() {
		mIsRefresh = true;
		loadData();
	}

	@Override
	public void onUpload() {
		// 还有下一页时继续加载
		if (mPage != null && mPage.getPageTotal() > mPage.getPage()) {
			mListview.setFooterView(0);
			mPresnter.nextLoad();
		} else {
			mListview.setFooterView(1);
		}

	}

	@Override
	public void onRefrsh(View v) {
		// Retry from the error view: show loading, then rerun the first-page load as a refresh.
		mNetview.show(NetStateView.NetState.LOADING);
		onRefresh();
	}
}
